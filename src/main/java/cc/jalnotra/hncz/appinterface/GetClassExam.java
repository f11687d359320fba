/*
 * Fetches the course list of one training class with a GET request whose query the constructor
 * builds into url. connect maps the TC_ClassCourseList array of the reply to ClassExamInfo objects
 * using the shared Gson. It parses only on HTTP 200 with a positive totalCount; otherwise, or on
 * any exception, it returns null.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.ClassExamInfo;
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
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 获取班级
 */
public class GetClassExam extends HttpAppInterface {

	public String ranktypes;
	/**
	 * @param tcid培训班级id
	 */
	public GetClassExam(String tcid) {
		super(null);
		// tcid is appended without URL encoding and ranktype is fixed at 2, so tcid 15 gives
		// url?method=GetTC_ClassCourse&ranktype=2&tcid=15.
		this.url += "?method=GetTC_ClassCourse&ranktype=2&tcid="+tcid;
		Log.e("GetTC_ClassCourse", url);
	}

	/**
	 * @return 班级课程列表
	 */
	public List<ClassExamInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			// No body is sent; every parameter travels in the query string.
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("GetTC_ClassCourse", s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				// A zero count skips parsing and leads to the final null.
				int totalcount=Integer.parseInt(jsonObject.get("totalCount").toString());
				if (totalcount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ClassExamInfo>>() {
					}.getType();
					List<ClassExamInfo> datalist = gson.fromJson(jsonObject.get(
							"TC_ClassCourseList").toString(), type);
					// These lines read the first element. If totalCount is positive but the array
					// is empty, the resulting IndexOutOfBoundsException is caught and connect
					// returns null.
					datalist.get(0).getTeacherInfo();
					Log.i("abcd", "title = "+datalist.get(0).getTeachername());
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The raw body is logged even when parsing fails.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
