package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.util.GobalConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * 检查用户的登录状态: "0" means the account is now logged in on another device. connect returns
 * "" when the request fails.
 */
public class CheckLoginStatus extends HttpAppInterface {

	public CheckLoginStatus(String UserID, String mac) {
		super(null);
		url += "?method=" + GobalConstants.Method.CheckLoginStatus + "&userid=" + UserID + "&Mac=" + mac;
		Log.i("checkloginurl", url);
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		String Result = "";
		try {
			HttpPost lHttpPost = new HttpPost(url);
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (200 == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Result = s.toString().trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return Result;
	}
}
