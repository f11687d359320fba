/*
 * Fetches the question list for one exam. The constructor sets the GetExam method and ExamID as
 * form pairs, and connect POSTs them, parses the reply as JSON, and converts its ThemeString array
 * into a list through the shared Gson from GsonFactory. connect returns that list on HTTP 200. It
 * returns null on any other status, on unparseable JSON, or when the ThemeString key is missing,
 * because JSONObject.get then throws.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.ThemeString;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

//考典测试题目列表

public class getTestItemInfo extends HttpAppInterface {
	
	
//	获取考试内容信息接口
	
	
	public getTestItemInfo(String ExamID){
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
	    
	}

	@Override
	public List<ThemeString> connect() {
		StringBuilder s = new StringBuilder();
		List<ThemeString> datalist = null;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity ltHttpEntity = response.getEntity();
				InputStream instream = ltHttpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				Gson gson = GsonFactory.getGsonInstance();
				// The anonymous TypeToken subclass keeps the generic List<ThemeString> type at
				// runtime, so Gson can build typed elements instead of maps.
				Type type = new TypeToken<List<ThemeString>>() {
				}.getType();
				// get returns the nested array value, and its toString gives back JSON text for
				// Gson to parse.
				datalist = gson.fromJson(jsonObject.get("ThemeString")
						.toString(), type);
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}

		return null;
	}

}
