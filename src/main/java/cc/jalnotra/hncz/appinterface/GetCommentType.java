/*
 * Fetches the training course categories with a GET request to url plus the CommentType method.
 * connect maps the TrainClassInfoList array of the JSON reply to ClassType objects with the shared
 * Gson. Only an HTTP 200 reply with a positive totalCount is parsed. Every other outcome,
 * including an exception, returns null after the raw body is logged.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.ClassType;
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
 * 获取培训课程分类
 */
public class GetCommentType extends HttpAppInterface {

	public GetCommentType() {
		super(null);
		// The method name sent is CommentType, while the list is read from the TrainClassInfoList
		// key.
		this.url += "?method=CommentType";
	}

	/**
	 * @return 培训内容分类列表
	 */
	public List<ClassType> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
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
				JSONObject jsonObject = new JSONObject(s.toString());
				// Prints the parsed object to standard output before totalCount is checked.
				System.out.println("oooooooooooooo   " + jsonObject);
				int totalcount = Integer.parseInt(jsonObject.get("totalCount")
						.toString());
				// A count of 0 returns null, not an empty list.
				if (totalcount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ClassType>>() {
					}.getType();
					List<ClassType> datalist = gson.fromJson(jsonObject.get(
							"TrainClassInfoList").toString(), type);
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
