/*
 * Searches either courses or news articles by a typed keyword and shows the hits in one of two
 * lists. The boolean isCourse holds the mode. It starts from the "search" extra, the two tab
 * buttons switch it, and the search button reads it. Each search starts a worker thread that
 * fetches the list off the UI thread. The thread then posts the result back through a Handler,
 * which copies it into the list the adapter already holds and notifies the adapter. Only the list
 * for the current mode is made visible.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.ArticleInfoAdapter;
import cc.jalnotra.hncz.adapter.CourseAdapter2;
import cc.jalnotra.hncz.appinterface.GetArticleInfoList;
import cc.jalnotra.hncz.appinterface.GetCourseInfoList;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 * 
 */
public class SearchActivity extends BaseActivity {
	/** 课程搜索 */
	private Button courseBtn;
	/** 资讯搜索 */
	private Button articleBtn;
	/** 返回按钮 */
	private ImageView backIV;
	/** 搜索内容文本框 */
	private EditText searchContentET;
	/** 开始搜索 */
	private Button searchBtn;
	/** 课程信息组 */
	private List<MyClassListInfo> mCourseInfoList;
	/** 课程适配器 */
	private CourseAdapter2 mCourseAdapter;
	/** 课程ListView */
	private ListView courseLV;
	/** 资讯ListView */
	private ListView articleLV;
	/** 资讯信息组 */
	private List<ArticleInfo> mArticleInfoList1;
	/** 资讯适配器 */
	private ArticleInfoAdapter mArticleInfoAdapter;
	/** 是否是课程搜索 */
	private boolean isCourse = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlayout);
		initData();
	}

	@Override
	public void initData() {
		// Each adapter is built on the list field it displays, so later results must be written
		// into these same list objects, not assigned to new ones, or the ListViews stop seeing
		// them.
		mCourseInfoList = new ArrayList<MyClassListInfo>();
		mCourseAdapter = new CourseAdapter2(mCourseInfoList, SearchActivity.this);
		courseLV = (ListView) findViewById(R.id.search_courseLV);
		courseLV.setAdapter(mCourseAdapter);

		mArticleInfoList1 = new ArrayList<ArticleInfo>();
		mArticleInfoAdapter = new ArticleInfoAdapter(mArticleInfoList1, SearchActivity.this);
		articleLV = (ListView) findViewById(R.id.search_articleLV);
		articleLV.setAdapter(mArticleInfoAdapter);

		backIV = (ImageView) findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {

			// 返回按钮监听器
			public void onClick(View arg0) {
				SearchActivity.this.finish();
			}
		});

		searchContentET = (EditText) findViewById(R.id.search_et);
		courseBtn = (Button) findViewById(R.id.search_course);
		courseBtn.setOnClickListener(new View.OnClickListener() {

			// 课程按钮监听器
			public void onClick(View arg0) {
				// Switching to the course tab always updates the mode and the selection. A search
				// starts only when the box has text; otherwise the visible list stays as it was.
				isCourse = true;
				// Both tabs are cleared before the chosen one is set, so exactly one shows as
				// selected.
				courseBtn.setSelected(false);
				articleBtn.setSelected(false);
				courseBtn.setSelected(true);
				if ((!searchContentET.getText().toString().equals("")) && (searchContentET.getText().toString() != null)) {
					String content = searchContentET.getText().toString();
					// Every course search sends the same fixed values: an empty channel name,
					// PageCount 50 and Page 1, with only the keyword changing.
					new GetCourseInfoListThread("", 50, 1, content).start();
					courseLV.setVisibility(View.VISIBLE);
					articleLV.setVisibility(View.GONE);
				}
			}
		});

		articleBtn = (Button) findViewById(R.id.search_article);
		articleBtn.setOnClickListener(new View.OnClickListener() {

			// 资讯按钮监听器
			public void onClick(View arg0) {
				// Mirrors the course tab with the roles swapped: the mode becomes articles, and
				// the article list is shown only if a search actually starts.
				isCourse = false;
				articleBtn.setSelected(false);
				courseBtn.setSelected(false);	
				articleBtn.setSelected(true);
				if ((!searchContentET.getText().toString().equals("")) && (searchContentET.getText().toString() != null)) {
					String content = searchContentET.getText().toString();
					new GetArticleInfoListThread(50, 1, content).start();
					courseLV.setVisibility(View.GONE);
					articleLV.setVisibility(View.VISIBLE);
				}
			}
		});

		searchBtn = (Button) findViewById(R.id.search_startSearchBtn);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			// 搜索监听器
			public void onClick(View arg0) {
				// Uses the mode set by the tabs or the launch extra. An empty box shows a toast
				// instead of searching, and both lists keep their previous contents.
				if (isCourse) {
					if ((!searchContentET.getText().toString().equals("")) && (searchContentET.getText().toString() != null)) {
						String content = searchContentET.getText().toString();
						new GetCourseInfoListThread("", 50, 1, content).start();
						courseLV.setVisibility(View.VISIBLE);
						articleLV.setVisibility(View.GONE);
					} else {
						Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
					}
				} else if (!isCourse) {
					if ((!searchContentET.getText().toString().equals("")) && (searchContentET.getText().toString() != null)) {
						String content = searchContentET.getText().toString();
						new GetArticleInfoListThread(50, 1, content).start();
						courseLV.setVisibility(View.GONE);
						articleLV.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// The "search" extra must be present; a null extra throws here. It sets the tab's
		// selected state and isCourse.
		if (getIntent().getStringExtra("search").equals("news")) {
			isCourse = false;
			courseBtn.setSelected(false);
			articleBtn.setSelected(false);
			articleBtn.setSelected(true);
		} else {
			// Any extra value other than "news" selects the course tab and leaves isCourse at its
			// initial true.
			courseBtn.setSelected(false);
			articleBtn.setSelected(false);
			courseBtn.setSelected(true);
		}
	}

	/**
	 * 获取课程进程
	 * 
	 */
	class GetCourseInfoListThread extends Thread {
		private String channelname;
		private int PageCount;
		private int Page;
		private String Keyword;
		/**
		 * The Handler is created when the thread object is constructed, which happens inside a
		 * click listener on the UI thread. Posted runnables therefore run on the UI thread, where
		 * the list and adapter may be touched.
		 */
		private Handler handler = new Handler();

		public GetCourseInfoListThread(String channelname, int PageCount, int Page, String KeyWord) {
			this.channelname = channelname;
			this.PageCount = PageCount;
			this.Page = Page;
			this.Keyword = KeyWord;
		}

		public void run() {
			// The fetch runs here on the worker thread, and only the posted runnable touches
			// shared state.
			final List<MyClassListInfo> lCourseInfoList = new GetCourseInfoList(channelname, PageCount, Page, Keyword, LightDBHelper.getUserMail(SearchActivity.this)).connect();
			handler.post(new Runnable() {
				public void run() {
					// Only a non-empty result replaces the shown list; a null or empty one keeps
					// the old entries. If a first search returned 5 courses and a second returns
					// none, the 5 stay visible and no toast appears, because the list is still
					// non-empty.
					if ((lCourseInfoList != null) && (lCourseInfoList.size() > 0)) {
						mCourseInfoList.clear();
						mCourseInfoList.addAll(lCourseInfoList);
					}
					if ((mCourseInfoList != null) && (mCourseInfoList.size() > 0)) {
						mCourseAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(SearchActivity.this, "您输入的信息无结果返回!", Toast.LENGTH_SHORT).show();
						mCourseAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * 获取资讯进程
	 * 
	 */
	class GetArticleInfoListThread extends Thread {
		private int PageCount;
		private int Page;
		private String keyword;
		private Handler handler = new Handler();

		public GetArticleInfoListThread(int PageCount, int Page, String KeyWord) {
			this.PageCount = PageCount;
			this.Page = Page;
			this.keyword = KeyWord;
		}

		public void run() {
			// Passes an empty string as the third argument; PageCount and Page come from the
			// caller as 50 and 1.
			final List<ArticleInfo> lArticleInfoList = new GetArticleInfoList(PageCount, Page, "", keyword).connect();
			handler.post(new Runnable() {
				public void run() {
					// Same rule as the course thread: a non-empty result replaces the list, and
					// the toast appears only when the kept list is empty.
					if (lArticleInfoList != null && lArticleInfoList.size() > 0) {
						mArticleInfoList1.clear();
						mArticleInfoList1.addAll(lArticleInfoList);
					}
					if ((mArticleInfoList1 != null) && (mArticleInfoList1.size() > 0)) {
						mArticleInfoAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(SearchActivity.this, "您输入的信息无结果返回!", Toast.LENGTH_SHORT).show();
						mArticleInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
