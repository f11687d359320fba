/*
 * Shows the sign-in records for the training id from the intent, ten per page, in a
 * pull-to-refresh list that works in both directions. Pulling down resets pageIndex to 0, and the
 * result replaces the list. Pulling up moves to the next page, and the result is appended. Each
 * load runs in a GetDataTask whose background step stores the rows in a field, and onPostExecute
 * merges them on the main thread. pageIndex is shared by the listeners and the task, and it is
 * read both in the background step and after it finishes.
 */
package cc.jalnotra.hncz.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.GetUserSignListAdapter;
import cc.jalnotra.hncz.appinterface.GetUserSignList;
import cc.jalnotra.hncz.data.GetUserSignListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GetUserSignActivity extends BaseActivity {
	private GestureDetector gestureDetector;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private ImageView back;
	private TextView title_tv;
	private TextView iv;
	private String tc_id;
	private GetUserSignListAdapter getUserSignListAdapter;
	ArrayList<GetUserSignListInfo> getUserSignListInfos = new ArrayList<GetUserSignListInfo>();
	// 当前页索引
	private int pageIndex = 0;
	private PullToRefreshListView mPullToRefreshListView;
	private View view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getusersignlist);
		iv = (TextView) findViewById(R.id.iv);
		initview();

	}

	private void initdata() {
		// BOTH enables pulling down to reload and pulling up to load more.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() 
				{

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								GetUserSignActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Resetting before the task starts makes onPostExecute take the replace
						// branch.
						pageIndex = 0;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) 
					{
						String label = DateUtils.formatDateTime(
								GetUserSignActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// For example, it goes from 0 to 1 to request the second page. If nothing
						// comes back, onPostExecute steps it back so the next pull asks for the
						// same page again.
						pageIndex++;
						new GetDataTask().execute();
					}
				});

		ListView listView = mPullToRefreshListView.getRefreshableView();
		//默认的图片
		options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.loading)
						.showImageOnFail(R.drawable.loading)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.build();
		getUserSignListAdapter = new GetUserSignListAdapter(getUserSignListInfos,GetUserSignActivity.this);
		listView.setAdapter(getUserSignListAdapter);
		
		// initview already started a first-page load before calling this method, so two page-0
		// loads run at startup. Each one clears the list and refills it.
		new GetDataTask().execute();
	}

	/**
	 * 后台异步执行
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> 
	{
		List<GetUserSignListInfo> mgetUserSignListInfos;
		@Override
		protected String[] doInBackground(Void... params) {
				// Asks for 10 rows of page pageIndex. The value used is the one held when the
				// background step runs.
				mgetUserSignListInfos = new GetUserSignList( 10,pageIndex, tc_id,LightDBHelper.getUserMail(GetUserSignActivity.this)).connect();
			// The rows are passed to onPostExecute through the field above, not through this
			// return value.
			return null;
		}
		

		@Override
		protected void onPostExecute(String[] result) 
		{
			super.onPostExecute(result);

			// On page 0, a null result keeps the rows already shown.
			if (pageIndex == 0) 
				{
					if (null != mgetUserSignListInfos) {
						getUserSignListInfos.clear();
						getUserSignListInfos.addAll(mgetUserSignListInfos);
						Log.i("abcd","onPostExecute 获取到数据"+ getUserSignListInfos.size());
					}

				} 
			
			else 
				{
					if (null != mgetUserSignListInfos) {

						// Inserting at the current size appends the new page after the existing
						// rows.
						getUserSignListInfos.addAll(getUserSignListInfos.size(), mgetUserSignListInfos);

						Log.i("abcd","onPostExecute 获取到数据"+ getUserSignListInfos.size());
					} else {
						Toast.makeText(GetUserSignActivity.this,
								"已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
						// Undoes the increment from the pull-up, so pageIndex again names the last
						// page that loaded.
						pageIndex--;
					}

				}
			getUserSignListAdapter.notifyDataSetChanged();
			// Ends the refresh animation whether or not any data arrived.
			mPullToRefreshListView.onRefreshComplete();
			// The placeholder text is hidden after the first completed load, even when that load
			// returned nothing.
			iv.setVisibility(View.GONE);
		}
	}
	
	private void initview() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must be read before the task below starts, because doInBackground sends tc_id.
		tc_id  = getIntent().getStringExtra("tc_id");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		new GetDataTask().execute();
		initdata();
	}
}
