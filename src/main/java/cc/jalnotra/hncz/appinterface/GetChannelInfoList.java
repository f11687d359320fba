/*
 * Loads the home-page channel list. The constructor adds the method and Portal form pairs and logs
 * an equivalent query URL. connect POSTs the pairs to the inherited url, requires HTTP 200 and
 * joins the body lines. It parses the ChannelInfoList array with the shared Gson only when
 * totalCount is positive. Every other outcome, including an exception, returns null after the body
 * is logged.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取首页频道列表
 */
public class GetChannelInfoList extends HttpAppInterface {

	/**
	 * 方法参数
	 */
	public GetChannelInfoList() {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getChannelInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

		// The logged query string is written out by hand and is not what gets sent; the request
		// carries these values as a POST form body.
		Log.e("GetChannelInfoList---", url + "?method=getChannelInfoList&Portal=1");
		Log.i("GetChannelInfoList", url + lNameValuePairs.toString());

	}

	/**
	 * @return 频道列表
	 */
	public List<ChannelInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				// Logs the raw body before parsing, so a reply that fails to parse can still be
				// inspected.
				Log.e("GetChannelInfoList-ssss", ""+s);
				JSONObject jsonObject = new JSONObject(s.toString());
				// A totalCount of 0 or less returns null, not an empty list.
				int totalcount=Integer.parseInt(jsonObject.get("totalCount").toString());
				if (totalcount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ChannelInfo>>() {
					}.getType();
					List<ChannelInfo> datalist = gson.fromJson(jsonObject.get(
							"ChannelInfoList").toString(), type);
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
