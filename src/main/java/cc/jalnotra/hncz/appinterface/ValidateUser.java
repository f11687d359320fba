package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

/**
 * 验证用户登录信息，返回服务器结果
 * 
 * @param UserID
 *            , Password
 * @return Result
 */
public class ValidateUser extends HttpAppInterface {

	private final String logUrl;

	public ValidateUser(String UserID, String Password,String mac) {

		super(null);

		url += "?method=ValidateUser&UserID=" + URLEncoder.encode(UserID) + "&password="
				+ URLEncoder.encode(Password)+"&mac="+mac;
		logUrl = url.replace("&password="
				+ URLEncoder.encode(Password), "&password=***");
		Log.e("ValidateUser", "" + logUrl);
	}

	@Override
	public String connect() {
		saveConnectlog(logUrl);
		StringBuilder s = new StringBuilder();
		
		try {
			HttpPost lHttpPost = new HttpPost(url);
			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), logUrl);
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
				return s.toString();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), logUrl);
		}

		return null;

	}
}
