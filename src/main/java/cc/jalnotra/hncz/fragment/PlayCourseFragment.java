/*
 * Shows the details of one course and opens its video when the play image is tapped. The course
 * comes from MainActivity, which may hold a UserCourseInfo, a CourseInfo or both. initdata reads
 * whichever is set and fills the same text views, progress bar and play listener from it. Views
 * are looked up through the activity, so initdata runs from onActivityCreated, after onCreateView
 * has returned the inflated layout. The back button clears both course objects on MainActivity.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.VideoActivity;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.UserCourseInfo;

/**
 * 功能:课程主界面
 */


public class PlayCourseFragment extends Fragment {

	private TextView	mTitleTv;
	private TextView	mCoursenameTv;
	private TextView	mCoursetypeTv;
	private TextView	mCourseteacheTv;
	private TextView	mScoreTv;
	private TextView	mDurationTv;
	private TextView	mCourseprogressTv;
	private TextView	mCoursedetailTv;
	private Button 		mBackBt;
	
	private ImageView 	mChooseplayIv;
	private ProgressBar mCourse_progress;
	private CourseInfo	mCourseInfo;
	private UserCourseInfo mUserCourseInfo;
	/**
	 * Each cast throws ClassCastException unless the host is MainActivity. If both course objects
	 * are set, the CourseInfo block runs second and its texts and click listener replace the
	 * user-course ones. If neither is set, the views keep their layout contents and no play
	 * listener is attached.
	 */
	private void initdata() {
		mBackBt		=(Button)getActivity().findViewById(R.id.palycourseback_bt);
		mTitleTv	=(TextView)getActivity().findViewById(R.id.title_tv);
		mCoursenameTv	=(TextView)getActivity().findViewById(R.id.coursename_tv);
		mCoursetypeTv	=(TextView)getActivity().findViewById(R.id.coursetype_tv);
		mCourseteacheTv =(TextView)getActivity().findViewById(R.id.courseteache_tv);
		mScoreTv =(TextView)getActivity().findViewById(R.id.score_tv);
		mDurationTv =(TextView)getActivity().findViewById(R.id.duration_tv);
		mCourse_progress	=(ProgressBar)getActivity().findViewById(R.id.course_progress);
		mCourseprogressTv	=(TextView)getActivity().findViewById(R.id.courseprogress_tv);
		mChooseplayIv 		=(ImageView)getActivity().findViewById(R.id.chooseplay_iv);
		mCoursedetailTv =(TextView)getActivity().findViewById(R.id.coursedetail_tv);
		mBackBt.setOnClickListener(new View.OnClickListener() {
			
			// Passes null for both courses and 0 for the two numeric arguments of setCourseInfo.
			@Override
			public void onClick(View arg0) {
				((MainActivity) getActivity()).setUserCourseInfo(null);
				((MainActivity)getActivity()).setCourseInfo(null, 0, 0);
			}
		});
		if(((MainActivity)getActivity()).getUserCourseInfo()!=null){
			mUserCourseInfo	=((MainActivity)getActivity()).getUserCourseInfo();
			mCoursenameTv.setText(mUserCourseInfo.getCourseName());
			mCoursetypeTv.setText(mUserCourseInfo.getCourseType() + "");
			mCourseteacheTv.setText(mUserCourseInfo.getTeachername());
			mScoreTv.setText(mUserCourseInfo.getCourseCredit());
			mDurationTv.setText(mUserCourseInfo.getDuration());
			// Progress may arrive as "45%" or "45". Both put 45 on the bar and show "45%" as text.
			// Null or empty shows 0. A decimal such as "45.5" puts 45 on the bar. Any other
			// form makes parsing throw NumberFormatException.
			if(mUserCourseInfo.getCurrentProgress() == null || mUserCourseInfo.getCurrentProgress().equals("")){
				mCourse_progress.setProgress(0);
				mCourseprogressTv.setText("0%");
			}else {
				String progress = mUserCourseInfo.getCurrentProgress() ;
				if(progress.contains("%")){
					progress = progress.substring(0, progress.indexOf("%"));
				}
				mCourse_progress.setProgress((int) Double.parseDouble(progress));
				mCourseprogressTv.setText(progress + "%");
			}
			mChooseplayIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Hands the course's online URL and number to VideoActivity under the keys url
					// and course_id.
					Intent lInent = new Intent(getActivity(),VideoActivity.class);
					lInent.putExtra("url", mUserCourseInfo.getONLINE_URL());
					lInent.putExtra("course_id", mUserCourseInfo.getCourseNumber());
					startActivity(lInent);
				}
			});
			mCoursedetailTv.setText(mUserCourseInfo.getDESCRIPTION());
		}
		if(((MainActivity)getActivity()).getCourseInfo()!=null){
			mCourseInfo	=((MainActivity)getActivity()).getCourseInfo();
			mCoursenameTv.setText(mCourseInfo.getCourse_Name());
			mCoursetypeTv.setText(mCourseInfo.getCourse_Type() + "");
			mCourseteacheTv.setText(mCourseInfo.getTeachername());
			// Concatenation turns the score into a String before it is passed to setText.
			mScoreTv.setText(mCourseInfo.getScore()+"");
			mDurationTv.setText(mCourseInfo.getDuration());
			
			// Same progress parsing as the user-course block above.
			if(mCourseInfo.getCurrentProgress() == null || mCourseInfo.getCurrentProgress().equals("")){
				mCourse_progress.setProgress(0);
				mCourseprogressTv.setText("0%");
			}else {
				String progress = mCourseInfo.getCurrentProgress() ;
				if(progress.contains("%")){
					progress = progress.substring(0, progress.indexOf("%"));
				}
				mCourse_progress.setProgress((int) Double.parseDouble(progress));
				mCourseprogressTv.setText(progress + "%");
			}
			mChooseplayIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent lInent = new Intent(getActivity(),VideoActivity.class);
					lInent.putExtra("url", mCourseInfo.getONLINE_URL());
					// Here the course number comes from getCourse_Number, where the user-course
					// block uses getCourseNumber.
					lInent.putExtra("course_id", mCourseInfo.getCourse_Number());
					startActivity(lInent);
				}
			});
			mCoursedetailTv.setText(mCourseInfo.getDESCRIPTION());
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.courseplaylayout, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the inflated layout is already in the activity's hierarchy
		// and getActivity().findViewById can reach its views.
		super.onActivityCreated(savedInstanceState);
		initdata();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
}
