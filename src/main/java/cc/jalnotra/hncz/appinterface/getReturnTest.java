/*
 * Submits a test score. The constructor loads the UpdateUserExam method, ExamID, Date, the current
 * user's mail from LightDBHelper and the score into form pairs, and connect POSTs them as a UTF-8
 * form body. connect returns 1 or 2 only when an HTTP 200 body equals one of two exact messages,
 * and 3 for any other body, any other status or any exception. The context is used only for the
 * user lookup, and super receives null.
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

// 考典测试成绩提交

public class getReturnTest extends HttpAppInterface {
//上传测试成绩接口：修改用户提交答题成绩
	
	public getReturnTest(
			String ExamID,String Date,String Data,Context context) {
		super(null);
		
		lNameValuePairs.add(new BasicNameValuePair("method", "UpdateUserExam"));
		lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
		lNameValuePairs.add(new BasicNameValuePair("Date", Date));
		lNameValuePairs.add(new BasicNameValuePair("UserID", LightDBHelper.getUserMail(context)));
		lNameValuePairs.add(new BasicNameValuePair("Score", Data));
		// This log rebuilds a query form of the request and calls getUserMail a second time; the
		// actual request uses the pairs added above.
		Log.i("test", "postTestData=="+url+"?method=UpdateUserExam&ExamID="+ExamID+"&Date="+Date
				+"&UserID="+LightDBHelper.getUserMail(context)+"&Score="+Data);
	}

	@Override
	public Integer connect() {
		
		saveConnectlog(url);
		
		StringBuilder s = new StringBuilder();
		Boolean i_status = false;
		
		//1 成功    2 答题次数已满不能提交   3 其他结果或连接错误
		   int result = 3;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);

			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			Log.i("yk", "ykTestRCode"+response.getStatusLine().getStatusCode());
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity ltHttpEntity = response.getEntity();
				InputStream instream = ltHttpEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				// After readLine has removed the line breaks, the body must equal the message
				// exactly; any extra characters, whitespace or a JSON wrapper leave result at 3.
				if(s.toString().equals("提交成功") || s.equals("提交成功")){
					result = 1;
				}else if(s.toString().equals("不能提交答题次数已满") || s.equals("不能提交答题次数已满")){
					result = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			saveResultlog(s.toString(), url);
		}
		
		

		return result;

	}

}
