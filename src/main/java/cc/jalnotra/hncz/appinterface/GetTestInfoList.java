/*
 * Loads one page of a class's exams for a user and returns them as TestInfo objects. The
 * constructor puts the form fields on the inherited lNameValuePairs. connect() POSTs them to url
 * as a UTF-8 form and reads the body on HTTP 200. It returns null when totalCount is not positive
 * and otherwise deserializes ExamInfoList with the shared Gson instance. This connect() writes no
 * connect log before sending, only the status code and the result.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.TestInfo;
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

public class GetTestInfoList extends HttpAppInterface {
	/**
	 * Page and PageCount become decimal strings, e.g. Page 2 and PageCount 10 are posted as Page=2
	 * and PageCount=10. Portal is a fixed 1.
	 */
	public GetTestInfoList(int Page, int PageCount, String userid, String tcid) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "GetClassExamList"));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		lNameValuePairs.add(new BasicNameValuePair("userid", userid));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs
				.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid));
		// This log line is for debugging only. The real request carries these values in the POST
		// body, not in this query string.
		Log.e("GetClassExamListyk", url+"?method=GetClassExamList&Portal=1&userid="
				+ userid + "&" + "pageCount=" + String.valueOf(PageCount)
				+ "&" + "page=" + String.valueOf(Page) + "&tcid=" + tcid);
	}

	private String getTestData;

	@Override
	public List<TestInfo> connect() {

		StringBuilder s = new StringBuilder();
		List<TestInfo> datalist = null;
		try {

			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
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
				Log.e("GetClassExamListyks0", s.toString());				
				JSONObject jsonObject = new JSONObject(s.toString());
	
				// A totalCount of 0 or less returns null at once. A missing or non-numeric
				// totalCount throws and ends in the catch.
				if (Integer
						.parseInt(jsonObject.get("totalCount").toString()) <= 0)
					return null;
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<TestInfo>>() {
				}.getType();
				// Gson needs the TypeToken to keep TestInfo as the element type of the list.
				datalist = gson.fromJson(
						jsonObject.get("ExamInfoList").toString(), type);
				// This log reads the first element. An empty ExamInfoList therefore throws here,
				// and the catch returns null even though totalCount was positive.
				Log.e("testData_interface", datalist.get(0).gethighscore()+"-->"+s.toString());	
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null. The finally block still runs first and logs the body.
			return null;
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Null when the status is not 200; otherwise the parsed list.
		return datalist;
	}
}
