/*
 * Posts a comment to a fixed endpoint, with user id, title, content and type id all carried in the
 * query string built at construction. connect sends a POST with no body to that URL through the
 * client inherited from HttpAppInterface. It returns the reply text with its line breaks removed,
 * or an empty string on a non-200 status or any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

public class AddComment extends HttpAppInterface{

	public AddComment(String UserID,String title,String content,String typeid) {
		// url is assigned after the base constructor runs, replacing whatever value it set.
		super(null);
		url="http://learning.example/ipad/default.aspx?method=AddComment&UserID="+encode(UserID)+"&title="+encode(title)+"&content="+encode(content)+"&typeid="+encode(typeid);
		Log.i("AddComment", url);
	}

	// Escapes a query parameter value; null stays null so it is appended as "null".
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Java guarantees UTF-8 support, so the catch branch that returns the raw value is not
			// expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(),url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				// readLine strips line terminators, so a multi-line reply is concatenated into one
				// line.
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				return s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path and logs whatever was read so far, which is empty if the request
			// failed before reading.
			saveResultlog(s.toString(), url);
		}
		return "";
	}

}
