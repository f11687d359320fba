/*
 * Shows course ranking rows, one RankInfo per row, across three text views. Recycled rows get
 * their HolderView back from the view tag, so views are looked up only when a row is inflated. The
 * rank view gets the item's name, the name view gets its index, and the count view gets its value.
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
 * 用法：课程排名
 */
public class CourserankAdapter extends BaseAdapter {
	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	private List<RankInfo> mRankInfoList;
	private Context mContext;

	public CourserankAdapter(List<RankInfo> pRankInfoList, Context pContext) {
		mRankInfoList = pRankInfoList;
		mContext = pContext;
	}

	
	public int getCount() {
		return mRankInfoList.size();
	}

	public Object getItem(int position) {
		return mRankInfoList.get(position);
	}

	/**
	 * Row position doubles as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View rootView, ViewGroup parent) {
		RankInfo lRankInfo = mRankInfoList.get(position);
		HolderView lHolderView;
		if (rootView == null) {
			rootView = LayoutInflater.from(mContext).inflate(R.layout.courserankadapter, null);
			lHolderView = new HolderView();
			lHolderView.setCoursewareNameTv((TextView) rootView.findViewById(R.id.courserankname_tv));
			lHolderView.setCoursewareRankTv((TextView) rootView.findViewById(R.id.courserank_tv));
			lHolderView.setCoursewareCountTv((TextView) rootView.findViewById(R.id.courserankcount_tv));
			rootView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) rootView.getTag();
		}

		// A null element writes nothing, so a recycled row keeps the texts of whatever row it
		// showed before.
		if(lRankInfo != null){
			lHolderView.getCoursewareRankTv().setText(lRankInfo.getName());
			// Appending "" turns the int into a String, so setText takes the text overload instead
			// of treating the number as a resource id; index 3 shows as "3".
			lHolderView.getCoursewareNameTv().setText(lRankInfo.getIndex()+"");
			lHolderView.getCoursewareCountTv().setText(lRankInfo.getValue());
		}
		
		return rootView;
	}
	
	/**
	 * Caches the three text views found for a newly inflated row.
	 */
	final class HolderView implements Serializable{
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView coursewareNameTv;
		private TextView coursewareRankTv;
		private TextView coursewareCountTv;
		
		public TextView getCoursewareNameTv() {
			return coursewareNameTv;
		}
		public void setCoursewareNameTv(TextView coursewareNameTv) {
			this.coursewareNameTv = coursewareNameTv;
		}
		public TextView getCoursewareRankTv() {
			return coursewareRankTv;
		}
		public void setCoursewareRankTv(TextView coursewareRankTv) {
			this.coursewareRankTv = coursewareRankTv;
		}
		public TextView getCoursewareCountTv() {
			return coursewareCountTv;
		}
		public void setCoursewareCountTv(TextView coursewareCountTv) {
			this.coursewareCountTv = coursewareCountTv;
		}
		
		
	}
}
