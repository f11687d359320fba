/*
 * Fetches one page of chapters for an e-book. The constructor appends the method, paging, book id
 * and Portal pairs and prints a matching query URL. connect POSTs those pairs as a UTF-8 form to
 * the inherited url. On HTTP 200 it joins the body lines and reads totalCount, and when that count
 * is positive it maps the chapterInfoList array to ChapterInfo objects with the shared Gson. A
 * zero count, a status other than 200 or any exception gives null.
 */
package cc.jalnotra.hncz.appinterface;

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
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取电子书章节展示接口
 */
public class GetChapterInfoList extends HttpAppInterface {

	/**
	 * Portal固定为1,表示终端服务
	 * @param PageCount每页显示条数
	 * @param Page页码
	 * @param BookNameId电子书名称ID
	 */
	public GetChapterInfoList(int PageCount, int Page, int BookNameId) {
		super(null);
		// The server method name is getBookChapterInfoList, which differs from the class name.
		lNameValuePairs.add(new BasicNameValuePair("method",
				"getBookChapterInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String
				.valueOf(PageCount)));
		lNameValuePairs
				.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		// The constructor parameter BookNameId is sent under the key BookNameID.
		lNameValuePairs.add(new BasicNameValuePair("BookNameID", String
				.valueOf(BookNameId)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		// Printed for debugging only, with the parameters in a different order from the form.
		// PageCount 20, Page 1 and BookNameId 7 print
		// ?method=getBookChapterInfoList&BookNameID=7&PageCount=20&Page=1&Portal=1, while the form
		// sends PageCount, Page, BookNameID, then Portal.
		System.out.println("book2url=" + url
				+ "?method=getBookChapterInfoList&" + "BookNameID="
				+ String.valueOf(BookNameId) + "&PageCount="
				+ String.valueOf(PageCount) + "&Page=" + String.valueOf(Page)
				+ "&Portal=1");
	}

	/**
	 * @return 获取电子书章节展示列表
	 */
	public List<ChapterInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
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
				// A missing or non-numeric totalCount throws here and is caught, so connect
				// returns null.
				int totalcount=Integer.parseInt(jsonObject.get("totalCount").toString());
				// Parsing is skipped when totalCount is 0 or negative, so an empty chapter page
				// reaches the final null.
				if (totalcount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ChapterInfo>>() {
					}.getType();
					List<ChapterInfo> datalist = gson.fromJson(jsonObject.get(
							"chapterInfoList").toString(), type);
					System.out.println("dataList:" + datalist.toString());
					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs the raw reply whatever the outcome.
			saveResultlog(s.toString(), url);
		}
		return null;
	}

}
