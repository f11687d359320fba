/*
 * Fetches one page of the general notice list through getNoticeInfoList and maps the reply's
 * NoticeInfoList array onto NoticeInfo objects. It has the same shape as GetNoticeInfoList but
 * sends no UserID. The constructor writes the paging values into both the form parameters and the
 * url query. connect records the address, status and body through base-class helpers. It returns
 * null on a non-200 status, on a totalCount of zero or less, or on any exception.
 */
package cc.jalnotra.hncz.appinterface;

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
 * 获取公告列表借口
 * 
 */
public class GetNoticeInfoListTwo extends HttpAppInterface {

	public GetNoticeInfoListTwo(int PageCount, int Page) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",

		"getNoticeInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String
				.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		// For example, PageCount 10 and Page 2 give url +
		// "?method=getNoticeInfoList&PageCount=10&Page=2". Portal goes only in the form body.
		url = url+ "?method=getNoticeInfoList" + "&PageCount="
				+ PageCount + "&Page=" + Page ;
		Log.e("GetNoticeInfoList", url);
	}


	@Override
	public List<NoticeInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);

			// The status is recorded before the 200 check, so error replies are recorded too.
			saveStatusCode(response.getStatusLine().getStatusCode(), url);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("ffffff", s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				// A missing totalCount key or a non-numeric value throws; the exception is caught
				// below and the method returns null.
				int totalCount = Integer.parseInt(jsonObject.get(
						"totalCount").toString());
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
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Always runs, so the raw body, or "" if nothing was read, is logged on every path.
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
