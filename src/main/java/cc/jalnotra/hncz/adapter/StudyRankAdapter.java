/*
 * Turns a list of RankInfo into rows showing rank index, name and value, using the
 * studyrankadapter row layout. On each getView call the row is inflated only if convertView is
 * null. Its three TextViews are then found once, kept in a HolderView and attached as the view's
 * tag. Later calls for recycled rows fetch that tag and overwrite the texts. The position is
 * returned as the item id.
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

public class StudyRankAdapter extends BaseAdapter {

	/**
	 * Shared by reference with the constructor's caller. A null list makes getCount throw on first
	 * use.
	 */
	private List<RankInfo> mRankInfoList;
	private Context mContext;
	
	public StudyRankAdapter(List<RankInfo> pRankInfoList, Context pContext) {
		this.mRankInfoList = pRankInfoList;
		this.mContext = pContext;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the recycling branch, so an out-of-range position throws before any view
		// is touched.
		RankInfo lRankInfo = mRankInfoList.get(position);
		HolderView lHolderView = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.studyrankadapter, null);

			lHolderView = new HolderView();
			lHolderView.setRankTv((TextView)convertView.findViewById(R.id.rank_tv));
			lHolderView.setStudentTv((TextView)convertView.findViewById(R.id.student_tv));
			lHolderView.setFinishCourseWareTv((TextView)convertView.findViewById(R.id.finishcourseware_tv));

			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}

		// A null entry is not bound, so the recycled row keeps its old values.
		if (lRankInfo != null) {			
			// Adding an empty string makes a String for setText. If getIndex is numeric, passing
			// it bare would resolve to setText(int) and be looked up as a string resource id.
			lHolderView.getRankTv().setText(lRankInfo.getIndex() + "");
			lHolderView.getStudentTv().setText(lRankInfo.getName());
			// The value goes to setText as returned, with no formatting.
			lHolderView.getFinishCourseWareTv().setText(lRankInfo.getValue());
		}

		return convertView;
	}
	
	/**
	 * Only ever used as the tag of its row view.
	 */
	class HolderView implements Serializable {
		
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
