/*
 * Shows two pull-to-refresh lists, one of notices and one of articles, and loads pages of ten
 * items for them in the background. Tapping an item opens a detail screen. onCreateView inflates
 * the layout once, wires the two tab buttons, sets up each list with its adapter and starts one
 * load for each list. Both lists share the single pageIndex counter: pulling down or switching
 * tabs sets it to 1, pulling up increments it, and each task takes a copy of it when the task is
 * built. A task's result replaces the backing list for page 1 and is appended for later pages;
 * then the adapter is notified and the refresh spinner stopped.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.ArticleWebacyivity;
import cc.jalnotra.hncz.activity.NoticeWebacyivity;
import cc.jalnotra.hncz.adapter.ArticleAdapter;
import cc.jalnotra.hncz.adapter.NoticeAdapter;
import cc.jalnotra.hncz.appinterface.GetArticleListInfo;
import cc.jalnotra.hncz.appinterface.GetNoticeInfoList;
import cc.jalnotra.hncz.data.ArticleInfoList;
import cc.jalnotra.hncz.data.NoticeInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends Fragment {
	private View view;
	private TextView iv;

	private PullToRefreshListView mPullToRefreshListView;	
	protected ListView listView;
	DisplayImageOptions options;
	private NoticeAdapter mNoticeAdapter;
	List<NoticeInfo>	mNoticeAdapterInfoList=new ArrayList<NoticeInfo>();
	List<ArticleInfoList> mArticleInfoList = new ArrayList<ArticleInfoList>();
	/**
	 * Page counter shared by the notice and article loads. It starts at 1 and steps back down when
	 * a later page comes back empty, so a repeated pull-up asks for the same page again.
	 */
	private int			pageIndex=1;
	private Button unfinishcourseBt;
	private Button finishcourseBt;
	private GestureDetector gestureDetector;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArticleAdapter mArticleAdapter;
	private PullToRefreshListView mPullToRefreshListViewtwo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in the field, so a later onCreateView reuses it instead of
		// inflating again, while the setup below still runs every time.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_notice, null);
		}
		 iv=(TextView)view.findViewById(R.id.iv);

		initview();
		initdata();
		initArticleData();
		return view;
	}

	private void initview() {
		
		((TextView)view.findViewById(R.id.title_tv)).setText("我的消息");
		
		mPullToRefreshListView=(PullToRefreshListView)view.findViewById(R.id.pull_to_refresh_listview);
		mPullToRefreshListViewtwo = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listviewtwo);
		
		unfinishcourseBt = (Button) view.findViewById(R.id.unfinishcourse_bt);
		finishcourseBt = (Button) view.findViewById(R.id.finishcourse_bt);
		// The notice tab starts selected, matching the notice list, which is the one shown by
		// default.
		unfinishcourseBt.setSelected(true);
		finishcourseBt.setSelected(false);
		unfinishcourseBt
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reset before the task is created, because the task keeps the pageIndex it
						// is created with. Page 1 replaces the list instead of appending to it.
						pageIndex=1;
						unfinishcourseBt.setSelected(true);
				        finishcourseBt.setSelected(false);
				        mPullToRefreshListView.setVisibility(View.VISIBLE);
				        mPullToRefreshListViewtwo.setVisibility(View.GONE);
				        new GetDataTask().execute();
					}
				});
		finishcourseBt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pageIndex=1;
						unfinishcourseBt.setSelected(false);
				        finishcourseBt.setSelected(true);
				        mPullToRefreshListView.setVisibility(View.GONE);
				        mPullToRefreshListViewtwo.setVisibility(View.VISIBLE);
				        new GetArticeTask().execute();
					}
				});
	}

	private void initdata() {
		// BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				String 	label =DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME
						|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);

				pageIndex	=1;
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				String 	label =DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME
						|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);
				
				// Incremented before the task is built so that the task copies the new value. For
				// example, from 2 this requests page 3, and if page 3 comes back empty the task
				// sets the counter back to 2.
				pageIndex++;
				new GetDataTask().execute();
			}

		});
		
		// The adapter goes on the inner ListView held by the pull-to-refresh wrapper.
		ListView	listView=mPullToRefreshListView.getRefreshableView();
		
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// The adapter holds the same list object that GetDataTask clears and fills, so
		// notifyDataSetChanged is enough to show new data.
		mNoticeAdapter	=new NoticeAdapter(mNoticeAdapterInfoList, getActivity());
		listView.setAdapter(mNoticeAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(),
						NoticeWebacyivity.class);
				// The pull-to-refresh list puts its header row at position 0, so position is one
				// ahead of the list index: tapping position 1 opens entry 0.
				intent.putExtra("Noticeid", mNoticeAdapterInfoList
						.get(position - 1).getNoticeid());
				Log.e("fffnoticeId",
						""
								+ mNoticeAdapterInfoList.get(position - 1)
										.getNoticeid());
				intent.putExtra("title", mNoticeAdapterInfoList
						.get(position - 1).getNoticetitle());
				startActivity(intent);
			}

		});
		// First load of page 1 for the notice list; it runs every time onCreateView does.
		new GetDataTask().execute();
	}
	private void initArticleData() {
		 // Same paging scheme as the notice list, driving GetArticeTask and mArticleInfoList
		 // instead.
		 mPullToRefreshListViewtwo.setMode(PullToRefreshBase.Mode.BOTH);
		 mPullToRefreshListViewtwo
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {

							String label = DateUtils.formatDateTime(
									getActivity(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							// Update the LastUpdatedLabel
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);

							pageIndex = 1;
							new GetArticeTask()
									.execute();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {

							String label = DateUtils.formatDateTime(
									getActivity(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							// Update the LastUpdatedLabel
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);

							pageIndex++;
							new GetArticeTask()
									.execute();
						}
					});		
			ListView listView1 = mPullToRefreshListViewtwo.getRefreshableView();
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.loading)
			.showImageOnFail(R.drawable.loading).cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
			// Shares mArticleInfoList with GetArticeTask, which clears and fills it before
			// notifying this adapter.
			mArticleAdapter=new ArticleAdapter(mArticleInfoList, getActivity());
			listView1.setAdapter(mArticleAdapter);
			
			//点击文章跳转至具体文章内容
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
					Intent intent = new Intent(getActivity(),
							ArticleWebacyivity.class);
					// As with notices, position - 1 skips the header row the pull-to-refresh list
					// adds.
					intent.putExtra("Articleid", mArticleInfoList
							.get(position - 1).getArticleid());
					Log.e("fffmNoticeId",
							mArticleInfoList
									.get(position - 1).getArticleid());
					intent.putExtra("title", mArticleInfoList
							.get(position - 1).getArticletitle());
					startActivity(intent);
				}});
			
			// First load of page 1 for the article list. Both lists start loading on creation,
			// even though only the notice list is visible.
			new GetArticeTask().execute();
	}

	
	/**
	 * Loads one page of notices in the background. Each task keeps the pageIndex it was created
	 * with, and uses it for both the request and how the result is applied.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Written on the background thread and read in onPostExecute; it stays null if connect()
		 * returned null.
		 */
		List<NoticeInfo> noticeInfoList;
		/**
		 * Copied when the task object is created on the main thread, so later changes to pageIndex
		 * do not alter this request.
		 */
		private final int page = pageIndex;
		/**
		 * Taken up front so that doInBackground never calls getActivity() from the worker thread;
		 * it is null if the fragment was not attached when the task was built.
		 */
		private final Activity activity = getActivity();
		@Override	
		protected String[] doInBackground(Void... params) {
			// Requests ten notices for this page, keyed by the user's mail read from the local
			// database.
			noticeInfoList=new GetNoticeInfoList(10, page, LightDBHelper.getUserMail(activity)).connect();
			return null;
		}
		
		@Override
	protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// For page 1, a null result leaves the current list untouched and shows no message.
			if(page==1) {
				if(noticeInfoList != null ){
				mNoticeAdapterInfoList.clear();
				mNoticeAdapterInfoList.addAll(noticeInfoList);}
			}
			else {
				if(noticeInfoList != null ){
				mNoticeAdapterInfoList.addAll(mNoticeAdapterInfoList.size(),noticeInfoList);
			}
				else if(getActivity() != null){
					Toast.makeText(getActivity(), "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
				}
				// Rolls the page back only if no other pull changed pageIndex in the meantime. For
				// example, pageIndex 4 and page 4 with an empty result give 3, but if a pull-down
				// has already set it to 1, it stays 1.
				if((noticeInfoList == null || noticeInfoList.isEmpty()) && pageIndex == page) {
					pageIndex--;
				}
				
				}
			mNoticeAdapter.notifyDataSetChanged();
			mPullToRefreshListView.onRefreshComplete();
			// The iv text is hidden after every finished load, whether or not data arrived.
			iv.setVisibility(View.GONE);
		}
	}
	
