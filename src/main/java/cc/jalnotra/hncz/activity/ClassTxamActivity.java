/*
 * Shows a class's exam results for the tc_id passed in the intent, using three tabs (student,
 * course, depart). Each tab has an indicator image, a label and a list, and selecting a tab shows
 * only its own image and list. The screen opens on the course tab, and all three labels are
 * hidden. GetRankInfoListThread fetches results with GetClassExam on a worker thread and posts
 * them to the main thread. There, ranktype chooses which list is filled. onCreate must set the
 * layout and tc_id before initData, since initData finds views and starts the thread that reads
 * tc_id.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.ClassExamAdapter;
import cc.jalnotra.hncz.appinterface.GetClassExam;
import cc.jalnotra.hncz.data.ClassExamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级考试界面
 */
public class ClassTxamActivity extends BaseActivity {
	/**
	 * Holds the three indicator images so that each tab can hide all of them and then show its
	 * own.
	 */
	private List<ImageView> ivList;
	private ImageView backIV = null;
	private ImageView studentIV = null;
	private ImageView courseIV = null;
	private ImageView departIV = null;

	private TextView studentTV = null;
	private TextView courseTV = null;
	private TextView departTV = null;

	private ListView studentLV = null;
	private ListView courseLV = null;
	private ListView departLV = null;

	private TextView nameTV = null;
	private TextView scoreTV = null;
	/**
	 * Only the course list gets an adapter here; the student and depart lists have none.
	 */
	private ClassExamAdapter courseAdatper = null;
	private List<ClassExamInfo> studentList;
	private List<ClassExamInfo> courseList;
	private List<ClassExamInfo> departList;
	/**
	 * Replaced in onCreate by the "tc_id" extra, which is null when absent; the worker reads it
	 * when it runs.
	 */
	private String tc_id = "";

	@Override
	public void initData() {
		backIV = (ImageView) findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ClassTxamActivity.this.finish();
			}
		});
		studentList = new ArrayList<ClassExamInfo>();
		courseList = new ArrayList<ClassExamInfo>();
		departList = new ArrayList<ClassExamInfo>();

		ivList = new ArrayList<ImageView>();
		studentIV = (ImageView) findViewById(R.id.scoreStudentIV);
		courseIV = (ImageView) findViewById(R.id.scoreCOURSEIV);
		departIV = (ImageView) findViewById(R.id.scoreDepartIV);
		ivList.add(studentIV);
		ivList.add(courseIV);
		ivList.add(departIV);
		studentTV = (TextView) findViewById(R.id.scoreStudentTV);
		courseTV = (TextView) findViewById(R.id.scoreCourseTV);
		departTV = (TextView) findViewById(R.id.scoreDepartTV);

		studentLV = (ListView) findViewById(R.id.scoreStudentLV);
		courseLV = (ListView) findViewById(R.id.scoreCourseLV);
		departLV = (ListView) findViewById(R.id.scoreDepartLV);

		courseAdatper = new ClassExamAdapter(courseList, this);
		courseLV.setAdapter(courseAdatper);

		nameTV = (TextView) findViewById(R.id.scoreTV2);
		scoreTV = (TextView) findViewById(R.id.scoreTV3);

		// Each label is set to GONE here, so none of them can be tapped while hidden.
		studentTV.setBackgroundResource(R.drawable.search_press);
		studentTV.setVisibility(View.GONE);
		courseTV.setBackgroundResource(R.drawable.search_nomal);
		courseTV.setVisibility(View.GONE);
		departTV.setBackgroundResource(R.drawable.search_nomal);
		departTV.setVisibility(View.GONE);

		studentTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nameTV.setText("");
				scoreTV.setText("");
				for (int i = 0; i < ivList.size(); i++) {
					ivList.get(i).setVisibility(View.INVISIBLE);
				}
				studentIV.setVisibility(View.VISIBLE);

				studentLV.setVisibility(View.VISIBLE);
				courseLV.setVisibility(View.GONE);
				departLV.setVisibility(View.GONE);

				studentTV.setBackgroundResource(R.drawable.search_press);
				courseTV.setBackgroundResource(R.drawable.search_nomal);
				departTV.setBackgroundResource(R.drawable.search_nomal);

			}
		});
		// Selects the course tab at startup, with the same steps a tab click performs.
		nameTV.setText("");
		scoreTV.setText("");
		for (int i = 0; i < ivList.size(); i++) {
			ivList.get(i).setVisibility(View.INVISIBLE);
		}
		courseIV.setVisibility(View.VISIBLE);
		studentLV.setVisibility(View.GONE);
		courseLV.setVisibility(View.VISIBLE);
		departLV.setVisibility(View.GONE);

		studentTV.setBackgroundResource(R.drawable.search_nomal);
		courseTV.setBackgroundResource(R.drawable.search_press);
		departTV.setBackgroundResource(R.drawable.search_nomal);
		departTV.setVisibility(View.GONE);

		departTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				nameTV.setText("");
				scoreTV.setText("");
				for (int i = 0; i < ivList.size(); i++) {
					ivList.get(i).setVisibility(View.INVISIBLE);
				}
				departIV.setVisibility(View.VISIBLE);

				studentLV.setVisibility(View.GONE);
				courseLV.setVisibility(View.GONE);
				departLV.setVisibility(View.VISIBLE);

				studentTV.setBackgroundResource(R.drawable.search_nomal);
				courseTV.setBackgroundResource(R.drawable.search_nomal);
				departTV.setBackgroundResource(R.drawable.search_press);

			}
		});

		// ranktype 2 sends the results to courseList, the list bound to courseAdatper.
		new GetRankInfoListThread(2, 30).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classexamlayout);
		// Must come before initData, which starts the thread that reads tc_id.
		tc_id = getIntent().getStringExtra("tc_id");
		
		initData();
	}

	class GetRankInfoListThread extends Thread {
		private int totalCount;
		private int ranktype;
		/**
		 * Created while the thread object is built on the main thread, so its posts run on the
		 * main thread.
		 */
		private Handler handler = new Handler();

		public GetRankInfoListThread(int ranktype, int totalCount) {
			this.ranktype = ranktype;
			this.totalCount = totalCount;
		}

		public void run() {
			final List<ClassExamInfo> lRankInfoList = new GetClassExam(tc_id)
					.connect();
			handler.post(new Runnable() {
				public void run() {
					// A null or empty result leaves all lists unchanged; otherwise clear then
					// addAll refills the selected list in place, keeping the instance the adapter
					// holds.
					if (lRankInfoList != null && lRankInfoList.size() > 0) {
						if (ranktype == 1) {
							studentList.clear();
							studentList.addAll(lRankInfoList);

							for (int i = 0; i < studentList.size(); i++) {
								ClassExamInfo info = studentList.get(i);
							}
						} else if (ranktype == 2) {
							courseList.clear();
							courseList.addAll(lRankInfoList);
						} else if (ranktype == 3) {
							departList.clear();
							departList.addAll(lRankInfoList);
						}

					}

					// Only courseList is shown through an adapter, so only ranktype 2 triggers a
					// refresh.
					if (ranktype == 2 && courseList != null
							&& courseList.size() > 0) {
						courseAdatper.notifyDataSetChanged();
					}
				}
			});
		}

	}
}
