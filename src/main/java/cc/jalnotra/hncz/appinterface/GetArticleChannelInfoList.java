/*
 * Requests the article channel list by POSTing a form with method and portal fields to the base
 * url, then parses the JSON reply into ChannelInfo objects. The reply must be a JSON object whose
 * totalCount, read through its string form as an int, is above zero. Only then is the
 * ChannelInfoList member deserialized with the shared Gson instance. Null comes back for a zero
 * count, a non-200 status or any parse or network error, and the raw text is logged on every path.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.ChannelInfo;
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

public class GetArticleChannelInfoList extends HttpAppInterface{
	
	public GetArticleChannelInfoList(){
		super(null);
		// lNameValuePairs comes from HttpAppInterface and must already exist when super returns,
		// since entries are added straight away.
		lNameValuePairs.add(new BasicNameValuePair("method","getArticleChannelInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal","1"));
	}

	@Override
	public List<ChannelInfo> connect(){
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
				JSONObject jsonObject=new JSONObject(s.toString());
				// totalCount goes through toString, so either a JSON number or a numeric string
				// passes. A missing key or a non-numeric value throws, ending in the catch with a
				// null result.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					
					Gson gson = GsonFactory.getGsonInstance();
					// The anonymous TypeToken subclass keeps the generic List<ChannelInfo> type,
					// which Gson needs to build ChannelInfo elements.
					Type type = new TypeToken<List<ChannelInfo>>() {
					}.getType();
					List<ChannelInfo> channelInfoList =  gson.fromJson(jsonObject.get("ChannelInfoList").toString(), type);
					return channelInfoList;   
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
