/*
 * Fetches one page of a user's articles and sends its parameters twice. Method, page size, page
 * number, user id and portal go as POST form fields, and all but portal also go in a query string
 * appended to the base url. When the reply's totalCount is above zero, its articleInfoList member
 * is deserialized into ArticleInfoList items with the shared Gson instance. Null is returned for a
 * zero count, a non-200 status or any error, and the raw reply is logged on every path.
 */
package cc.jalnotra.hncz.appinterface;

import android.net.Uri;
import android.util.Log;

import cc.jalnotra.hncz.data.ArticleInfoList;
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

public class GetArticleListInfo extends HttpAppInterface{
	public GetArticleListInfo(int PageCount,int Page,String UserID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "getUserArticleInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount",String.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page",String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("UserID",UserID));
		lNameValuePairs.add(new BasicNameValuePair("Portal","1"));
		// Only UserID is escaped with Uri.encode, because the page values are plain decimal ints.
		// Portal is sent only in the form body, not in this query string.
		url=url+"?method=getUserArticleInfoList&PageCount="+PageCount+"&Page="+Page+"&UserID="+Uri.encode(UserID);
		Log.e("getUserArticleInfoList",url);

	
	}
	@Override
	public List<ArticleInfoList> connect() {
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
				Log.e("ffffff",s.toString());
				JSONObject jsonObject=new JSONObject(s.toString());
				// totalCount may be a number or a numeric string, since it is parsed from its
				// string form. A missing or non-numeric value throws and yields null.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ArticleInfoList>>() {
					}.getType();
					// The element type is ArticleInfoList rather than ArticleInfo, so each list
					// entry is mapped onto that class.
					List<ArticleInfoList> datalist = gson.fromJson(jsonObject.get("articleInfoList").toString(), type);
					return datalist;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		finally
		{
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
