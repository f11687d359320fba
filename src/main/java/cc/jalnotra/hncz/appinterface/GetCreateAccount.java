package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.util.GobalConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 手机号注册: with an empty SmgCode the server sends the SMS code, with the code it creates the
 * account. Replies "1" ok, "2" already registered, "3" wrong code, "0" failed; "" when the
 * request fails.
 */
public class GetCreateAccount extends HttpAppInterface {

	public GetCreateAccount(String MobileNo, String PWD, String SmgCode) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.getCreateAccount));
		lNameValuePairs.add(new BasicNameValuePair("MobileNo", MobileNo));
		lNameValuePairs.add(new BasicNameValuePair("PWD", PWD));
		lNameValuePairs.add(new BasicNameValuePair("SmgCode", SmgCode));
		Log.i("GetCreateAccount", url + "?method=CreateAccount&MobileNo=" + MobileNo + "&SmgCode=" + SmgCode);
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		String Result = "";
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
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
