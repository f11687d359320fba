/*
 * Requests a number of randomly chosen courses for a channel through the server method
 * getCourseInfoListRand, and maps the reply's CourseInfoList array onto CourseInfo objects. The
 * constructor fills the inherited parameter list. connect posts it as a UTF-8 form to the
 * inherited url, passes the status and the raw body to base-class helpers, and returns the parsed
 * list. It returns null on a non-200 status, on a totalCount of zero or less, or on any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.CourseInfo;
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
 * 首页获取随即课程
 * 
 */
public class GetHomeCourseList extends HttpAppInterface {

	// 随机获取课程
	public GetHomeCourseList(String channelname, int TopNum, String userid) {
		// TopNum 8 is sent as the string "8". Unlike the paged course list, no Page or Keyword
		// parameter is sent.
		super(null);

		lNameValuePairs.add(new BasicNameValuePair("method",

		"getCourseInfoListRand"));
		lNameValuePairs.add(new BasicNameValuePair("channelname", channelname));
		lNameValuePairs.add(new BasicNameValuePair("UserID", userid));
		lNameValuePairs
				.add(new BasicNameValuePair("TopNum", String.valueOf(TopNum)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		
		

	}

	@Override
	public List<CourseInfo> connect() {
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			// The status is recorded before the 200 check, so failed replies are recorded too.
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.i("pc", "homecourseJsonStringBefore==" + s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				int totalCount = Integer.parseInt(jsonObject.get(
						"totalCount").toString());
				// A reply with totalCount 0 yields null rather than an empty list, even when
				// CourseInfoList is present.
				if (totalCount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<CourseInfo>>() {
					}.getType();
					List<CourseInfo> datalist = gson.fromJson(
							jsonObject.get("CourseInfoList").toString(),
							type);
					return datalist;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Always runs, so the body read so far is logged whether parsing succeeded, returned
			// early or threw.
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
