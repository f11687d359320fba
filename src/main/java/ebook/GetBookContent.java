/*
 * Fetches one book chapter's content: the constructor appends a query with BookTitleID to the
 * inherited base url. connect sends an HTTP GET through the inherited client, parses the body as
 * JSON and returns its content field. It logs the request, status code and raw body through the
 * superclass's save methods.
 */
package ebook;

import cc.jalnotra.hncz.appinterface.HttpAppInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public class GetBookContent extends HttpAppInterface{
	//提交参数
	public GetBookContent (String BookTitleID) {
		super (null);
		url = url + "?method=getBookChapterContent&BookTitleID=" + BookTitleID+"&portal=1";
		System.out.println("BookChapterContenturl="+url);
		
	}
	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s=new StringBuilder();//以拼接的方式存取返回数据
		try {
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse response =lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
            // Any status other than 200 returns null; the finally block still logs the empty body.
            if(200!=response.getStatusLine().getStatusCode()){
                return null;
            }
            InputStream instream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
            String sResponse;
            // readLine drops the line breaks; valid JSON stays valid because raw line breaks may
            // only appear between tokens.
            while ((sResponse = reader.readLine()) != null) {
               s= s.append(sResponse);
            }
            JSONObject jsonObject= new JSONObject(s.toString());
            System.out.println("123345678="+s.toString());
            // A JSON null becomes the text "null", while a missing content key throws
            // JSONException, which is caught so the method returns null.
            return  String.valueOf(jsonObject.get("content")).toString();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			// Logs whatever text was read, including a partial body when parsing or reading
			// failed.
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
