/*
 * Fetches an exam by ExamID and returns the raw reply body as a string, leaving parsing to the
 * caller. The constructor puts method, ExamID and Portal on the inherited lNameValuePairs.
 * connect() POSTs them with a fixed Referer header and returns the body only on HTTP 200.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class GetTestInfoMessage extends HttpAppInterface {
	public GetTestInfoMessage(String ExamID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		Log.e("GetTestInfoMessage", url+"?method=GetExam&ExamID="+ExamID);
	}

	@Override
	public String connect() {
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			// A fixed Referer header is added to this request. The GetTestItemInfoTwo and
			// GetTrainningClass requests set the same header.
			lHttpPost.addHeader("Referer", "http://www.portal.example");
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader lBufferReader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				// Lines are joined without their terminators, so the returned string has no
				// newlines even if the server sent several lines.
				while ((sResponse = lBufferReader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("GetTestInfoMessage", s.toString());
				// The finally block runs before this value is returned, so the body is logged
				// first.
				return s.toString();
			}
		} catch (Exception e) {
			// Failures are only printed. The method then falls through to return null.
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Null for a non-200 status or any exception. An empty body with status 200 returns an
		// empty string instead.
		return null;
	}
}
