/*
 * Fetches one page of recommended courses for a tcid through GetPreViewClass and maps the reply's
 * CourseList array onto GetPreViewClassInfo objects. The constructor puts the values both into the
 * form parameters and into the query string of the inherited url. connect records the address,
 * status and body through base-class helpers. It also logs the first course's first URL title for
 * debugging when one exists. It returns null on a non-200 status, on a totalCount of zero or less,
 * or on any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.GetPreViewClassInfo;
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
 * 推荐课程列表接口
 * 
 */
public class GetPreViewClass extends HttpAppInterface {

	/**
	 * The paging parameters here are lowercase pagesize and pageindex, not PageCount and Page as
	 * in the notice requests.
	 */
	public GetPreViewClass(int pagesize, int pageindex,
			String tcid) {
		super(null);

		lNameValuePairs.add(new BasicNameValuePair("method",

		"GetPreViewClass"));

		lNameValuePairs.add(new BasicNameValuePair("pagesize", String
				.valueOf(pagesize)));
		lNameValuePairs.add(new BasicNameValuePair("pageindex", String
				.valueOf(pageindex)));
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

		// tcid is placed in the query string as it stands, without Uri.encode. For example,
		// pagesize 12, pageindex 1 and tcid "T7" give
		// "?method=GetPreViewClass&pagesize=12&pageindex=1&tcid=T7". Portal goes only in the form
		// body.
		url = url + "?method=GetPreViewClass" + "&pagesize=" + pagesize
				+ "&pageindex=" + pageindex + "&tcid=" + tcid;


		Log.e("GetPreViewClassInfo", url);
	}

	@Override
	public List<GetPreViewClassInfo> connect() {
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
				Log.e("GetPreViewClassInfo", s.toString());

				JSONObject jsonObject = new JSONObject(s.toString());
				// The list comes from the key CourseList here, not CourseInfoList. A totalCount of
				// zero or less skips parsing and returns null.
				int totalCount = Integer.parseInt(jsonObject.get(
						"totalCount").toString()); 
				if (totalCount > 0) {

					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<GetPreViewClassInfo>>() {
					}.getType();
					List<GetPreViewClassInfo> datalist = gson.fromJson(
							jsonObject.get("CourseList").toString(), type);
					// The title of the first course's first FileUrl entry is logged when present.
					if (datalist != null && !datalist.isEmpty() && datalist.get(0).getFileUrl() != null) {
						// Gson leaves absent reference fields null, so FileUrl or its UrlList may
						// be missing; each guard keeps this logging from throwing.
						List<GetPreViewClassInfo.FileUrlBean.UrlListBean> list=datalist.get(0).getFileUrl().getUrlList();
						if (list != null && !list.isEmpty()) {
							Log.i("abcd", "title = "+list.get(0).getTitle());
						}
					}
					// The whole list is returned whether or not the title was logged, including
					// when the first entry has no FileUrl.
					return datalist;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Always runs, so the raw body is logged on success, on an early return and on
			// failure.
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
