/*
 * Changes a user's password by posting SetUserPassword with the ID and new password as form
 * fields, then returns the reply's Result field as an Integer. A non-200 status, an unparsable
 * body, or a missing or non-numeric Result all yield -1. A -1 therefore looks the same as a server
 * Result of -1.
 */
package cc.jalnotra.hncz.appinterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 修改登陆密码
 *
 */
public class SetUserPassword extends HttpAppInterface {

	/**
	 * 修改登陆密码
	 * @param UserID 用户id
	 * @param Password 密码
	 */
	public SetUserPassword(String UserID, String Password) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "SetUserPassword"));
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		lNameValuePairs.add(new BasicNameValuePair("Password", Password));
	}

	@Override
	public Integer connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		
		try {
			
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse="";
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// The value is turned into text before parsing, so both {"Result":"1"} and
				// {"Result":1} give 1.
				return Integer.parseInt(jsonObject.get("Result").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			// Logs the body read so far on every path.
			saveResultlog(s.toString(), url);
		}
		return -1;
	}
	

}
