/*
 * Lists study questionnaires for the signed-in user and opens the chosen one if it has no result
 * yet. GetSJ_listThread fetches on a worker thread and refills dataList on the UI thread. The
 * adapter is built on dataList and is told of each change through notifyDataSetChanged. Coming
 * back from a questionnaire with RESULT_CANCELED reloads the list.
 */
package cc.jalnotra.hncz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.SJ_List_Adapter;
import cc.jalnotra.hncz.appinterface.Get_SJ_InfoList;
import cc.jalnotra.hncz.data.SJ_listInfo.QuestionNairesListBean;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习调查列表页面
 */
public class StudyInvestigationListActivity extends BaseActivity {
	/**
	 * 标题
	 */
	private TextView title;
	/**
	 * 返回按钮
	 */
	private ImageView back_iv;
	/**
	 * 展示的列表
	 */
	private ListView lv;
	/**
	 * 数据
	 */
	private List<QuestionNairesListBean> dataList;
	/**
	 * 适配器
	 */
	private SJ_List_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pclist);
		title = (TextView) findViewById(R.id.pc_title);
		back_iv = (ImageView) findViewById(R.id.pcBackIv);
		lv = (ListView) findViewById(R.id.pcList);
		back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("学习调查");
		dataList = new ArrayList<QuestionNairesListBean>();
		adapter = new SJ_List_Adapter(dataList, StudyInvestigationListActivity.this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// An empty result means the questionnaire is not yet answered, so it opens;
				// otherwise the result text is toasted and nothing opens.
				if (TextUtils.isEmpty(dataList.get(arg2).getResult())) {
					Intent intent = new Intent(StudyInvestigationListActivity.this,
							hn_StudyInvestigationActivity.class);
					// TargetID is parsed to an int and turned back into a string, so a non-numeric
					// id throws NumberFormatException here.
					intent.putExtra("QuestionNaireId", "" + Integer.parseInt(dataList.get(arg2).getTargetID()));
					Log.e("QuestionNaireId11111", "" + Integer.parseInt(dataList.get(arg2).getTargetID()));
					// Request code 0; onActivityResult checks only resultCode.
					startActivityForResult(intent, 0);
				} else {
					Toast.makeText(StudyInvestigationListActivity.this, dataList.get(arg2).getResult(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		GetSJ_listThread getSJ_listThread = new GetSJ_listThread(this);
		getSJ_listThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning with the back key also gives RESULT_CANCELED, so it reloads too. The list
		// is cleared first, and the thread replaces its contents on the UI thread when done.
		if (resultCode == RESULT_CANCELED) {
			dataList.clear();
			adapter.notifyDataSetChanged();
			GetSJ_listThread getSJ_listThread = new GetSJ_listThread(this);
			getSJ_listThread.start();
		}
	}

	class GetSJ_listThread extends Thread {
		Context context;
		/**
		 * Made when the thread object is constructed, which happens on the UI thread in onCreate
		 * or onActivityResult, so its posts run there.
		 */
		Handler handler = new Handler();

		public GetSJ_listThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			// The user is read from LightDBHelper on the worker thread for each load.
			Get_SJ_InfoList get_SJ_InfoList = new Get_SJ_InfoList(context, "0",
					LightDBHelper.getUserMail(StudyInvestigationListActivity.this));
			final List<QuestionNairesListBean> loadedList = get_SJ_InfoList.connect();
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Replaces the contents on the UI thread and notifies the adapter at once.
					dataList.clear();
					// A null or empty reply leaves the list empty.
					if (loadedList != null && loadedList.size() > 0) {
						dataList.addAll(loadedList);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
