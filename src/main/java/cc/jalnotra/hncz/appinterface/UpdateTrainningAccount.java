/*
 * Sets a training student's sign-in state on the server. The constructor builds a query URL from
 * the URL-encoded user ID and the raw tcid, and connect POSTs it with no body. connect returns the
 * response body on HTTP 200, and null on any other status or on an exception. The finally block
 * logs the body read so far in every case.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

public class UpdateTrainningAccount extends HttpAppInterface {

	public UpdateTrainningAccount(String userid, String tcid) {
		super(null);
		url += "?method=UpdateTrainningStudentsignState&userid=" + encodeParam(userid)
				+ "&tcid=" + tcid;
		Log.e("UpdateTrainning", url);
	}

	/**
	 * String.valueOf runs first, so a null user ID is sent as the text null instead of throwing.
	 * If the UTF-8 encoding is refused, the unencoded text is used.
	 */
	private static String encodeParam(String value) {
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
		try {
			HttpPost lHttpPost = new HttpPost(url);
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity ltHttpEntity = response.getEntity();
				InputStream instream = ltHttpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
					Log.e("UpdateTrainning", s.toString());
				}
				return s.toString();
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}

	}
}
