/*
 * Base class for the request classes. It holds one HttpClient with 20-second connect and read
 * timeouts, a form-field list that subclass constructors fill, and the endpoint url, which some
 * subclasses extend with a query string. Each subclass builds its request in its constructor and
 * sends it in connect, narrowing the return type. postForBody offers a shared POST-and-read path.
 * The three save methods are hooks that a subclass may override to record the url, status and body
 * of each call.
 */
package cc.jalnotra.hncz.appinterface;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * App平台，接口父类，封装公有方法和属性
 *
 */
public abstract class HttpAppInterface  {
	/**
	 * Holds whatever the constructor received; most subclasses pass null.
	 */
	public  Context context;
	public DefaultHttpClient lClient;
	public List<NameValuePair> lNameValuePairs;
	/**
	 * url is an instance field, so a query appended in one object's constructor leaves the base
	 * unchanged for every other object.
	 */
	public String url="http://training.example/ipad/default.aspx";
	
	public HttpAppInterface(Context context) {
		this.context=context;
		// Both values are in milliseconds. Connecting, and each wait for data, may take up to 20
		// seconds before a timeout exception.
		int timeoutConnection=20000, timeoutSocket=20000;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			lClient = new DefaultHttpClient(httpParameters);
			// If any step above throws, the trace is printed and lClient and lNameValuePairs stay
			// null. Subclass constructors add to lNameValuePairs right after super, so they rely
			// on this block succeeding.
			lNameValuePairs = new ArrayList<NameValuePair>();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Each subclass sends its request here and returns its own result type.
	 */
	public abstract Object connect();

	/**
	 * POSTs lNameValuePairs as a form to url and returns the reply's lines joined, or null when
	 * the status is not 200 or the request fails.
	 */
	protected String postForBody() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
				String sResponse;
				try {
					while ((sResponse = reader.readLine()) != null) {
						s.append(sResponse);
					}
				} finally {
					// Closing in finally releases the stream even when readLine throws partway
					// through.
					reader.close();
				}
				return s.toString();
			} else if (response.getEntity() != null) {
				// On a non-200 status the body is consumed unread, which releases the connection
				// so lClient can reuse it.
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs the collected text; it is empty for a non-200 status or a failure before
			// reading.
			saveResultlog(s.toString(), url);
		}
		return null;
	}
	
	// Request logging hooks; no-ops by default
	public void saveConnectlog(String pUrl) 
	{
	}
	public void saveStatusCode(int code, String url) {
	}
	public void saveResultlog(String pResult, String pUrl) {
	}
}
