package cc.jalnotra.hncz.appinterface;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * App平台，接口父类，封装公有方法和属性
 *
 */
public abstract class HttpAppInterface  {
	public  Context context;
	public DefaultHttpClient lClient;
	public List<NameValuePair> lNameValuePairs;
	public String url="http://training.example/ipad/default.aspx";
	
	public HttpAppInterface(Context context) {
		this.context=context;
		int timeoutConnection=20000, timeoutSocket=20000;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			lClient = new DefaultHttpClient(httpParameters);
			lNameValuePairs = new ArrayList<NameValuePair>();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public abstract Object connect();
	
	// Request logging hooks; no-ops by default
	public void saveConnectlog(String pUrl) 
	{
	}
	public void saveStatusCode(int code, String url) {
	}
	public void saveResultlog(String pResult, String pUrl) {
	}
}
