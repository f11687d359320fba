/*
 * Fetches one page of articles for a channel and keyword by POSTing page size, page number,
 * keyword and channel id as form fields to the base url. The reply is read as a JSON object. When
 * its totalCount is above zero, the articleInfoList member is deserialized into ArticleInfo
 * objects with the shared Gson instance. A zero count, a non-200 status or any error all return
 * null, so the result alone cannot tell an empty page from a failure.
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
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetArticleInfoList extends HttpAppInterface{
	public GetArticleInfoList(int PageCount,int Page,String ChannelName,String keyword) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "getArticleInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
    	lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("keyword", keyword));
		// The ChannelName argument is sent under the Channel_id field, so callers must pass the
		// channel's id here.
		lNameValuePairs.add(new BasicNameValuePair("Channel_id", ChannelName));
	}
	@Override
	public List<ArticleInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost=new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(),url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				// Logs the full raw reply at error level before parsing, in addition to the result
				// log written in finally.
				Log.e("getArticleInfoList",s.toString());
				JSONObject jsonObject=new JSONObject(s.toString());
				// Only the count decides. A positive count with a missing articleInfoList throws
				// and ends in the catch, returning null.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ArticleInfo>>() {
					}.getType();
					List<ArticleInfo> datalist = gson.fromJson(jsonObject.get("articleInfoList").toString(), type);
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally{
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
