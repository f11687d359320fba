package cc.jalnotra.hncz.appinterface;

import android.net.Uri;
import android.util.Log;

import cc.jalnotra.hncz.util.GobalConstants;

/**
 * 检查用户的登录状态: "0" means the account is now logged in on another device. connect returns
 * "" when the request fails.
 */
public class CheckLoginStatus extends HttpAppInterface {

	public CheckLoginStatus(String UserID, String mac) {
		super(null);
		url += "?method=" + GobalConstants.Method.CheckLoginStatus + "&userid=" + Uri.encode(UserID) + "&Mac=" + mac;
		Log.i("checkloginurl", url);
	}

	@Override
	public String connect() {
		String body = postForBody();
		return body == null ? "" : body.trim();
	}
}
