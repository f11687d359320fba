/*
 * Shows courseware ranking rows, each with a RankInfo's index, student name and value in three
 * text views. getView inflates a row only when no recycled view is given and otherwise takes the
 * cached HolderView from the view tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.RankInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 课件排名
 */
public class CoursewareRankAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so the adapter always reads the caller's current list.
	 */
	private List<RankInfo> mRankInfoList;
	private Context mContext;

	public CoursewareRankAdapter(List<RankInfo> pRankInfoList, Context pContext) {
		mRankInfoList = pRankInfoList;
		mContext = pContext;
	}

	
	public int getCount() {
		return mRankInfoList.size();
	}

	public Object getItem(int position) {
		return mRankInfoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Lookups by findViewById run once for each inflated row; later binds only set text.
	 */
	public View getView(final int position, View rootView, ViewGroup parent) {
		RankInfo lRankInfo = mRankInfoList.get(position);
		HolderView lHolderView;
		if (rootView == null) {
			rootView = LayoutInflater.from(mContext).inflate(R.layout.coursewarerankadapter, null);
			lHolderView = new HolderView();
			lHolderView.setRankTv((TextView) rootView.findViewById(R.id.rank_tv));
			lHolderView.setStudentTv((TextView) rootView.findViewById(R.id.student_tv));
			lHolderView.setFinishCourseWareTv((TextView) rootView.findViewById(R.id.finishcourseware_tv));
			rootView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) rootView.getTag();
		}

		// With a null element the three views are left untouched, so a recycled row still shows
		// its earlier data.
		if(lRankInfo != null){
			// The "" concatenation makes a String so the int is not passed to setText as a
			// resource id; index 12 displays as "12".
			lHolderView.getRankTv().setText(lRankInfo.getIndex()+"");
			lHolderView.getStudentTv().setText(lRankInfo.getName());
			lHolderView.getFinishCourseWareTv().setText(lRankInfo.getValue());
		}
		
		return rootView;
	}
	
	/**
	 * Holds the rank, student and finished-courseware views of one row.
	 */
	final class HolderView implements Serializable{
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView rankTv;
		private TextView studentTv;
		private TextView finishCourseWareTv;
		public TextView getRankTv() {
			return rankTv;
		}
		public void setRankTv(TextView rankTv) {
			this.rankTv = rankTv;
		}
		public TextView getStudentTv() {
			return studentTv;
		}
		public void setStudentTv(TextView studentTv) {
			this.studentTv = studentTv;
		}
		public TextView getFinishCourseWareTv() {
			return finishCourseWareTv;
		}
		public void setFinishCourseWareTv(TextView finishCourseWareTv) {
			this.finishCourseWareTv = finishCourseWareTv;
		}
	}
}
