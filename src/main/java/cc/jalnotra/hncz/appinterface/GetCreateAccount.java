package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.util.GobalConstants;

import org.apache.http.message.BasicNameValuePair;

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
		String body = postForBody();
		return body == null ? "" : body.trim();
	}
}
