/*
 * Fetches a version text file from a fixed update URL by GET. connect returns the file's body with
 * its line breaks removed, or null on a non-200 status or an exception. compareVersion is a
 * standalone helper that orders two dotted version names.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class CheckVersion extends HttpAppInterface{
	
	public CheckVersion() {
		super(null);
		url="http://update.example:8080/update/android/hncz.txt";
	}

	/**
	 * Compares two dotted version names part by part, as numbers where both parts are numbers;
	 * a missing part counts as 0. A positive result means a is the newer one.
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		// Example: "1.10" against "1.9.2" gives a positive result at index 1, because 10 > 9.
		// "1.0" against "1" gives 0, because the missing part counts as "0".
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				// Numeric parts compare by value, so "10" beats "9". If either part fails to
				// parse, including digits too long for a long, both parts are compared as strings
				// by character order.
				c = Long.compare(Long.parseLong(p), Long.parseLong(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			// The first differing part decides. A string comparison can return any magnitude, so
			// callers should test only the sign.
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s=new StringBuilder();
		try {
			HttpGet lHttpGet=new HttpGet(url);
			HttpResponse response=lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(),url);
			Log.i("up", "upCode=="+response.getStatusLine().getStatusCode());
			if(200==response.getStatusLine().getStatusCode())
			{
				InputStream instream=response.getEntity().getContent();
				BufferedReader reader=new BufferedReader(new InputStreamReader(instream,"UTF-8"));
			     String sResponse;    
			     while ((sResponse = reader.readLine()) != null) {    
			        s = s.append(sResponse);    
			     }   
			     Log.i("up", s.toString());
				return s.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			saveResultlog(s.toString(), url);
		}
		// Null, not an empty string, signals failure here, unlike AddComment.
		return null;
	}

}
