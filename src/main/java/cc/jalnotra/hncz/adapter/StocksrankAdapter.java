/*
 * Renders ranking rows from a list of RankInfo, each showing the index, the name and the value in
 * a column the code names finished courseware. getView inflates the stocksrankadapter layout only
 * when no recycled view arrives. It then caches the three TextViews in a HolderView set as the
 * view's tag. Recycled rows reuse that holder, so lookups happen once per inflated row. Item ids
 * are simply positions.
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

public class StocksrankAdapter extends BaseAdapter {

	/**
	 * Stored by reference. getCount and getView read it on every call, so any change to the
	 * caller's list is seen on the next layout pass.
	 */
	private List<RankInfo> mRankInfoList;
	private Context mContext;
	
	public StocksrankAdapter(List<RankInfo> pRankInfoList, Context pContext) {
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
		// Read before the recycling branch, so an invalid position fails before any inflation.
		RankInfo lRankInfo = mRankInfoList.get(position);
		HolderView lHolderView = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.stocksrankadapter, null);

			lHolderView = new HolderView();
			lHolderView.setRankTv((TextView)convertView.findViewById(R.id.rank_tv));
			lHolderView.setStudentTv((TextView)convertView.findViewById(R.id.student_tv));
			lHolderView.setFinishCourseWareTv((TextView)convertView.findViewById(R.id.finishcourseware_tv));

			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}

		// Skipping null entries leaves a recycled row showing the item it displayed before.
		if (lRankInfo != null) {			
			// Appending an empty string turns the index into text. If getIndex returns an int, a
			// raw int would be taken by setText(int) as a resource id.
			lHolderView.getRankTv().setText(lRankInfo.getIndex() + "");
			// The name is shown untrimmed.
			lHolderView.getStudentTv().setText(lRankInfo.getName());
			lHolderView.getFinishCourseWareTv().setText(lRankInfo.getValue());
		}

		return convertView;
	}
	
	/**
	 * Used only as a view tag. The Serializable marker and ID have no effect on the binding done
	 * here.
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
