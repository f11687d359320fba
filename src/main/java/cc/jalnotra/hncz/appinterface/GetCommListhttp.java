/*
 * Fetches the lookup lists used to classify training classes, using a GET request to url plus the
 * GetCommList method. connect returns the raw JSON body as a string rather than parsed objects. It
 * does so only after confirming that the reply holds user_nation, user_level and user_group
 * arrays. A status other than 200 or any exception returns null, and the body is logged either
 * way.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.GetCommList;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取培训班级分类列表信息
 * 
 */
public class GetCommListhttp extends HttpAppInterface {

	/**
	 * 无参
	 */
	public GetCommListhttp() {
		super(null);
		// The constructor changes url itself, so the query stays fixed for the object's lifetime.
		this.url += "?method=GetCommList";
		Log.e("GetCommList", url);
	}

	/**
	 * @return 培训班级分类列表信息
	 */
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpGet lHttpGet = new HttpGet(url);
			// A Referer header is added to this request only.
			lHttpGet.addHeader("Referer", "http://www.training-portal.example");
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

				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<GetCommList>>() {
				}.getType();

				JSONObject jsonObject = new JSONObject(s.toString());
				if (jsonObject != null) {
					// getJSONArray throws when any of the three keys is missing or is not an
					// array; the catch then makes connect return null instead of the body.
					JSONArray nationArray = jsonObject
							.getJSONArray("user_nation");
					JSONArray levelArray = jsonObject
							.getJSONArray("user_level");
					JSONArray groupArray = jsonObject
							.getJSONArray("user_group");
					List<GetCommList> dataList = gson.fromJson(
							nationArray.toString(), type);

					dataList = gson.fromJson(nationArray.toString(), type);
					dataList = gson.fromJson(nationArray.toString(), type);
				}
				// Callers receive the unparsed text and must parse it themselves.
				return s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs the body on every path, including the ones that return null.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
