/*
 * Uploads a time node value for a user and a course. The constructor puts method, userid,
 * coursenumber and timenode into the inherited form pairs, and connect POSTs them as a UTF-8
 * form-encoded body. connect returns the response body text on HTTP 200, and an empty string on
 * any other status or when an exception is thrown.
 */
package cc.jalnotra.hncz.appinterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class UploadTimeNode extends HttpAppInterface {

	public UploadTimeNode(String UserID, String CourseNumber, String TimeNode) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "UploadTimeNode"));
		lNameValuePairs.add(new BasicNameValuePair("userid", UserID));
		lNameValuePairs
				.add(new BasicNameValuePair("coursenumber", CourseNumber));
		lNameValuePairs.add(new BasicNameValuePair("timenode", TimeNode));
		// The printed query string is for diagnostics only and spells the key as UserID, while the
		// posted pair uses userid.
		System.out
				.println("url1231423435="
						+ url
						+ "?method=UploadTimeNode&UserID="
						+ UserID
						+ "&coursenumber="
						+ CourseNumber
						+ "&timenode=" + TimeNode);
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		String body = "";
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity ltHttpEntity = response.getEntity();
				InputStream instream = ltHttpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				// readLine drops line terminators, so a reply of several lines is joined into one
				// string with no separators.
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				body = s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return body;
	}
}
