/*
 * Lists the questionnaires for the training id passed in the intent as "tc_id". A worker thread
 * fetches them using that id and the stored user mail, then appends them on the main thread to
 * dataList, the same list the adapter was built with. Tapping an item with an empty result opens
 * the evaluation screen for its target id. Tapping an item that already has a result only shows
 * that result as a toast.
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
import cc.jalnotra.hncz.data.SJ_listInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionNairesListActivity extends BaseActivity {
	private TextView title;
	private ImageView back_iv;
	private ListView lv;
	private SJ_List_Adapter adapter;
	private List<SJ_listInfo.QuestionNairesListBean> dataList;
	private String tc_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pclist);
		title = (TextView) findViewById(R.id.pc_title);
		back_iv = (ImageView) findViewById(R.id.pcBackIv);
		lv = (ListView) findViewById(R.id.pcList);
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title.setText("培训评估");
		tc_id = getIntent().getStringExtra("tc_id");
		dataList = new ArrayList<>();
		// The adapter keeps this list, so rows appended by the fetch thread appear after
		// notifyDataSetChanged.
		adapter = new SJ_List_Adapter(dataList,this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty or null result means the questionnaire is still open.
				if(TextUtils.isEmpty(dataList.get(position).getResult())){
					Intent intent = new Intent(GetQuestionNairesListActivity.this, TrainingevaluationActivity.class);
					intent.putExtra("witchPage","培训评估页面");
					// The target id is parsed and turned back into text, so "007" becomes "7". An
					// id that is not numeric throws NumberFormatException here.
					intent.putExtra("QuestionNaireId",""+Integer.parseInt(dataList.get(position).getTargetID()));
					intent.putExtra("tc_id",tc_id+"");
					Log.e("QuestionNaireId11111",""+Integer.parseInt(dataList.get(position).getTargetID()));
					startActivity(intent);
				}else{
					Toast.makeText(GetQuestionNairesListActivity.this, dataList.get(position).getResult(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Started after the adapter is set, so the posted update always has an adapter to refresh.
		new GetSJ_listThread(this).start();
	}
	class GetSJ_listThread extends Thread{
		Handler handler = new Handler();
		Context context;
		public GetSJ_listThread(Context context){
			this.context = context;
		}
		@Override
		public void run() {
			final List<SJ_listInfo.QuestionNairesListBean> list = new Get_SJ_InfoList(context,tc_id, LightDBHelper.getUserMail(GetQuestionNairesListActivity.this)).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A null or empty response leaves the list as it was, but the adapter is still
					// notified.
					if(list!=null&&list.size()>0){
						dataList.addAll(list);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
