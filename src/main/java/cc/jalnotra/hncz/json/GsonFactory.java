/*
 * Builds a default Gson on the first call and returns that stored instance on later calls.
 */
package cc.jalnotra.hncz.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

	private static Gson lGson ;
	
	private GsonFactory(){
		
	}
	
	public static Gson getGsonInstance(){
		if(lGson == null){
			lGson = new GsonBuilder().create();
		}
		return lGson;
	}
}
