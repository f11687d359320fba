/*
 * Fetches one page of comments for a training class, each with its replies, through a GET whose
 * full query the constructor builds. On HTTP 200, connect reads the body and walks it by hand with
 * org.json. It copies each top-level entry of the comments array into a CommentsBeanX, and each
 * entry of that entry's CommentLists.comments array into a CommentsBean attached to it. Only these
 * two levels are read. A status other than 200 leaves the result null.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.CommentsBean;
import cc.jalnotra.hncz.data.comments;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取对应培训班级的评论内容
 */
public class GetCommectList extends HttpAppInterface {

	/**
	 * @param tcid培训班级id
	 */
	public GetCommectList(String pageindex, String pagesize, String type,
			String tcid) {
		super(null);
		// ParentId=0 is fixed and the values are joined without URL encoding, so they must already
		// be safe for a query string. Pageindex 1, pagesize 10, type 2 and tcid 8 give
		// url?method=Getjy_commentListBytcid&ParentId=0&pageindex=1&pagesize=10&type=2&tcid=8.
		this.url += "?method=Getjy_commentListBytcid&ParentId=0&pageindex="
				+ pageindex + "&pagesize=" + pagesize + "&type=" + type
				+ "&tcid=" + tcid;
		Log.e("Getjy_commentListBytcid", url);
	}

	/**
	 * @return 对应培训班级的评论内容
	 */
	public List<comments.CommentsBeanX> connect() {
		
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		// Stays null until a 200 reply has been read, so a failed request returns null while a
		// later parsing error returns a list.
		List<comments.CommentsBeanX> data = null;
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
				Log.e("Getjy_commentListBytss", s.toString());
				// Created before parsing begins, so entries added before an exception are kept.
				data = new ArrayList<comments.CommentsBeanX>();

				JSONObject jsonObject = new JSONObject(s.toString());
				// A missing comments key throws at once, leaving the list empty.
				JSONArray jsonArray = jsonObject.getJSONArray("comments");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject childObj = jsonArray.getJSONObject(i);
					comments.CommentsBeanX commentsBeanX = new comments.CommentsBeanX();
					// getString throws when a key is absent, which stops the whole loop rather
					// than skipping one entry.
					commentsBeanX.setId(childObj.getString("Id"));
					commentsBeanX.setParentId(childObj.getString("ParentId"));
					commentsBeanX.setUserId(childObj.getString("UserId"));
					commentsBeanX.setUser_name(childObj.getString("user_name"));
					commentsBeanX.setCreateDate(childObj
							.getString("createDate"));
					commentsBeanX.setTitle(childObj.getString("title"));
					commentsBeanX.setContent(childObj.getString("content"));

					// 二级评论
					JSONObject commentLists_jsonObject = childObj
							.getJSONObject("CommentLists");
					JSONArray commentLists_array = commentLists_jsonObject
							.getJSONArray("comments");
					List<CommentsBean> commentsBeanList = new ArrayList<CommentsBean>();
					for (int j = 0; j < commentLists_array.length(); j++) {
						JSONObject commentLists_jsonObject2 = commentLists_array
								.getJSONObject(j);
						CommentsBean commentsBean = new CommentsBean();
						commentsBean.setId(commentLists_jsonObject2
								.getString("Id"));
						commentsBean.setParentId(commentLists_jsonObject2
								.getString("ParentId"));
						commentsBean.setUserId(commentLists_jsonObject2
								.getString("UserId"));
						commentsBean.setUser_name(commentLists_jsonObject2
								.getString("user_name"));
						commentsBean.setCreateDate(commentLists_jsonObject2
								.getString("createDate"));
						commentsBean.setTitle(commentLists_jsonObject2
								.getString("title"));
						commentsBean.setContent(commentLists_jsonObject2
								.getString("content"));
						commentsBeanList.add(commentsBean);
					}
					// Replies are attached before the parent is added, so a parent whose replies
					// fail to parse is never added.
					commentsBeanX.setCommentsBeanList(commentsBeanList);
					data.add(commentsBeanX);
				}
				// An empty comments array returns an empty list here, not null.
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Logs the body even when parsing stops partway.
			saveResultlog(s.toString(), url);
		}
		// 解析出错时返回已解析的部分
		return data;
	}

}
