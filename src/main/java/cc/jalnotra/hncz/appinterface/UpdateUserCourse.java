/*
 * Asks the server to remove a course from the current user's list. The constructor fills the form
 * pairs with the method, the user mail read through LightDBHelper, the course number and
 * AddAndDel=del, and connect POSTs them as a UTF-8 form body. connect returns -1 when no HTTP 200
 * reply arrives or anything throws, 2 when the body is exactly {"result":"2"}, and 0 for any other
 * valid JSON.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.db.LightDBHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 更新用户添加的课程
 */
public class UpdateUserCourse extends HttpAppInterface {

	public UpdateUserCourse(Context context, String CourseNumber) {
		super(context);
		lNameValuePairs.add(new BasicNameValuePair("method", "UpdateUserCourse"));
		lNameValuePairs.add(new BasicNameValuePair("UserID", 
				LightDBHelper.getUserMail(context)));
		lNameValuePairs.add(new BasicNameValuePair("CourseNumber", CourseNumber));
		lNameValuePairs.add(new BasicNameValuePair("AddAndDel", "del"));
		// deleteUrl is built only for the log line; the request itself sends the pairs as a form
		// body, not as this query string.
		String deleteUrl = url+"?method=UpdateUserCourse&UserID=" 
				+LightDBHelper.getUserMail(context)
				+"&CourseNumber="+CourseNumber+"&AddAndDel=del";
		Log.i("deleteUrl", deleteUrl);
		
	}

	@Override
	public Integer connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		//int_result -1 连接失败 0 服务器处理失败 2 服务器处理成功
		int int_result=-1;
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
				// 返回内容不是合法JSON时抛出异常
				new JSONObject(s.toString());
				if(s.toString().equals("{\"result\":\"2\"}")){
					int_result = 2;
				}else{
					int_result = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return int_result;
	}
	
}
