/*
 * Sends one exam record to the server and turns the reply into a TestResult. The constructor puts
 * the form fields on the inherited lNameValuePairs. connect() then POSTs them to the inherited url
 * through lClient, reads the body only on HTTP 200 and parses it with the shared Gson instance.
 * The fields are fixed when the object is built, so calling connect() again sends the same record
 * again.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.TestResult;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class GetReturnTestTwo extends HttpAppInterface {
	public GetReturnTestTwo(String ExamID, String Date, String Data,
			String UserID) {
		super(null);
		// The method pair chooses the server operation. The other pairs go into the POST body in
		// this order, form-encoded as UTF-8 in connect().
		lNameValuePairs.add(new BasicNameValuePair("method", "UpdateUserExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
		lNameValuePairs.add(new BasicNameValuePair("Date", Date));
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		lNameValuePairs.add(new BasicNameValuePair("Data", Data));
		// This log line is for debugging only and is not the request. The values travel in the
		// POST body, and nothing here is URL-encoded.
		Log.e("GetReturnTest",
				url + "?method=UpdateUserExam&ExamID=" + ExamID + "&Date="
						+ Date + "&UserID=" + UserID + "&Data=" + Data);
	}

	@Override
	public TestResult connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		Boolean mIsSyncSuccess = false;
		TestResult testResult = null;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			Log.e("yk", "ykTestRCode" + response.getStatusLine().getStatusCode()); // 返回的Code 不是200就是失败
			// Any status other than 200 skips parsing, so testResult stays null, the same result a
			// network failure gives.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader lBufferReader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				// readLine() drops line terminators, so a body sent over several lines is joined
				// into one JSON text with no newlines.
				while ((sResponse = lBufferReader.readLine()) != null) {
					s = s.append(sResponse);
				}
				System.out.println("llllllllllllllll   " + s);

				System.out.println("llllllllllllllll   " + s);
				Gson gson = GsonFactory.getGsonInstance();
				// The whole body must be a single JSON object that matches TestResult. Malformed
				// text throws inside the try, and the method then returns null.
				testResult = gson.fromJson(s.toString(), TestResult.class); // 测试记录 提交

			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("lllllllllll   " + e);
		} finally {
			// This runs on every path. It logs the body read so far, or an empty string when the
			// status was not 200 or the request failed first.
			saveResultlog(s.toString(), url);
		}

		return testResult;
	}
}
