/*
 * Fetches an exam by ExamID and pulls its ThemeString array out as a list of ThemeString objects.
 * It sends the same form fields and Referer header as GetTestInfoMessage but parses the reply
 * itself. connect() POSTs the UTF-8 form to url through lClient and reads the body on HTTP 200. It
 * wraps the body in a JSONObject and lets the shared Gson instance map the ThemeString entry.
 * There is no totalCount check, so the ThemeString key alone decides the result.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.ThemeString;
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

public class GetTestItemInfoTwo extends HttpAppInterface {
	public GetTestItemInfoTwo(String ExamID) {
		super(null);
		// The pairs are posted in the order method, ExamID, Portal. Portal is a fixed 1.
		lNameValuePairs.add(new BasicNameValuePair("method", "GetExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		Log.e("GetExam", url + "?method=GetExam&ExamID=" + ExamID);
	}

	@Override
	public List<ThemeString> connect() {
		StringBuilder s = new StringBuilder();
		List<ThemeString> datalist = null;
		try {

			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.addHeader("Referer", "http://www.portal.example");
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,HTTP.UTF_8));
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
			
				// The body must be a single JSON object. A JSON array or malformed text throws,
				// and the method returns null.
				JSONObject jsonObject = new JSONObject(s.toString());
				System.out.println("iiiiiiiiiiiiiiii   " + s);
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<ThemeString>>() {
				}.getType();
				// A missing ThemeString key throws and ends in null. An empty array gives an empty
				// list, not null.
				datalist = gson.fromJson(
						jsonObject.get("ThemeString").toString(), type);				
				// Returning from the try still runs the finally block, which logs the body.
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Reached only when the status is not 200 or an exception was caught.
		return null;
	}
}
