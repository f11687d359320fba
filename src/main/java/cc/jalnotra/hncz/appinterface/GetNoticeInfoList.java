/*
 * Fetches one page of a given user's notices through getUserNoticeInfoList and maps the reply's
 * NoticeInfoList array onto NoticeInfo objects. The constructor puts the method, paging values and
 * UserID both into the form parameters and into the query string of the inherited url. connect
 * logs the address, posts the form, records status and body, and parses the reply. It returns null
 * on a non-200 status, on a totalCount of zero or less, or on any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.net.Uri;
import android.util.Log;

import cc.jalnotra.hncz.data.NoticeInfo;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 获取个人公告列表借口
 * 
 */
public class GetNoticeInfoList extends HttpAppInterface {



	/**
	 * Portal "1" goes only in the form body; the other values go in both the body and the query
	 * string.
	 */
	public GetNoticeInfoList(int PageCount, int Page, String UserID) {
		super(null);

		lNameValuePairs.add(new BasicNameValuePair("method",

		"getUserNoticeInfoList"));

		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String
				.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

		// UserID is Uri-encoded here, so "a b@c" becomes "a%20b%40c" and cannot break the query
		// string. The form body holds the raw value, which UrlEncodedFormEntity encodes on its
		// own. PageCount 10 and Page 1 give
		// "?method=getUserNoticeInfoList&PageCount=10&Page=1&UserID=...".
		url = url + "?method=getUserNoticeInfoList" + "&PageCount="
				+ PageCount + "&Page=" + Page + "&UserID=" + Uri.encode(UserID);

		Log.e("getUserNoticeInfoList", url);
	}

	@Override
	public List<NoticeInfo> connect() {

		// The full address, query included, is recorded before the request is sent.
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
				Log.e("getUserNoticeInfoListff", s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				int totalCount = Integer.parseInt(jsonObject.get(
						"totalCount").toString());

				// With totalCount 0 the method returns null, not an empty list, even when
				// NoticeInfoList is present.
				if (totalCount > 0) {

					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<NoticeInfo>>() {
					}.getType();
					List<NoticeInfo> datalist = gson.fromJson(
							jsonObject.get("NoticeInfoList").toString(),
							type);
					return datalist;
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Always runs, so the body read so far is logged on success, on an early return and on
			// failure.
			saveResultlog(s.toString(), url);
		}

		return null;

	}

}
