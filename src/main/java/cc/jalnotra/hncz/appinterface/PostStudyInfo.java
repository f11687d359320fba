/*
 * Reports one study record. The constructor wraps the given UserStudyInfoList as JSON inside a
 * one-item envelope and posts it with SyncUserStudyData, the user ID from
 * LightDBHelper.getUserMail, and the course number. connect discards the reply body and returns
 * null on every path, so only the logged status shows success. It is the only class shown here
 * that passes its Context to super; the success log in connect uses that context.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 已学习课程信息上报
 */
public class PostStudyInfo extends HttpAppInterface {
	private UserStudyInfoList Data;
	private String coursenumber;

	public PostStudyInfo(Context context, String coursenumber, UserStudyInfoList Data) {
		super(context);
		Gson gson = GsonFactory.getGsonInstance();
		this.coursenumber=coursenumber;
		this.Data = Data;
		
		lNameValuePairs.add(new BasicNameValuePair("method", "SyncUserStudyData"));
		lNameValuePairs.add(new BasicNameValuePair("UserID", LightDBHelper.getUserMail(context)));
		lNameValuePairs.add(new BasicNameValuePair("coursenumber", coursenumber));
		
		// The envelope has the form {"totalCount":"1","UserStudyInfoList":[<record>]} followed by
		// a newline. totalCount is the string "1", matching the single element.
		lNameValuePairs.add(new BasicNameValuePair("Data", "{\"totalCount\":\"1\",\"UserStudyInfoList\":[" + gson.toJson(Data, new TypeToken<UserStudyInfoList>() {
		}.getType()) + "]}\n"));
	}

	@Override
	public Object connect() {
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));

			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			// The body is consumed before the status check, so the connection is released whether
			// or not the status is 200.
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}

			Log.i("yk", "StudyInfoUPCode=" + response.getStatusLine().getStatusCode());
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				Gson gson = GsonFactory.getGsonInstance();
				// Rebuilds the JSON only for this log line; the request already sent is
				// unaffected.
				Log.e("yk","VideoPostHttpUrl=="+url+"?method=SyncUserStudyData&UserID="+LightDBHelper.getUserMail(context)+"&coursenumber="+coursenumber+"&Data={\"totalCount\":\"1\",\"UserStudyInfoList\":["	+ gson.toJson(Data, new TypeToken<UserStudyInfoList>() {}.getType()) + "]}\n");
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
}
