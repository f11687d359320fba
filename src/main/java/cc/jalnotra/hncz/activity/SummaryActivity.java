/*
 * Shows a paged list of articles for the tc_id passed in the Intent, loaded 20 at a time by
 * GetDataTask. Pull-down resets pageIndex to 0 and reloads, while pull-up advances it and appends
 * the next page. onPostExecute merges the page into articleList on the UI thread, notifies the
 * adapter and ends the pull header. Tapping a row opens SummaryWebacyivity with the article's
 * content as its url extra.
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.SummaryAdapter;
import cc.jalnotra.hncz.appinterface.GetTCArticleList;
import cc.jalnotra.hncz.data.ArticleList;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SummaryActivity extends BaseActivity {
	private ImageView back;
	protected ListView listView;
	private PullToRefreshListView mPullToRefreshListView;
	List<ArticleList> articleList = new ArrayList<ArticleList>();
	private String tc_id;
	private TextView iv;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private SummaryAdapter summaryAdapter;
	private View view;
	/**
	 * Zero-based. It is advanced before the fetch, not rolled back when a page comes back empty,
	 * and rolled back when a later page comes back null.
	 */
	private int pageIndex = 0;// 当前页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		iv = (TextView) findViewById(R.id.iv);
		initview();
		initdata();
	}

	private void initview() {
		// Null if the Intent carries no tc_id; it is passed unchanged to every GetTCArticleList
		// request.
		tc_id = getIntent().getStringExtra("tc_id");
		((TextView) findViewById(R.id.title_tv)).setText("我的消息");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initdata() {
		// BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
		// page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉和上拉刷新事件监听
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(SummaryActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 保存上次刷新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The task reads pageIndex when it runs, so it must be set before execute.
				pageIndex = 0;
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SummaryActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 保存上次刷新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex++;
				new GetDataTask().execute();
			}

		});
		ListView listView = mPullToRefreshListView.getRefreshableView();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true).cacheOnDisc(true).build();
		summaryAdapter = new SummaryAdapter(articleList, SummaryActivity.this);
		listView.setAdapter(summaryAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				Intent intent = new Intent(SummaryActivity.this, SummaryWebacyivity.class);
				// The refreshable list has the pull header as row 0, so arg2 is one past the
				// articleList index: tapping row 1 opens articleList.get(0).
				intent.putExtra("url", articleList.get(arg2 - 1).getContent());
				startActivity(intent);
			}
		});
		// First load with pageIndex 0; iv is hidden once it completes.
		new GetDataTask().execute();
	}

	/**
	 * doInBackground keeps the page in pageArticles and returns null; onPostExecute reads that
	 * field on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		List<ArticleList> pageArticles;

		@Override
		protected String[] doInBackground(Void... params) {
			// 20 rows per page; the zero-based pageIndex is read from the activity at run time.
			pageArticles = new GetTCArticleList(20, pageIndex, tc_id, "4").connect();

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Page 0 replaces the list only when the fetch returned a list; a null reply keeps the
			// rows already shown.
			if (pageIndex == 0) {
				if (pageArticles != null) {
					articleList.clear();
					articleList.addAll(pageArticles);
				}
			} else {
				if (pageArticles != null && pageArticles.size() > 0) {
					articleList.addAll(articleList.size(), pageArticles);
				} else {
					Toast.makeText(SummaryActivity.this, "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
					// Example: a pull-up from pageIndex 2 asks for page 3. An empty page keeps
					// pageIndex at 3, while a null reply rolls it back to 2, so the next pull-up
					// asks for page 3 again.
					if (pageArticles == null) {
						pageIndex--;
					}
				}
			}

			summaryAdapter.notifyDataSetChanged();
			mPullToRefreshListView.onRefreshComplete();
			// Hidden after every completed load, whatever the load returned.
			iv.setVisibility(View.GONE);
		}
	}
}
