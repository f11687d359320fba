/*
 * Fetches the list of book categories and returns it as Data objects parsed with the shared Gson
 * instance. The constructor sets the method and portal form fields; connect posts them, records
 * the connection, status and raw body, and returns the parsed list on a 200 reply or null on any
 * other status or any exception.
 */
package ebook;

import android.util.Log;

import cc.jalnotra.hncz.appinterface.HttpAppInterface;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 接口文档【获取栏目接口】
 */
public class GetBookSort extends HttpAppInterface{	
	public GetBookSort(){
		super(null);
		lNameValuePairs.add(new BasicNameValuePair(
				"method", "getBookSort"));
		lNameValuePairs.add(new BasicNameValuePair(
				"portal", "1"));
		Log.i("GetBookSort", url+lNameValuePairs);
	}

	@Override
	public List<Data> connect() {
		// 保存连接日志 
    	saveConnectlog(url); 	
    	StringBuilder s=new StringBuilder(); 
    	try {
     		HttpPost lHttpPost = new HttpPost(url);
     		lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,"UTF-8"));
     		HttpResponse response = lClient.execute(lHttpPost);				   
     		saveStatusCode(response.getStatusLine().getStatusCode(),url);
     		if (200 == response.getStatusLine().getStatusCode()) {
     			InputStream instream=response.getEntity().getContent();
     			BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                while ((sResponse = reader.readLine()) != null) {
                	s = s.append(sResponse);
                }
                // Writes the whole reply body to the log under the tag bookUrl= before it is
                // parsed.
                Log.i("bookUrl=",s.toString());
                JSONObject jsonObject = new JSONObject(s.toString());
                List<Data> datalist = null;
                	// No totalCount check is made here, unlike the book and chapter requests: the
                	// array under the key Data is parsed directly, and a reply without that key
                	// throws and yields null.
                	Gson gson = GsonFactory.getGsonInstance();
                	Type type = new TypeToken<List<Data>>(){}.getType();
                	datalist = gson.fromJson(jsonObject.get("Data").toString(), type);
                	System.out.println("datalist"+datalist);
                	return datalist;
     		}
    	}catch (Exception e) {
		    e.printStackTrace();
		}finally{
    		   // Also runs after the return inside the try, so the body is logged on success and
    		   // on failure alike.
    		   saveResultlog(s.toString(),url);
    	}
    	return null;
	}

}
