/*
 * Feeds a list widget with one row per UserCourseInfo, showing course name, teacher, credit and
 * end date. getView inflates the row layout only when no recycled view is handed in. It keeps the
 * row's child views in a HolderView stored as the view's tag, so later calls read the holder back
 * and findViewById runs once per inflated row. The list given to the constructor is held by
 * reference, so count and rows follow whatever that list holds when the widget next asks.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.UserCourseInfo;
import cc.jalnotra.hncz.util.DateHelper;

import java.io.Serializable;
import java.util.List;

public class UnfinishCourseAdapter extends BaseAdapter{
	private List<UserCourseInfo> mUserCourseInfoList;
	private Context mContext;
	
	public UnfinishCourseAdapter(List<UserCourseInfo> pTaskList,Context mContext){
		mUserCourseInfoList=pTaskList;
		this.mContext=mContext;
	}

	@Override
	public int getCount() {
		return mUserCourseInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserCourseInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UserCourseInfo lUserCourseInfo = mUserCourseInfoList.get(position);
		HolderView lHolderView;
		// A null view means there is nothing to recycle; otherwise its tag must be a HolderView
		// set by this branch, since the else branch casts it.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.unfinishcourseadapter, null);
			lHolderView = new HolderView();
			lHolderView.setCourseNameTv((TextView) view.findViewById(R.id.coursename_tv));
			lHolderView.setTeachernameTv((TextView) view.findViewById(R.id.teachername_tv));
			lHolderView.setScoreTv((TextView) view.findViewById(R.id.score_tv));
			lHolderView.setTimeTv((TextView) view.findViewById(R.id.time_tv));
			lHolderView.setArrowIv((ImageView) view.findViewById(R.id.arrow_iv));
			lHolderView.setLayout((RelativeLayout)view.findViewById(R.id.layout));
			view.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) view.getTag();
		}
		// A null entry leaves the row's texts untouched, so a recycled view keeps showing the
		// previous row's values.
		if (lUserCourseInfo!=null)
		{
			lHolderView.getCourseNameTv().setText(lUserCourseInfo.getCourseName());
			// Each label comes from a string resource and is joined to its value with a colon,
			// giving label + ":" + value.
			lHolderView.getTeachernameTv().setText(mContext.getString(R.string.course_teachername)+":"+lUserCourseInfo.getTeachername());
			lHolderView.getScoreTv().setText(mContext.getString(R.string.course_score)+":"+lUserCourseInfo.getCourseCredit());
			// The end time is read with the pattern yyyyMMddHHmmss and shown as yyyy.MM.dd, so a
			// 14-digit timestamp is cut down to year, month and day joined by dots.
			String time=DateHelper.getDateText(lUserCourseInfo.getEndTime(), "yyyyMMddHHmmss", "yyyy.MM.dd");
			lHolderView.getTimeTv().setText(time);
		}
		return view;
	}

	/**
	 * Holds the child views found once per inflated row; getView fills the name, teacher, credit
	 * and time views through these getters.
	 */
	class HolderView implements Serializable{
		private static final long serialVersionUID = 8202294968497901240L;
		private RelativeLayout layout;
		private TextView courseNameTv;
		private TextView teachernameTv;
		private TextView TimeTv;
		private TextView scoreTv;
		private ImageView arrowIv;
		public RelativeLayout getLayout() {
			return layout;
		}
		public void setLayout(RelativeLayout layout) {
			this.layout = layout;
		}
		public TextView getCourseNameTv() {
			return courseNameTv;
		}
		public void setCourseNameTv(TextView courseNameTv) {
			this.courseNameTv = courseNameTv;
		}
		public TextView getTeachernameTv() {
			return teachernameTv;
		}
		public void setTeachernameTv(TextView teachernameTv) {
			this.teachernameTv = teachernameTv;
		}
		
		public TextView getTimeTv() {
			return TimeTv;
		}
		public void setTimeTv(TextView timeTv) {
			TimeTv = timeTv;
		}
		public TextView getScoreTv() {
			return scoreTv;
		}
		public void setScoreTv(TextView scoreTv) {
			this.scoreTv = scoreTv;
		}
		public ImageView getArrowIv() {
			return arrowIv;
		}
		public void setArrowIv(ImageView arrowIv) {
			this.arrowIv = arrowIv;
		}
	}

}
