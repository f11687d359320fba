/*
 * Shows the user's courses, each row with the course name, teacher, credit and end date. The
 * adapter keeps the caller's list by reference, so the list's size and contents decide getCount
 * and each row. getView inflates a row once, stores its views in a HolderView tag and refills them
 * on every bind.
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
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.util.DateHelper;

import java.io.Serializable;
import java.util.List;

public class MyCourseAdapter extends BaseAdapter {
	/**
	 * The caller's list, not a copy. A null list makes getCount throw, and changes to the list
	 * show after notifyDataSetChanged.
	 */
	List<MyClassListInfo> mALLUserCourseInfo;
	private Context mContext;

	public MyCourseAdapter(List<MyClassListInfo> pList, Context pContext) {
		mALLUserCourseInfo = pList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mALLUserCourseInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mALLUserCourseInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Read before the view is prepared, so a bad position throws before anything is inflated.
		MyClassListInfo courseInfo = mALLUserCourseInfo.get(position);

		View view = convertView;
		HolderView lHolderView;
		if (view == null) {
			// Inflated with no parent, so the size attributes on the layout's root view are not
			// applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.mycourseadapter, null);
			lHolderView = new HolderView();
			// Only the name, teacher, time and score views are refilled below. The arrow and
			// layout views are stored but not read here.
			lHolderView.setCourseNameTv((TextView) view.findViewById(R.id.coursename_tv));
			lHolderView.setTeachernameTv((TextView) view.findViewById(R.id.teachername_tv));
			lHolderView.setTimeTv((TextView) view.findViewById(R.id.time_tv));
			lHolderView.setScoreTv((TextView) view.findViewById(R.id.score_tv));
			lHolderView.setArrowIv((ImageView) view.findViewById(R.id.arrow_iv));
			lHolderView.setLayout((RelativeLayout) view.findViewById(R.id.layout));
			view.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) view.getTag();
		}
		// A null entry skips the refill, so a recycled row keeps whatever text it showed before.
		if (courseInfo != null) {
			lHolderView.getCourseNameTv().setText(courseInfo.getCourseName());
			lHolderView.getTeachernameTv()
					.setText(mContext.getString(R.string.course_teachername) + ":" + courseInfo.getTeachername());
			lHolderView.getScoreTv()
					.setText(mContext.getString(R.string.course_score) + ":" + courseInfo.getCourseCredit());
			// The end time is parsed with the 14-character pattern yyyyMMddHHmmss and shown as
			// yyyy.MM.dd, which drops the time of day.
			String time = DateHelper.getDateText(courseInfo.getEndTime(),
					"yyyyMMddHHmmss", "yyyy.MM.dd");
			lHolderView.getTimeTv().setText(time);
		}

		return view;
	}

	/**
	 * A view holder kept in the row's tag. Its getters and setters only wrap the fields.
	 */
	class HolderView implements Serializable {
		private RelativeLayout layout;
		private ImageView leftIv;
		private ImageView arrowIv;
		private TextView courseNameTv;
		private TextView teachernameTv;
		private TextView scoreTv;
		private TextView TimeTv;
		private static final long serialVersionUID = 8202294968497901240L;

		public RelativeLayout getLayout() {
			return layout;
		}

		public void setLayout(RelativeLayout layout) {
			this.layout = layout;
		}

		public TextView getTimeTv() {
			return TimeTv;
		}

		public void setTimeTv(TextView timeTv) {
			TimeTv = timeTv;
		}

		public ImageView getLeftIv() {
			return leftIv;
		}

		public void setLeftIv(ImageView leftIv) {
			this.leftIv = leftIv;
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
