/*
 * Checks a user id and password with the server method ValidateUser, and maps the whole reply onto
 * a Profile. A non-null result is also stored in the static MyApplication.profile, so other code
 * sees the last profile that loaded. connect records the address, status and body through
 * base-class helpers. It returns null on a non-200 status or on any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.net.Uri;
import android.util.Log;

import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 获取个人信息借口
 * 
 * 
 */
public class GetProfileInfo extends HttpAppInterface {

	public GetProfileInfo(String UserID, String Password) {
		super(null);
		
		// The user id travels Uri-encoded in the query string; the password is added only to the
		// form body.
		url = url + "?method=ValidateUser" + "&userid=" + Uri.encode(UserID);
		lNameValuePairs.add(new BasicNameValuePair("password", Password));
		// log the address without the password
		Log.e("ValidateUser", url);

		
	}

	@Override
	public Profile connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), url);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}

				// 使用gsonfactory
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<Profile>() {
				}.getType();
				// The whole body maps onto Profile, and unlike the list requests there is no
				// totalCount check.
				Profile data = gson.fromJson(s.toString(), type);
				// An empty body makes Gson return null, so the shared profile keeps its previous
				// value. Any non-null result replaces it, whatever fields it contains.
				if (data != null) {
					MyApplication.profile = data;
				}
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Always runs, so the reply body is recorded on every path.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
