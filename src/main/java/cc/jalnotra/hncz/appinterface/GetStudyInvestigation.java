package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.data.StudyInvestigation;
import cc.jalnotra.hncz.json.GsonFactory;
import cc.jalnotra.hncz.util.GobalConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 获取问卷的题目: the whole reply is parsed into a StudyInvestigation. connect returns null when
 * the request or the parsing fails.
 */
public class GetStudyInvestigation extends HttpAppInterface {

	public GetStudyInvestigation(String QuestionNaireId, Context context) {
		super(context);
		lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.GetQuestionNaireQuestions));
		lNameValuePairs.add(new BasicNameValuePair("QuestionNaireId", QuestionNaireId));
		Log.i("GetStudyInvestigation", url + lNameValuePairs);
	}

	@Override
	public StudyInvestigation connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		StudyInvestigation studyInvestigation = null;
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				studyInvestigation = GsonFactory.getGsonInstance().fromJson(s.toString(), StudyInvestigation.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return studyInvestigation;
	}
}
