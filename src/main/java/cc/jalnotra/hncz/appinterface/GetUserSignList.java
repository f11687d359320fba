/*
 * Posts a GetUserSignList form with page size, page index, tcid, userid and a fixed Portal of 1,
 * then maps the reply's comments array to GetUserSignListInfo items. The constructor fills the
 * lNameValuePairs list that HttpAppInterface creates. connect sends that list as a UTF-8 form body
 * to the unchanged base url. A null result stands for a non-200 status, a totalCount not above
 * zero, or any parse or network error.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.GetUserSignListInfo;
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

/**
 * 获取班级签到详细列表
 * 
 */
public class GetUserSignList extends HttpAppInterface {

	public GetUserSignList(int pagesize, int pageindex, String tcid, String userid) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetUserSignList"));
		// Page size and index are sent as decimal text, so 20 and 1 become "20" and "1". Neither
		// is range-checked here.
		lNameValuePairs.add(new BasicNameValuePair("pagesize",String.valueOf(pagesize)));
		lNameValuePairs.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid));
		lNameValuePairs.add(new BasicNameValuePair("userid", userid));
		lNameValuePairs.add(new BasicNameValuePair("Portal","1"));
		Log.e("GetUserSignList", url);
	}

	@Override
	public List<GetUserSignListInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			// UrlEncodedFormEntity encodes each pair separately, so a tcid or userid containing
			// spaces or & still arrives as one value.
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse="";
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("GetUserSignList", s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				// The list is read from the comments key. For example, "totalCount":"2" with two
				// entries under comments gives a two-item list.
				if(Integer.parseInt(jsonObject.get("totalCount").toString())>0){

					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<GetUserSignListInfo>>(){}.getType();

					List<GetUserSignListInfo> datalist = gson.fromJson(jsonObject.get("comments").toString(), type);

					return datalist;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Logs the collected body whether connect returned a list, null, or left through the
			// catch.
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
