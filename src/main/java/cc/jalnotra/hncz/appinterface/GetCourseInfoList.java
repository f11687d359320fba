/*
 * Fetches one page of course entries for a channel, optionally filtered by a keyword, and maps the
 * reply's CourseInfoList array onto MyClassListInfo objects. The constructor only adds form
 * parameters to the inherited lNameValuePairs list. connect then posts that list as a UTF-8 form
 * to the inherited url, reads the whole body and parses it. It returns null on a non-200 status,
 * on a totalCount of zero or less, or on any exception, so callers get null both for "nothing
 * found" and for "request failed".
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.MyClassListInfo;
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
 * 获取课程列表
 * 
 */
public class GetCourseInfoList extends HttpAppInterface {

	/**
	 * PageCount and Page are sent as decimal strings, so PageCount 20 and Page 3 become "20" and
	 * "3"; Portal is always "1".
	 */
	public GetCourseInfoList(String channelname, int PageCount, int Page,
			String Keyword,String userid) {
		super(null);

		lNameValuePairs.add(new BasicNameValuePair("method",

		"getCourseInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("channelname", channelname));
		lNameValuePairs.add(new BasicNameValuePair("UserID", userid));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("Keyword", Keyword));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

		// The request never uses this logged string; the values travel only in the form body.
		Log.e("GetCourseInfoList---", url + "?method=getCourseInfoList" + "&channelname=" + channelname + "&UserID=" + userid 
				+ "&PageCount="	+ String.valueOf(PageCount) + "&Page=" + Page  + "&Portal=1");

		

	}

	@Override
	public List<MyClassListInfo> connect() {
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

				// readLine drops line breaks, so the lines are joined with nothing between them;
				// JSON still parses because whitespace between tokens is optional.
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("GetCourseInfoList-ss", s + "");
				JSONObject jsonObject = new JSONObject(s.toString());
				// Reading through toString accepts both a JSON number and a numeric string. A
				// missing key throws JSONException and a non-numeric value throws
				// NumberFormatException; both are caught below and end in null.
				int totalCount = Integer.parseInt(jsonObject.get(
						"totalCount").toString());
				if (totalCount > 0) {

					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<MyClassListInfo>>() {
					}.getType();
					List<MyClassListInfo> datalist = gson.fromJson(
							jsonObject.get("CourseInfoList").toString(),
							type);
					return datalist;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs on every path, including the early return and exceptions, so saveResultlog
			// always gets the raw body, which is empty if no reply was read.
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
