/*
 * Sends the UpdateTrainningStudentdown call as a POST with an empty body, putting UserID and tcid
 * in the query string. It returns the reply text on status 200 and an empty string otherwise.
 */
package cc.jalnotra.hncz.appinterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

/**
 * 班级成员退出班级接口
 */
public class TrainingUpdateDown extends HttpAppInterface {

	public TrainingUpdateDown(String UserID, String tcid) {
		super(null);
		// Both IDs are percent-encoded. A null becomes the text "null".
		url += "?method=UpdateTrainningStudentdown&UserID=" + encode(UserID) + "&tcid=" + encode(tcid);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		// Stays empty unless a 200 reply is read; the catch returns it as well.
		String Result = "";
		try {
			// No entity is set, so all parameters travel in the query string.
			HttpPost lHttpPost = new HttpPost(url);
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse = "";
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Result = s.toString();
				return Result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Result;
		} finally {
			saveResultlog(s.toString(), url);
		}
		return Result;
	}

}
