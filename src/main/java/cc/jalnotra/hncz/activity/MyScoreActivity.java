/*
 * Shows the signed-in user's profile and credit summary. onCreate sets the layout, then initData
 * binds the TextViews and starts GetProfileInfoThread. That thread fetches the profile with the
 * stored mail and password off the UI thread and posts a Runnable that fills the views. If the
 * fetch yields null, the cached MyApplication.profile is shown instead; if that is null too, the
 * views keep their layout text.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetProfileInfo;
import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.db.LightDBHelper;

public class MyScoreActivity extends BaseActivity {
	private TextView nameTV;
	private TextView groupTV;
	private TextView zwTV;
	private TextView totalScoreTV;
	private TextView getTotalScoreTV;
	private TextView getMustTotalScoreTV01;
	private TextView getMustTotalScoreTV02;
	private TextView getXuanTotalScoreTV01;
	private TextView getXuanTotalScoreTV02;
	private TextView courseNumberTV;
	private TextView paihangTV;
	private ImageView backIV;

	@Override
	public void initData() {
		backIV = (ImageView) findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameTV=(TextView) findViewById(R.id.personalScoreNameTV);
		groupTV=(TextView) findViewById(R.id.personalScoreGroupTV);
		zwTV=(TextView) findViewById(R.id.personalScoreZWTV);
		totalScoreTV= (TextView) findViewById(R.id.personalScoreTotalScoreTV);
		getTotalScoreTV=(TextView) findViewById(R.id.personalScoreGetScoreTV);
		getMustTotalScoreTV01=(TextView) findViewById(R.id.personalScoreGetMustScoreTV01);
		getXuanTotalScoreTV01=(TextView) findViewById(R.id.personalScoreGetXuanScoreTV01);
		getMustTotalScoreTV02 =(TextView) findViewById(R.id.personalScoreGetMustScoreTV02);
		getXuanTotalScoreTV02=(TextView) findViewById(R.id.personalScoreGetXuanScoreTV02);

		courseNumberTV=(TextView) findViewById(R.id.personalScoreCourseNumberTV);
		paihangTV=(TextView) findViewById(R.id.personalScorePaiHangTV);
		// The views are all bound before the thread starts, so the posted Runnable can write to
		// every field.
		new GetProfileInfoThread().start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalscore);
		// initData must follow setContentView, because its findViewById calls need the inflated
		// layout.
		initData();
	}

	
	
	class GetProfileInfoThread extends Thread {
		/**
		 * The initial empty Profile is always replaced by the result of connect(), which the
		 * Runnable checks for null.
		 */
		private Profile profile = new Profile();
		/**
		 * This Handler is created when the thread object is constructed in initData on the UI
		 * thread, so the post runs on the UI thread.
		 */
		private Handler handler = new Handler();
		public GetProfileInfoThread() {	
		}

		@Override
		public void run() {
			profile = new GetProfileInfo(LightDBHelper.getUserMail(MyScoreActivity.this),
					LightDBHelper.getUsePassword(MyScoreActivity.this)).connect();

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (profile != null) {
						nameTV.setText("用户名: "	+ profile.getUsername());
						// Only the group is guarded; for the other fields, a null getter result is
						// concatenated and appears as the text "null".
						if(profile.getUsergroup()!=null){
							groupTV.setText("单位: "	+ profile.getUsergroup());
						}
						zwTV.setText("用户职务 : "	+ profile.getUserZW());
						totalScoreTV.setText("应修学分: "	+ profile.getNeedCredit());
						String aTotalCredit =profile.getTotalCredit();
						// Drops the last character of the total credit, so "120X" displays as
						// "120".
						String bTotalCredit=aTotalCredit.substring(0, aTotalCredit.length()-1);
						getTotalScoreTV.setText("已获总学分: "	+ bTotalCredit);
						courseNumberTV.setText("选课数量: "	+ profile.getLearncount());
						paihangTV.setText("学分排名: "	+ profile.getScoreRank());
						getMustTotalScoreTV01.setText("已获必修分: "	+ profile.getRequiredCredit());
						getXuanTotalScoreTV01.setText("已获选修分: "	+ profile.getElectiveCredit());
						
						// The second pair of views shows the GWY credits under the same labels as
						// the first pair.
						getMustTotalScoreTV02.setText("已获必修分: "	+ profile.getGWYRequiredCredit());
						getXuanTotalScoreTV02.setText("已获选修分: "	+ profile.getGWYElectiveCredit());
					} else {
						// This is the fallback when the fresh fetch failed. It uses the
						// application-wide cached profile with the same formatting, including the
						// trimmed total credit.
						if (MyApplication.profile != null) {
							nameTV.setText("用户名: "	+ MyApplication.profile.getUsername());
							if(MyApplication.profile.getUsergroup()!=null){
								groupTV.setText("单位: "	+ MyApplication.profile.getUsergroup());
							}
							zwTV.setText("用户职务 : "	+ MyApplication.profile.getUserZW());
							totalScoreTV.setText("应修学分: "	+ MyApplication.profile.getNeedCredit());
							String aTotalCredit =MyApplication.profile.getTotalCredit();
							String bTotalCredit=aTotalCredit.substring(0, aTotalCredit.length()-1);
							getTotalScoreTV.setText("已获总学分: "	+ bTotalCredit);
							courseNumberTV.setText("选课数量: "	+ MyApplication.profile.getLearncount());
							paihangTV.setText("学分排行: "	+ MyApplication.profile.getScoreRank());
							getMustTotalScoreTV01.setText("已获必修分: "	+ MyApplication.profile.getRequiredCredit());
							getXuanTotalScoreTV01.setText("已获选修分: "	+ MyApplication.profile.getElectiveCredit());
							
							getMustTotalScoreTV02.setText("已获必修分: "	+ MyApplication.profile.getGWYRequiredCredit());
							getXuanTotalScoreTV02.setText("已获选修分: "	+ MyApplication.profile.getGWYElectiveCredit());
						}

					}
				}
			});

		}
	}



}
