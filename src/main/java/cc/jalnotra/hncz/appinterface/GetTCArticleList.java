/*
 * Fetches one page of a training class's articles and maps the reply's TC_ArticleList array to
 * ArticleList objects. The constructor fills the inherited lNameValuePairs with paging fields.
 * connect() sends them as a UTF-8 form POST to url and reads the body on HTTP 200. It checks
 * totalCount and only then lets the shared Gson instance build the list. Every failure and every
 * empty result gives null.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.ArticleList;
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

public class GetTCArticleList extends HttpAppInterface {

	public GetTCArticleList(int pagesize, int pageindex, String tcid, String type) {
		super(null);
		// Portal is sent as a fixed 1 alongside the paging values. pagesize and pageindex become
		// decimal strings, e.g. 20 and 3 are posted as "20" and "3".
		lNameValuePairs.add(new BasicNameValuePair("method", "GetTC_ArticleList")); 
		lNameValuePairs.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize))); // 每页显示条目
		lNameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex))); // 当前页码
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid)); // 培训班ID
		lNameValuePairs.add(new BasicNameValuePair("type", type)); // 消息类型
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));

		// This logs the url followed by the pair list's toString(), not a real query string.
		Log.e("getUserArticleListList", url + lNameValuePairs);
	}

	@Override
	public List<ArticleList> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		List<ArticleList> datalist = null;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader lBufferReader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = lBufferReader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("getUserArticleListListff", s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				// totalCount is read as text and then parsed, so either a JSON number or a numeric
				// string works. A value of 0 or less skips the list. A missing key or a
				// non-numeric value throws, and the catch returns null.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ArticleList>>() {
					}.getType();
					// The array is serialized back to text and passed to Gson with a TypeToken,
					// because a bare List.class would lose the ArticleList element type.
					datalist = gson.fromJson(jsonObject.get("TC_ArticleList").toString(), type);
					// Returning inside the try still runs the finally block, so the result log is
					// written before the list reaches the caller.
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Reached when the status is not 200 or totalCount is not positive.
		return null;
	}
}
