/*
 * Posts SyncUserStudyData with a user ID and a caller-built Data string, then returns the study
 * records that the reply lists under UserStudyInfoList, as UserstudyInfo objects. Data is sent as
 * given, so the caller must supply the JSON text the endpoint expects. A null result stands for a
 * non-200 status, a totalCount of zero or less, or any error.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.UserstudyInfo;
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
 * 已学习课程信息同步
 *
 */
public class SyncUserStudyData extends HttpAppInterface {

	public SyncUserStudyData(String UserID, String Data) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "SyncUserStudyData"));
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
		// UrlEncodedFormEntity escapes the braces and quotes in Data, so the JSON arrives intact
		// as one field.
		lNameValuePairs.add(new BasicNameValuePair("Data", Data));

	}

	@Override
	public List<UserstudyInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();

		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));

			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse = "";
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// For example, "totalCount":"0" returns null even when the list key is present.
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {

					Gson gson = GsonFactory.getGsonInstance();

					Type type = new TypeToken<List<UserstudyInfo>>() {
					}.getType();

					List<UserstudyInfo> datalist = gson.fromJson(jsonObject.get("UserStudyInfoList").toString(), type);

					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Logs the collected body whether a list, null, or the catch ended the call.
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
