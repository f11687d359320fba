/*
 * Fetches the list of e-book categories. The constructor stores the method and portal form pairs,
 * and connect POSTs them as a UTF-8 form to the inherited url. It then reads the reply and maps
 * its Data array to Data objects with the shared Gson. Unlike the paged list requests, this one
 * makes no totalCount check, so an empty Data array gives an empty list rather than null.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.Data;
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
 * 获取电子图书类型
 */

public class GetBookSort extends HttpAppInterface {

	/**
	 * portal默认值为1,表示终端服务
	 */
	public GetBookSort() {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getBookSort"));
		// This pair uses the lowercase key portal, while the other form requests here send Portal.
		lNameValuePairs.add(new BasicNameValuePair("portal", "1"));
	}

	/**
	 * @return 电子图书类型
	 */
	public List<Data> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			// A status other than 200 skips parsing and reaches the final return of null.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<Data>>() {
				}.getType();
				List<Data> datalist = gson.fromJson(
						jsonObject.get("Data").toString(), type);
				System.out.println("datalist" + datalist);
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs the body read so far, even when parsing threw or the status was not 200.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
