/*
 * Fetches the detail of one notice by id and returns the reply body as a raw string, leaving
 * parsing to the caller. The constructor puts the method and Noticeid both into the form
 * parameters and into the query string of the inherited url. connect posts to that url, records
 * the address, status and body through base-class helpers, and returns null on a non-200 status or
 * on any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取公告详细
 * 
 */
public class GetNoticeInfoContent extends HttpAppInterface {



	public GetNoticeInfoContent(int Noticeid) {
		super(null);

		lNameValuePairs.add(new BasicNameValuePair("method",

		"getNoticeInfoContent"));

		lNameValuePairs.add(new BasicNameValuePair("Noticeid", String
				.valueOf(Noticeid)));
		

		// This changes this instance's url. For example, Noticeid 42 gives url +
		// "?method=getNoticeInfoContent&Noticeid=42", while the same values also go in the form
		// body.
		url = url + "?method=getNoticeInfoContent"+"&Noticeid=" + Noticeid ;

		Log.e("GetNoticeIentFFFF", url);

	}

	@Override
	public String connect() {

		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost httpPost = new HttpPost(url);
			HttpEntity entity = new UrlEncodedFormEntity(lNameValuePairs, "utf-8");
            httpPost.setEntity(entity);
            HttpResponse response = lClient.execute(httpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			Log.i("broadcastResult","code="+ response.getStatusLine().getStatusCode());
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "utf-8"));
				String sResponse = null;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				Log.e("broadcastResult", "=" + s.toString());
				// The body is returned with its line breaks removed; an empty 200 reply gives ""
				// rather than null.
				return s.toString();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Always records the body read so far, which is empty if the request threw before
			// reading.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
