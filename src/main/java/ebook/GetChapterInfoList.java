/*
 * Fetches one page of chapter entries for a single book and converts them into ChapterInfo
 * objects. The constructor adds the method name, paging values, book id and Portal=1 to the
 * inherited parameter list; connect posts them as a UTF-8 form to the inherited url, logs the
 * connection, status and body, and returns the chapterInfoList array only when the reply is 200
 * and totalCount is above zero. Every other outcome, including exceptions, gives null.
 */
package ebook;

import cc.jalnotra.hncz.appinterface.HttpAppInterface;
import cc.jalnotra.hncz.data.ChapterInfo;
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
 * 获取章节列表接口
 */
public class GetChapterInfoList extends HttpAppInterface{
	/**
	 * The book id is sent under the key BookNameID; for example (10, 2, 7) asks for page 2, ten
	 * entries per page, of book 7.
	 */
	public GetChapterInfoList(int PageCount,int Page,int BookNameId){
		super(null);
		lNameValuePairs.add(new BasicNameValuePair(
				"method", "getBookChapterInfoList"));
		lNameValuePairs.add(new BasicNameValuePair(
				"PageCount", String.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair(
				"Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair(
				"BookNameID", String.valueOf(BookNameId)));
		lNameValuePairs.add(new BasicNameValuePair(
				"Portal", "1"));	
		// Prints a GET-style URL for reading only; the request connect actually sends is a POST
		// carrying these values in the form body.
		System.out.println("book2url="+url+"?"+"method=getBookChapterInfoList"+"&BookNameID="+BookNameId+"&PageCount="+PageCount+"&Page="+Page+"&Portal=1");
	}

	@Override
	public List<ChapterInfo> connect() {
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
                // When totalCount is zero the method falls through to return null rather than an
                // empty list, so callers see null both for no chapters and for a failure.
                JSONObject jsonObject = new JSONObject(s.toString());
                List<ChapterInfo> datalist = null;
                // totalCount大于0才解析
                if(Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
                	Gson gson = GsonFactory.getGsonInstance();
                	Type type = new TypeToken<List<ChapterInfo>>(){}.getType();
                	datalist = gson.fromJson(jsonObject.get("chapterInfoList").toString(), type);
                	System.out.println("dataList:"+datalist.toString());
                	return datalist;
                }
     		}
    	}catch (Exception e) {
		     e.printStackTrace();
		}finally{
			saveResultlog(s.toString(),url);
    	}
    	return null;
	}

}
