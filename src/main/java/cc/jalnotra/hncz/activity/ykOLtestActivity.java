/*
 * Shows a list of exams loaded for the stored user and opens an exam screen when a row is tapped.
 * onCreate binds the views, creates the two backing lists, then calls initData. initData starts a
 * background loader only when the network check reports a positive status, then attaches the
 * adapter over mTestInfoList. The loader fetches the list off the main thread and posts the result
 * back through a Handler. That Handler is created on the UI thread, and the posted code appends
 * the items and notifies the adapter.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.adapter.TestAdapter;
import cc.jalnotra.hncz.appinterface.getYKTestInfoList;
import cc.jalnotra.hncz.data.testListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class ykOLtestActivity extends Activity {

	private ImageView backIv, searchIv;
	private ListView lv;
	private Context context;
	private TestAdapter mTestAdapter;
	private List mTestInfoList, mTestInfoListTemp;
	private int page, pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oltest);
		backIv = (ImageView) findViewById(R.id.ykOLtestBackIv);
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchIv = (ImageView) findViewById(R.id.ykOLtestSearchIv);
		lv = (ListView) findViewById(R.id.ykOLtestLv);
		lv.setCacheColorHint(Color.TRANSPARENT);
		context = this.getBaseContext();
		mTestInfoList = new ArrayList<>();
		mTestInfoListTemp = new ArrayList<>();
		// Must run after both lists exist: the adapter wraps mTestInfoList, and the loader appends
		// to both lists.
		initData();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.i("ykTest", "ykOLtestActivity==lv==click");
				// arg2 is the tapped row position. The exam ID is converted to a string and sent
				// with the title as extras to TestItemActivity.
				String ExamID = String.valueOf(mTestAdapter
						.getDataList().get(arg2).getExamID());
				Intent intent = new Intent(ykOLtestActivity.this,
						TestItemActivity.class);
				intent.putExtra("ExamID", ExamID);
				intent.putExtra("ExamTitle", mTestAdapter
						.getDataList().get(arg2).getExamTitle());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Only the first page is requested, with up to 20 entries.
		page = 0;
		pageCount = 20;
		if (NetworkStatus.getNetWorkStatus(this) > 0) {
			new getTestInfoListThread(page, pageCount).start();
		} else {
			Toast.makeText(ykOLtestActivity.this,
					getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
		// Adapter
		mTestAdapter = new TestAdapter(mTestInfoList, this);
		lv.setAdapter(mTestAdapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
	}

	class getTestInfoThread extends Thread {
		private Handler handler = new Handler();
		private String ExamID;

		public getTestInfoThread(String ExamID) {
			this.ExamID = ExamID;

		}

		@Override
		public void run() {

		}
	}

	/**
	 * 获取考试列表
	 * */
	class getTestInfoListThread extends Thread {
		/**
		 * Built as a field when the thread object is constructed in initData, which runs on the UI
		 * thread, so posted work runs on the main thread.
		 */
		private Handler handler = new Handler();
		private int page;
		private int pagecount;

		public getTestInfoListThread(int page, int pagecount) {
			this.page = page;
			this.pagecount = pagecount;
		}

		@Override
		public void run() {
			// connect() runs on this worker thread, and its result may be null or empty.
			final List<testListInfo> lTestInfoList = new getYKTestInfoList(page,
					pagecount, LightDBHelper.getUserMail(context)).connect();
			// The thread starts before initData sets the adapter. This runnable still runs later
			// on the main looper, after the current main-thread work is done, so mTestAdapter is
			// already assigned.
			handler.post(new Runnable() {

				@Override
				public void run() {
					// New items go into both lists. Only mTestInfoList backs the adapter;
					// mTestInfoListTemp keeps its own copy of every loaded item.
					if (lTestInfoList != null && lTestInfoList.size() > 0) {
						mTestInfoList.addAll(lTestInfoList);
						mTestInfoListTemp.addAll(lTestInfoList);
					}
					// 刷新列表
					if (mTestInfoList != null && mTestInfoList.size() > 0) {
						mTestAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
}
