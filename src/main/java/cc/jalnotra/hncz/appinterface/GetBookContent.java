/*
 * Fetches a book chapter's text by GET, with the title id and portal placed in the query string of
 * the base url. It returns the reply's content member as a string. Null comes back on a non-200
 * status or any error.
 */
package cc.jalnotra.hncz.appinterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public class GetBookContent extends HttpAppInterface {
	public GetBookContent(String bookTitleId) {
		super(null);

		// bookTitleId is appended as given, with no escaping, so it must already be valid inside a
		// URL query.
		url=url+"?method=getBookChapterContent&BookTitleID="+bookTitleId+"&portal=1"; 
		System.out.println("BookChapterContenturl="+url);
	}

	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				System.out.println("123345678="+s.toString());
				// String.valueOf turns a JSON null into the text "null" rather than a null result.
				// A missing content key throws, and the method then returns null.
				return String.valueOf(jsonObject.get("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
