/*
 * Registers a user by POSTing the profile fields to url, with method=RegisterUser in the query.
 * The fields go in a hand-built url-encoded body. connect returns the raw reply text on status 200
 * and an empty string otherwise, including after exceptions, so callers must parse the text
 * themselves.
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
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * 用户注册
 * 
 */
public class RegisterUser extends HttpAppInterface {
	/** The form values, sent in the POST body so that the password, ID card and phone stay out of the URL. */
	private final String form;

	public RegisterUser(String UserID, String user_name, String user_pwd, String user_sex, String id_card,
			String user_tel, String mingzu, String user_group_name, String zhiwu, String remark) {
		super(null);
		// Only the method name rides in the query string; every profile field goes in the body.
		url += "?method=RegisterUser";
		// Each value is UTF-8 percent-encoded, and a null becomes the text "null". The field order
		// is fixed, with user_pwd third, so it is always followed by &user_sex.
		form = "userid=" + encode(UserID) + "&user_name=" + encode(user_name) + "&user_pwd=" + encode(user_pwd)
				+ "&user_sex=" + encode(user_sex) + "&id_card=" + encode(id_card) + "&user_tel=" + encode(user_tel) + "&mingzu=" + encode(mingzu)
				+ "&user_group_name=" + encode(user_group_name) + "&zhiwu=" + encode(zhiwu) + "&remark=" + encode(remark);
		// Mask the password before logging the request
		Log.i("RegisterUser", (url + "&" + form).replace("&user_pwd=" + encode(user_pwd) + "&", "&user_pwd=***&"));
	}

	/**
	 * A null value becomes "null". UTF-8 is always supported on Java, so the fallback is not
	 * expected to run.
	 */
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
		// Starts empty and is replaced only after a 200 reply has been read in full.
		String Result = "";
		try {
			HttpPost lHttpPost = new HttpPost(url);
			// StringEntity sends the prepared text unchanged. Its default content type is
			// text/plain, so the form type is set by hand.
			StringEntity lEntity = new StringEntity(form, HTTP.UTF_8);
			lEntity.setContentType("application/x-www-form-urlencoded");
			lHttpPost.setEntity(lEntity);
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
			// Logs the body read so far, which is empty unless the status was 200.
			saveResultlog(s.toString(), url);
		}
		return Result;
	}

}
