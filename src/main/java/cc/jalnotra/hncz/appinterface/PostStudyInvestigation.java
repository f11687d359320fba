package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.util.GobalConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 提交问卷答案: result is "QuestionNaireId$user$answers". connect returns the reply text, or null
 * when the request fails.
 */
public class PostStudyInvestigation extends HttpAppInterface {

	public PostStudyInvestigation(String result, String tcid) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.InsertQuestionNaireResults));
		lNameValuePairs.add(new BasicNameValuePair("result", result));
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid));
		Log.i("PostStudyInvestigation", url + lNameValuePairs);
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		String Result = null;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Result = s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return Result;
	}
}
