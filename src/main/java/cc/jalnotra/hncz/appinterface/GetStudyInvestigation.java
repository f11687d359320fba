/*
 * Fetches the questions of one questionnaire. The constructor queues the method name and
 * questionnaire id as POST parameters, and connect parses the reply with the shared Gson instance
 * into a StudyInvestigation.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.data.StudyInvestigation;
import cc.jalnotra.hncz.json.GsonFactory;
import cc.jalnotra.hncz.util.GobalConstants;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取问卷的题目: the whole reply is parsed into a StudyInvestigation. connect returns null when
 * the request or the parsing fails.
 */
public class GetStudyInvestigation extends HttpAppInterface {

	public GetStudyInvestigation(String QuestionNaireId, Context context) {
		super(context);
		lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.GetQuestionNaireQuestions));
		lNameValuePairs.add(new BasicNameValuePair("QuestionNaireId", QuestionNaireId));
		// The log line shows the base URL followed by the parameter list.
		Log.i("GetStudyInvestigation", url + lNameValuePairs);
	}

	@Override
	public StudyInvestigation connect() {
		String body = postForBody();
		try {
			// A null body means the request failed, so null is returned without parsing.
			return body == null ? null : GsonFactory.getGsonInstance().fromJson(body, StudyInvestigation.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
