/*
 * Shows a ranking list in which each RankInfo becomes a row with its index, its trimmed name and
 * its value as the score. Rows are recycled with a holder. Only when convertView is null is a new
 * row inflated and its three TextViews cached in a HolderView stored as the view's tag. Otherwise
 * the tag is cast back and the same views are refilled. The position doubles as the item id.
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

public class ScoreRankAdapter extends BaseAdapter {

	private List<RankInfo> mRankInfoList;
	private Context mContext;
	
	public ScoreRankAdapter(List<RankInfo> pRankInfoList, Context pContext) {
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
		// The item is fetched before the recycling check. An out-of-range position throws here,
		// before any view work.
		RankInfo lRankInfo = mRankInfoList.get(position);
		HolderView lHolderView = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scorerankadapter, null);

			lHolderView = new HolderView();
			lHolderView.setRankTv((TextView)convertView.findViewById(R.id.rank_tv));
			lHolderView.setStudentTv((TextView)convertView.findViewById(R.id.student_tv));
			lHolderView.setScoreTv((TextView)convertView.findViewById(R.id.score_tv));

			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}

		// Null entries are left unbound, so a recycled row would still show the previous rank,
		// name and score.
		if (lRankInfo != null) {			
			// Concatenating with an empty string forces the String overload of setText. If
			// getIndex returns an int, passing it directly would select setText(int), which treats
			// the number as a string resource id.
			lHolderView.getRankTv().setText(lRankInfo.getIndex() + "");
			// The name is trimmed before display, so a null name throws here.
			lHolderView.getStudentTv().setText(lRankInfo.getName().trim());
			lHolderView.getScoreTv().setText(lRankInfo.getValue());
		}

		return convertView;
	}
	
	/**
	 * Serializable with a fixed serialVersionUID, but getView only uses it as an in-memory view
	 * tag.
	 */
	class HolderView implements Serializable {
		
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView rankTv;
		private TextView studentTv;
		private TextView scoreTv;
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
		public TextView getScoreTv() {
			return scoreTv;
		}
		public void setScoreTv(TextView scoreTv) {
			this.scoreTv = scoreTv;
		}
		
	}

}
