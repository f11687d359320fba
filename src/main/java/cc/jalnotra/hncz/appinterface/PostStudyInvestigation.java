package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.util.GobalConstants;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提交问卷答案: result is "QuestionNaireId$user$answers". connect returns the reply text, or null
 * when the request fails.
 */
public class PostStudyInvestigation extends HttpAppInterface {

	public PostStudyInvestigation(String result, String tcid) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.InsertQuestionNaireResults));
		lNameValuePairs.add(new BasicNameValuePair("result", result));
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid));
		Log.i("PostStudyInvestigation", url + lNameValuePairs);
	}

	@Override
	public String connect() {
		return postForBody();
	}
}
