/*
 * Requests one page of a class's course list from the GetTC_ClassELECourseList server method with
 * an HTTP GET and returns it as MyClassListInfo objects. The constructor appends every parameter
 * to the inherited url, so the request is fixed once the object is built. connect() runs it
 * through lClient and reads the body on HTTP 200. It then uses totalCount to decide whether to
 * deserialize the TC_ClassCourseList array.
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
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public class GetTC_ClassELECourseList extends HttpAppInterface{
	/**
	 * Example: userid "a b", tcid "7", pageindex 1 and pagesize 10 append
	 * ?method=GetTC_ClassELECourseList&userid=a+b&tcid=7&pageindex=1&pagesize=10 to url.
	 */
	public GetTC_ClassELECourseList(String userid, String tcid,int pageindex,int pagesize) {
		super(null);
		// Values are concatenated as given; only userid is URL-encoded.
		url =url+"?method=GetTC_ClassELECourseList&userid="+URLEncoder.encode(String.valueOf(userid))+"&tcid="+tcid+"&pageindex="+pageindex+"&pagesize="+pagesize;
		Log.e("GetTrainingCourseList",url);
	}

	@Override
	public List<MyClassListInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		List<MyClassListInfo> datalist = null;
		try {
			HttpGet lHttpGet = new HttpGet(url);

			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader lBufferReader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = lBufferReader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// A totalCount of 0 or less returns null straight from the try. The finally block
				// still logs the body first.
				if (Integer
						.parseInt(jsonObject.get("totalCount").toString()) <= 0)
					return null;
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<MyClassListInfo>>() {
				}.getType();
				// The TypeToken keeps MyClassListInfo as the element type for Gson. A missing
				// TC_ClassCourseList key throws, and datalist stays null.
				datalist = gson.fromJson(
						jsonObject.get("TC_ClassCourseList").toString(), type);
				
			}
		} catch (Exception e) {
			// Errors are only printed here. datalist is still null at this point, so the caller
			// gets null.
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Null for a non-200 status, an empty result or any exception; otherwise the parsed list.
		return datalist;
	}
}
