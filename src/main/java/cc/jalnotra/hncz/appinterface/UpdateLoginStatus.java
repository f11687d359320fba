/*
 * Reports a user's login state to the server by appending the method, the user ID, the login flag
 * and Mac as query parameters to the inherited url, then sending a POST with no body in connect.
 * connect returns the joined response body on HTTP 200, and an empty string on any other status or
 * on an exception. The request, the status and the body are logged either way.
 */
package cc.jalnotra.hncz.appinterface;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

/**
 * 更新用户的登录状态
 */
public class UpdateLoginStatus extends HttpAppInterface {
	
	public UpdateLoginStatus (String UserID , String islogin,String mac){
	
		super(null);
		
		url += "?method=UpdateLoginStatus&userid="+Uri.encode(UserID)+"&islogin="+islogin+"&Mac="+mac;
		Log.i("loginurl", url);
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
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity ltHttpEntity = response.getEntity();
				InputStream instream = ltHttpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				 Result = s.toString();//返回结果
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs on success and on failure alike, so the result log gets whatever body was
			// read, which is empty if the request threw before any reading.
			saveResultlog(s.toString(), url);
		}
		return Result;
	}
	
}
