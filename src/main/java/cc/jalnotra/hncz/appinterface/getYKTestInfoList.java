/*
 * Loads one page of the user's exam list. The constructor places the GetExamList method, Portal=1,
 * UserID, PageCount and Page into form pairs, and connect POSTs them and reads the JSON reply.
 * connect returns the ExamInfoList array as a list of testListInfo when totalCount is above zero.
 * It returns null when totalCount is zero or less, when the status is not 200, and on any
 * exception, including a missing key or a non-numeric totalCount.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.testListInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

// 考典测试
public class getYKTestInfoList extends HttpAppInterface {
//	获取用户的考试列表（分页）
	
	
	public getYKTestInfoList(int Page, int PageCount,String UserID) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetExamList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String
				.valueOf(Page)));
		// The logged query spells the keys pageCount and page in lower case, while the posted
		// pairs use PageCount and Page.
		Log.i("yk", url+"?method=GetExamList&Portal=1&UserID="+UserID+"&pageCount="+
				String.valueOf(PageCount)+"&page="+String.valueOf(Page));
	}

	@Override
	public List<testListInfo> connect() {
		StringBuilder s = new StringBuilder();
		List<testListInfo> datalist = null;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity ltHttpEntity = response.getEntity();
				InputStream instream = ltHttpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(
						s.toString());
				// totalCount is read through toString and parseInt, so it works whether the server
				// sends a number or a numeric string. A value of 0 skips the list parsing and
				// leaves datalist null.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();

					Type type = new TypeToken<List<testListInfo>>() {
					}.getType();

					datalist = gson.fromJson(jsonObject.get("ExamInfoList")
							.toString(), type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}

		return datalist;

	}

}
