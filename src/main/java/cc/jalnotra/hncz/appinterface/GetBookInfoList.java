/*
 * Requests a page of e-book records by POSTing form fields to the inherited url through the
 * inherited client, then turns the JSON reply into BookInfo objects. The constructor only appends
 * form pairs to lNameValuePairs, and connect sends them, checks for HTTP 200 and reads the whole
 * body. It then uses the totalCount field to decide whether to parse the bookInfoList array with
 * the shared Gson instance. An empty result or any failure yields null, and the raw body is logged
 * in every case.
 */
package cc.jalnotra.hncz.appinterface;

import cc.jalnotra.hncz.data.BookInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取电子图书
 */
public class GetBookInfoList extends HttpAppInterface {

	/**
	 * 方法参数, Portal固定为1,表示终端服务
	 * @param PageCount每页显示条数
	 * @param Page页码
	 * @param BookTypeID图书类型ID
	 */
	public GetBookInfoList(int PageCount, int Page, int BookTypeID) {
		super(null);
		// Pairs are appended in this order, so PageCount 10, Page 2 and BookTypeID 5 add
		// method=getBookInfoList, PageCount=10, Page=2, Portal=1 and BookTypeID=5 to the form.
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getBookInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs
				.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		lNameValuePairs.add(new BasicNameValuePair("BookTypeID", String
				.valueOf(BookTypeID)));
	}

	/**
	 * @return 电子图书信息列表
	 */
	public List<BookInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			// Any status other than 200 skips parsing and falls through to the final return of
			// null.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				// readLine drops line breaks, so a multi-line JSON reply is joined into one
				// string, which the JSON parser accepts.
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// A missing totalCount makes get throw inside the try, which ends in null.
				int totalcount=Integer.parseInt(jsonObject.get("totalCount").toString());
				
				// A count of 0 also returns null rather than an empty list, so callers must check
				// for null.
				if (totalcount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<BookInfo>>() {
					}.getType();
					List<BookInfo> datalist = gson.fromJson(jsonObject.get(
							"bookInfoList").toString(), type);
					System.out.println("dataList:" + datalist.toString());
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success, failure and exception alike, logging whatever body text was read,
			// which may be empty.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
