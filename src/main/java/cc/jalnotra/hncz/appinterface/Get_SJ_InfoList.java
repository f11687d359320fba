/*
 * Posts GetQuestionNaires with tcid and userid and parses the whole reply as one SJ_listInfo,
 * returning its questionnaire list. Unlike the neighbouring request classes, it never calls the
 * logging hooks and never returns null itself. connect starts from an empty list and returns that
 * list on a non-200 status or any exception. The context argument is not passed on, because super
 * receives null.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;
import android.util.Log;

import cc.jalnotra.hncz.data.SJ_listInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Get_SJ_InfoList extends HttpAppInterface {
	public Get_SJ_InfoList(Context context, String tcid, String userid) {
		super(null);
		
		lNameValuePairs.add(new BasicNameValuePair("method", "GetQuestionNaires"));
		lNameValuePairs.add(new BasicNameValuePair("tcid", tcid));
		lNameValuePairs.add(new BasicNameValuePair("userid", userid));
         // Logs url followed by the toString of the pairs list.
         Log.e("Get_SJ_InfoList", url+lNameValuePairs);
	}
	@Override
	public List<SJ_listInfo.QuestionNairesListBean> connect() {
		List<SJ_listInfo.QuestionNairesListBean> dataList = new ArrayList<>();
		StringBuilder stringBuilder = new StringBuilder();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,"utf-8"));
			HttpResponse response = lClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				InputStream inputStream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"utf-8"));
				String line = "";
				while ((line = reader.readLine()) != null){
					stringBuilder.append(line);
				}
				// Parsing into JSONObject first means a body that is not a JSON object throws
				// JSONException before Gson sees it; the last catch handles that.
				JSONObject jsonObject = new JSONObject(stringBuilder.toString());
				Gson gson = GsonFactory.getGsonInstance();

				Type type = new TypeToken<SJ_listInfo>(){}.getType();
				SJ_listInfo sj_listInfo = gson.fromJson(jsonObject.toString(), type);
				// A null SJ_listInfo keeps the empty list. Otherwise whatever
				// getQuestionNairesList returns goes to the caller as it is.
				if (sj_listInfo != null){
					dataList = sj_listInfo.getQuestionNairesList();
				}
				return dataList;
				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		}catch (IOException  e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return dataList;
	}
}
