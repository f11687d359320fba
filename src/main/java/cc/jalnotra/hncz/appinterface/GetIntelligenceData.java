/*
 * Fetches the current user's GetIntelligentGuidance data and maps the whole reply object onto
 * IntelligenceData. The constructor takes the UserID from LightDBHelper.getUserMail for the given
 * Context, and connect posts the form and parses the body. Unlike the list requests, it does not
 * return null on failure: it returns a new, unfilled IntelligenceData. It also calls none of the
 * base-class status or result logging helpers.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.data.IntelligenceData;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的智学接口
 * 
 */
public class GetIntelligenceData extends HttpAppInterface {

	public GetIntelligenceData(Context context) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method",
				"GetIntelligentGuidance"));
		// The Context is used only during construction, so the request sends whatever getUserMail
		// returned at that moment; connect does not read it again.
		lNameValuePairs.add(new BasicNameValuePair("UserID", LightDBHelper
				.getUserMail(context)));
		Log.i("GetIntelligenceDataUrl", "=" + url
				+ "?method=GetIntelligentGuidance&UserID="
				+ LightDBHelper.getUserMail(context));
	}

	@Override
	public IntelligenceData connect() {
		// This is the default result, returned unchanged on a non-200 status or on any of the
		// caught exceptions.
		IntelligenceData intelligence = new IntelligenceData();
		StringBuilder s = new StringBuilder();
		// Only the four checked exception types below are caught. An unchecked error, such as a
		// Gson JsonSyntaxException when a field's type does not match, reaches the caller.
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse httpResponse = lClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream, HTTP.UTF_8));
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					s = s.append(line);
				}
				// Building a JSONObject first rejects a body that is not a JSON object, through a
				// caught JSONException. The object is then turned back into a string for Gson, so
				// the whole top level maps onto IntelligenceData without any totalCount check.
				JSONObject jsonObject = new JSONObject(s.toString());
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<IntelligenceData>() {
				}.getType();
				intelligence = gson.fromJson(jsonObject.toString(), type);
				return intelligence;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return intelligence;

	}

}
