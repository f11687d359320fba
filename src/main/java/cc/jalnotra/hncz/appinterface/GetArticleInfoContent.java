/*
 * Fetches one article's content by POSTing the method name and article id as form fields to the
 * base url. The whole JSON reply is mapped onto an ArticleInfo with the shared Gson instance.
 * Unlike the list requests, no totalCount check is made, so whatever object the server returns is
 * deserialized directly. Null is returned on a non-200 status or any exception, and the raw reply
 * is logged on every path.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class GetArticleInfoContent extends HttpAppInterface {
	public GetArticleInfoContent(int Articleid) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getArticleInfoContent"));
		// The int id is sent as its decimal string, so 42 becomes "42".
		lNameValuePairs.add(new BasicNameValuePair("Articleid", String
				.valueOf(Articleid)));
		// Logs the base url immediately followed by the string form of the pair list.
		Log.i("GetArticleInfoContent", url + lNameValuePairs);
	}

	@Override
	public ArticleInfo connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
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
				Type type = new TypeToken<ArticleInfo>() {
				}.getType();
				// An empty body makes Gson return null, and that null is passed straight to the
				// caller.
				ArticleInfo datalist = gson.fromJson(s.toString(), type);
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
