/*
 * Fetches one user's study records for one course. It posts SyncUserStudyData with the
 * CourseNumber and the UserID returned by LightDBHelper.getUserMail for the given context, then
 * parses the UserStudyInfoList array into UserStudyInfoList objects. Unlike the other list
 * readers, connect checks no totalCount, so any 200 reply containing that key is parsed.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class GetYKCourseInfo extends HttpAppInterface {


	public GetYKCourseInfo(String CourseNumber, Context context) {
		// super receives null, so the inherited context field stays null. The Context argument is
		// used only for the user lookups in this constructor.
		super(null);

				
		lNameValuePairs.add(new BasicNameValuePair("method", "SyncUserStudyData"));
		lNameValuePairs.add(new BasicNameValuePair("UserID", LightDBHelper.getUserMail(context)));	
		lNameValuePairs.add(new BasicNameValuePair("CourseNumber", CourseNumber));	
		// This query string only mirrors the form fields for the log. The request itself carries
		// them in the POST body.
		Log.i("yk","ykvideoActivityGetInterFaceURL:"+url+"?method=SyncUserStudyData&UserID="+LightDBHelper.getUserMail(context)+"&CourseNumber="+CourseNumber);
	}

	@Override
	public List<UserStudyInfoList> connect() {
		StringBuilder s = new StringBuilder();
		// This empty list is only replaced by the parsed result on success. Every failure path
		// returns null, not this list.
		List<UserStudyInfoList> datalist = new ArrayList<UserStudyInfoList>();
		try {
			HttpPost lHttpPost = new HttpPost(url);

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
				
				
				Log.i("yk", "ykVideoGetCourseInfo:S.lenth=" + s.length());
				JSONObject jsonObject = new JSONObject(s.toString());
				Gson gson = GsonFactory.getGsonInstance();

				Type type = new TypeToken< List< UserStudyInfoList>>(){}.getType();
				
				// If the UserStudyInfoList key is absent, JSONObject.get throws JSONException,
				// which the catch turns into null.
				datalist = gson.fromJson(jsonObject.get("UserStudyInfoList").toString(), type);
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Logs the body collected so far; it is empty for a non-200 status.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
