/*
 * Checks a user's login credentials. The user ID and mac travel in the query string of the
 * inherited url, and connect POSTs the request with the password as a UTF-8 form field. connect
 * returns the whole response body on HTTP 200, and null when the status differs or an exception
 * occurs, so callers must treat null as no answer from the server.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 验证用户登录信息，返回服务器结果
 * 
 * @param UserID
 *            , Password
 * @return Result
 */
public class ValidateUser extends HttpAppInterface {

	public ValidateUser(String UserID, String Password,String mac) {

		super(null);

		// URLEncoder.encode without a charset uses the platform default encoding; mac is appended
		// as given.
		url += "?method=ValidateUser&UserID=" + URLEncoder.encode(UserID) + "&mac="+mac;
		// the password goes in the POST body, so the URL, which is logged, holds none
		lNameValuePairs.add(new BasicNameValuePair("password", Password));
		Log.e("ValidateUser", "" + url);
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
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
				}
				Log.e("sssssss", s.toString());
				// Returning from inside try still runs the finally block, so the body is logged
				// before the caller receives it.
				return s.toString();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}

		return null;

	}
}
