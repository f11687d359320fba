/*
 * Loads the user's training classes of one typeid in a single GET and returns them as
 * TrainClassInfo objects. The constructor appends a fixed first page of 50 and the UTF-8-encoded
 * userid to the inherited url. connect() sends it with a Referer header and reads the body on HTTP
 * 200. When totalCount is positive, it maps TrainClassInfoList through the shared Gson instance.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.TrainClassInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 我的班级
 * @ClassName GetTrainningClass
 */
public class GetTrainningClass extends HttpAppInterface{

	public GetTrainningClass(String userid,int typeid){
		super(null);
		// Paging is fixed at page 1 with PageCount 50, so only that first page is requested. A
		// null userid makes encodeParam return null, and the concatenation then sends UserID=null.
		url=url+"?method=getTrainningClass&page=1&PageCount=50&UserID="+encodeParam(userid)+"&typeid="+typeid;	
		Log.e("GetTrainningClass", url);
		
	}

	/**
	 * Encodes as UTF-8, e.g. "a b&c" becomes "a+b%26c". A null value passes through as null, and
	 * the unsupported-charset branch falls back to the raw value.
	 */
	private static String encodeParam(String value){
		if (value == null) return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	@Override
	public List<TrainClassInfo> connect() {
		saveConnectlog(url);

		StringBuilder s = new StringBuilder();
		List<TrainClassInfo> datalist=null;
		try {
			HttpGet lHttpGet = new HttpGet(url);
			lHttpGet.addHeader("Referer", "http://www.portal.example"); 
			
			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(),url);
			
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();// 获得该输入流
				BufferedReader lBufferReader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse = null;
				while ((sResponse = lBufferReader.readLine()) != null) {
					s = s.append(sResponse);
				}

				JSONObject jsonObject=new JSONObject(s.toString());	
				// A totalCount of 0 or less returns null. The finally block still logs the body
				// before the method returns.
				if (Integer.parseInt(jsonObject.get("totalCount").toString())<=0) return null;
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<TrainClassInfo>>(){}.getType();
				// The TypeToken keeps TrainClassInfo as the element type. A missing
				// TrainClassInfoList key throws, and the result stays null.
				datalist=gson.fromJson(jsonObject.get("TrainClassInfoList").toString(), type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		// Null for a non-200 status or any exception; otherwise the parsed list.
		return datalist;
	}

}
