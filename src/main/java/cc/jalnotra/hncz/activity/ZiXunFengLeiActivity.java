/*
 * Shows a paged list of articles for a channel id taken from the launching intent, loading twenty
 * per page on background threads and fetching more when the list is scrolled to its end. Each
 * loader thread fetches through GetArticleInfoList, then posts a runnable through a Handler built
 * on the UI thread, so the shared list and adapter are changed there. isAdding blocks a second
 * append while one is pending, and nodata stops further requests once a short or empty page
 * arrives.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.adapter.ArticleInfoAdapter;
import cc.jalnotra.hncz.appinterface.GetArticleInfoList;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFengLeiActivity extends Activity {

	/**
	 * Read from the intent extra "id" only when the network is up; it is passed to every fetch as
	 * the channel name.
	 */
	private String channelId;

	private boolean isAdding;// 是否添加数据
	private boolean nodata;// 是否读取不到数据
	private List<ArticleInfo> mArticleInfoList;

	private ListView mArticleInfoListView;
	private ArticleInfoAdapter mArticleInfoAdapter;

	/**
	 * Starts at 1 for the initial load and is increased before each append request, so the first
	 * scroll fetches page 2.
	 */
	private int currentPage = 1;
	private int pagecont = 20;

	MainActivity mainactivity = new MainActivity();

	private Button mInfobackBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zixunfenglei);
		initdata();
	}

	private void initdata() {
		if (NetworkStatus.getNetWorkStatus(ZiXunFengLeiActivity.this) > 0) {
			channelId = getIntent().getStringExtra("id");

			// Without network this list is never created, so later code that touches it checks for
			// null.
			mArticleInfoList = new ArrayList<ArticleInfo>();
			new GetArticleInfoListThread(pagecont, currentPage, channelId).start();
		} else {
			Toast.makeText(ZiXunFengLeiActivity.this,
					getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

		mInfobackBt = (Button) findViewById(R.id.infobackhomne_bt);
		mArticleInfoListView = (ListView) findViewById(R.id.infodetail_listview);
		// The adapter is given the same list the threads append to, so notifyDataSetChanged is
		// enough to show new rows.
		mArticleInfoAdapter = new ArticleInfoAdapter(mArticleInfoList, this);
		mArticleInfoListView.setAdapter(mArticleInfoAdapter);
		mArticleInfoListView.setCacheColorHint(Color.TRANSPARENT);

		mInfobackBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the list is never created when there was no network
				if (mArticleInfoList != null) {
					mArticleInfoList.clear();
				}
				ZiXunFengLeiActivity.this.finish();
			}
		});

		mArticleInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last visible row is the last item, e.g. 20 items with first 12
				// and 8 visible; firstVisibleItem > 0 keeps an unscrolled screen from triggering.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& (firstVisibleItem > 0) && (visibleItemCount > 0)
						&& (totalItemCount > 0) && (isAdding == false)
						&& (nodata == false)) {
					if (NetworkStatus
							.getNetWorkStatus(ZiXunFengLeiActivity.this) > 0) {
						currentPage++;
						System.out.println("currentPage11111=" + currentPage);
						new AddGetArticleInfoListThread(pagecont, currentPage,
								channelId).start();
					} else {
						Toast.makeText(
								ZiXunFengLeiActivity.this,
								getString(R.string.no_network),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Fetches one further page and appends it to the shown list.
	 */
	class AddGetArticleInfoListThread extends Thread {

		// 主执行程序
		private Handler handler = new Handler();
		private int PageCount, Page;
		private String ChannelName;

		public AddGetArticleInfoListThread(int PageCount, int Page,
				String ChannelName) {
			this.PageCount = PageCount;
			this.Page = Page;
			this.ChannelName = ChannelName;
			// Set at construction rather than in run, so scroll events arriving before the thread
			// starts cannot launch another request.
			isAdding = true;
		}

		@Override
		public void run() {
			final List<ArticleInfo> lArticleInfoList = new GetArticleInfoList(
					PageCount, Page, ChannelName, "").connect();
			System.out.println("PageCount=" + PageCount);
			System.out.println("Page=" + Page);
			System.out.println("ChannelName=" + ChannelName);
			if (lArticleInfoList != null && lArticleInfoList.size() > 0) {
				// A page shorter than the page size means the server has no more rows.
				if (lArticleInfoList.size() < PageCount) {
					nodata = true;
				}
			} else {
				// An empty or null result also ends paging.
				nodata = true;
			}
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Cleared on the UI thread after the result is handled, reopening the scroll
					// trigger unless nodata was set.
					isAdding = false;
					if (lArticleInfoList != null && lArticleInfoList.size() > 0) {
						mArticleInfoList.addAll(lArticleInfoList);
					}
					if (mArticleInfoList != null
							&& mArticleInfoList.size() > 0) {
						mArticleInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Loads the first page; unlike the append path it never sets nodata, and it shows a toast when
	 * nothing could be loaded.
	 */
	class GetArticleInfoListThread extends Thread {
		private Handler handler = new Handler();
		private int PageCount, Page;
		private String ChannelName;

		public GetArticleInfoListThread(int PageCount, int Page,
				String ChannelName) {
			this.PageCount = PageCount;
			this.Page = Page;
			this.ChannelName = ChannelName;
		}

		@Override
		public void run() {
			final List<ArticleInfo> lArticleInfoList = new GetArticleInfoList(
					PageCount, Page, ChannelName, "").connect();

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (lArticleInfoList != null && lArticleInfoList.size() > 0) {
						mArticleInfoList.addAll(lArticleInfoList);
					}
					if (mArticleInfoList != null
							&& mArticleInfoList.size() > 0) {
						mArticleInfoAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZiXunFengLeiActivity.this, "暂无数据",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
