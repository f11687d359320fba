/*
 * Fetches one page of a training class's articles with an HTTP GET and returns them as
 * TrainArticleInfo objects. The constructor builds the complete query on the inherited url.
 * connect() sends it through lClient and reads the body on HTTP 200. It returns null when
 * totalCount is not positive and otherwise maps TC_ArticleList with the shared Gson instance.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.TrainArticleInfo;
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

public class GetTrainArticleInfoList extends HttpAppInterface{
	public GetTrainArticleInfoList( String tcid,int pageindex,int pagesize) {
		super(null);
		// No value is URL-encoded here. For example, tcid "5", pageindex 1 and pagesize 20 append
		// ?method=GetTC_ArticleList&tcid=5&pageindex=1&pagesize=20.
		url =url+"?method=GetTC_ArticleList&tcid="+tcid+
				"&pageindex="+pageindex+"&pagesize="+pagesize;
		
		
	}

	@Override
	public List<TrainArticleInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		List<TrainArticleInfo> datalist = null;
		try {
			// The request is a GET, so every parameter travels in the url the constructor built
			// and nothing is sent in a body.
			HttpGet lHttpPost = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpPost);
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
				// A value of 0 or less returns null early, and the finally block still logs. A
				// missing or non-numeric totalCount throws into the catch and leaves datalist
				// null.
				if (Integer
						.parseInt(jsonObject.get("totalCount").toString()) <= 0)
					return null;
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<TrainArticleInfo>>() {
				}.getType();
				datalist = gson.fromJson(
						jsonObject.get("TC_ArticleList").toString(), type);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Null for a non-200 status, an empty result or any exception; otherwise the parsed list.
		return datalist;
	}
}
