/*
 * Shows a paged list of items fetched for the tc_id from the launching intent, under a fixed
 * title, with pull-to-refresh at both ends. Pulling down resets pageIndex to 0 and replaces the
 * list; pulling up advances pageIndex and appends the next page. Each load runs GetDataTask, which
 * fetches in the background and then, on the UI thread, merges the result into
 * getPreViewClassInfos, the list the adapter holds. Tapping a row opens SpecialSpeakPDFActivity
 * with that item as the extra "GetPreViewClassInfo".
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.SpecicalSpeakerAdapter;
import cc.jalnotra.hncz.appinterface.GetPreViewClass;
import cc.jalnotra.hncz.data.GetPreViewClassInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpecialSpeakerActivity extends BaseActivity {

	private TextView title_tv;
	private String tc_id;
	private ImageView back;
	private PullToRefreshListView mPullToRefreshListView;

	protected ListView listView;
	private View view;
	private TextView iv;
	ArrayList<GetPreViewClassInfo> getPreViewClassInfos = new ArrayList<GetPreViewClassInfo>();

	private SpecicalSpeakerAdapter mSpecicalSpeakerAdapter;
	/**
	 * Shared between the refresh listeners, which set it before starting a task, and GetDataTask,
	 * which reads it in both the background fetch and onPostExecute; zero means a full reload.
	 */
	private int pageIndex = 0;/**页数*/

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;// 显示图片的配置
	private GestureDetector gestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialspeaker);
		iv = (TextView) findViewById(R.id.iv);
		initview();
		initdata();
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

		// Read before any load starts, since GetDataTask passes tc_id to the fetch.
		tc_id = getIntent().getStringExtra("tc_id");

		title_tv.setText("线下预习");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);

		// This load's result arrives on the UI thread after onCreate returns, and by then initdata
		// has created the adapter that onPostExecute notifies.
		new GetDataTask().execute();
	}

	private void initdata() {
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								SpecialSpeakerActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						pageIndex = 0;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								SpecialSpeakerActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// A failed append undoes this step, so the page number stays advanced only
						// when a page actually arrived.
						pageIndex++;// 如果向上滑，pageIndex++
						new GetDataTask().execute();
					}

				});

		ListView listView = mPullToRefreshListView.getRefreshableView();
		// Empty or failing image URIs show the loading drawable; images are cached both in memory
		// and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).build();
		mSpecicalSpeakerAdapter = new SpecicalSpeakerAdapter(getPreViewClassInfos, SpecialSpeakerActivity.this);
		listView.setAdapter(mSpecicalSpeakerAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SpecialSpeakerActivity.this,
						SpecialSpeakPDFActivity.class);
				// Subtracts one to map the tapped row to its data index, so tapping position 1
				// sends item 0.
				intent.putExtra("GetPreViewClassInfo",
						getPreViewClassInfos.get(position - 1));
				startActivity(intent);
			}

		});

		new GetDataTask().execute();
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		List<GetPreViewClassInfo> PreViewClassInfos;

		@Override
		protected String[] doInBackground(Void... params) {
			// The fetched list is kept in a field rather than returned, because onPostExecute
			// reads it from there; the String[] result is always null.
			PreViewClassInfos = new GetPreViewClass(10, pageIndex, tc_id)
					.connect();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// On page 0 a non-null result replaces the whole list, while a null one leaves it
			// unchanged with no message.
			if (pageIndex == 0) {
				if (PreViewClassInfos != null) {
					getPreViewClassInfos.clear();
					getPreViewClassInfos.addAll(PreViewClassInfos);
					Log.i("abcd",
							"onPostExecute 获取到数据"
									+ getPreViewClassInfos.size());
				}
			} else {
				if (PreViewClassInfos != null) {
					// Appending at the end keeps earlier pages in order. A null page shows a toast
					// and steps pageIndex back: with pageIndex at 2 and nothing returned it goes
					// back to 1, so the next pull-up requests 2 again.
					getPreViewClassInfos.addAll(getPreViewClassInfos.size(),
							PreViewClassInfos);
					Log.i("abcd",
							"onPostExecute 获取到数据"
									+ getPreViewClassInfos.size());
				} else {
					Toast.makeText(SpecialSpeakerActivity.this, "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
					pageIndex--;
				}
			}
			// Runs in every case, so the pull indicator always stops and the iv text view is
			// hidden after the first completed load.
			mSpecicalSpeakerAdapter.notifyDataSetChanged();
			mPullToRefreshListView.onRefreshComplete();// 更新完成
			iv.setVisibility(View.GONE);
		}

	}
}