/**
 * Loads one page of articles, with the same page copy, replace-or-append and rollback rules as
 * GetDataTask.
 */
private class GetArticeTask extends AsyncTask<Void, Void, String[]> {
	List<ArticleInfoList> articleInfoLists;
	private final int page = pageIndex;
	private final Activity activity = getActivity();
	@Override
	protected String[] doInBackground(Void... params) {
		articleInfoLists = new GetArticleListInfo(10, page, LightDBHelper.getUserMail(activity)).connect();
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		if (page == 1) {
			if(articleInfoLists != null ){
			mArticleInfoList.clear();
			mArticleInfoList.addAll(articleInfoLists);
		}
		}
		else {
			if(articleInfoLists != null ){
			mArticleInfoList.addAll(mArticleInfoList.size(),articleInfoLists);
		}
			else if(getActivity() != null){
				Toast.makeText(getActivity(), "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
			}
			// Same rollback as for notices; since the counter is shared, an empty article page can
			// also lower a value set by the notice list.
			if((articleInfoLists == null || articleInfoLists.isEmpty()) && pageIndex == page) {
				pageIndex--;
			}
			
			}

		// Call onRefreshComplete when the list has been refreshed.
		mArticleAdapter.notifyDataSetChanged();
		mPullToRefreshListViewtwo.onRefreshComplete();
		iv.setVisibility(View.GONE);
		
	}
}

}
