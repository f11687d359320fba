/*
 * Sends a GET request for getUserCourseInfo, with the user and course in the query string, and
 * turns the reply's UserCourseInfoList array into MyClassListInfo objects. The constructor must
 * finish building url before connect runs, because connect reads that field. connect returns null
 * for a non-200 status, for a totalCount of zero or less, and for any exception, so a caller
 * cannot tell an empty result from a failure.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public class GetUserCosureInfo extends HttpAppInterface{

	public GetUserCosureInfo(String UserID, String Coursenumber) {
		super(null);
		// The query always asks for Page 1 with PageCount 20. Both IDs are percent-encoded, so an
		// & or = inside an ID stays part of its value.
		url += "?method=getUserCourseInfo&UserID=" + encode(UserID) + "&Coursenumber=" + encode(Coursenumber) + "&Page=1&PageCount=20";
		Log.i("GetUserCosureInfo", "pcGetUserCosureInfoUrl=="+url);
		
	}

	/**
	 * String.valueOf turns a null argument into the text "null", so a missing ID is sent as that
	 * word. UTF-8 is always supported on Java, so the fallback to the raw value is not expected to
	 * run.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	public List<MyClassListInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		
		try {
			
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpGet);
			
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse="";
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// totalCount is parsed from its text form. A value of "0" skips parsing and
				// returns null. A non-numeric value throws, is caught below, and also gives null.
				if(Integer.parseInt(jsonObject.get("totalCount").toString())>0){
					Gson gson = GsonFactory.getGsonInstance();

					Type type = new TypeToken<List<MyClassListInfo>>() {
					}.getType();
					
					List<MyClassListInfo> datalist = gson.fromJson(jsonObject.get("UserCourseInfoList").toString(), type);

					return datalist;
				}
			
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every path and logs the text read so far, which is empty when the status was
			// not 200.
			saveResultlog(s.toString(), url);
		}
		return null;
	}
	

}
