/*
 * Shows channels in a list, one row per ChannelInfo, and binds only the channel name to the row's
 * title. On inflation, the holder also caches three item texts, their time labels and four layouts
 * from the row layout. getView itself only fills the title text. Rows are recycled through the
 * holder kept in the view tag, in the same way as the other course adapter.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.ChannelInfo;

import java.io.Serializable;
import java.util.List;

public class CourseChannelAdapter extends BaseAdapter {


	private Context mContext;
	/**
	 * The caller's list is kept without copying, so getCount and getView always reflect its
	 * current contents.
	 */
	private List<ChannelInfo> mList;

	public CourseChannelAdapter(List<ChannelInfo> pList,Context mContext) {
		this.mList = pList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ChannelInfo lChannelInfo = mList.get(position);
		HolderView lHolderView = null;
		// Child views are looked up only when a row is first inflated; a recycled row returns its
		// cached holder from the tag.
		if (convertView == null) {
			// Inflated without a parent, so the row's layout parameters come from the ListView
			// rather than from the layout file's root.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.articlechannelinfoadapter2, null);
			lHolderView = new HolderView();

			lHolderView.setTitleTv((TextView) convertView.findViewById(R.id.title_tv));
			lHolderView.setFirstTv((TextView) convertView.findViewById(R.id.first_tv));
			lHolderView.setSecondTv((TextView) convertView.findViewById(R.id.second_tv));
			lHolderView.setThirdTv((TextView) convertView.findViewById(R.id.third_tv));
			lHolderView.setFirstTimeTv((TextView) convertView.findViewById(R.id.firsttime_tv));
			lHolderView.setSecondTimeTv((TextView) convertView.findViewById(R.id.secondtime_tv));
			lHolderView.setThirdTimeTv((TextView) convertView.findViewById(R.id.thirdtime_tv));
			lHolderView.setMoreLayout((RelativeLayout) convertView.findViewById(R.id.more_layout));
			lHolderView.setFirstLayout((RelativeLayout) convertView.findViewById(R.id.first_layout));
			lHolderView.setSecondLayout((RelativeLayout) convertView.findViewById(R.id.second_layout));
			lHolderView.setThirdLayout((RelativeLayout) convertView.findViewById(R.id.third_layout));
			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}


		// The title is set on every bind because a recycled row still shows the previous channel's
		// name.
		lHolderView.getTitleTv().setText(lChannelInfo.getChannel_name());

		return convertView;
	}

	/**
	 * Holds the row's child views so they are looked up once per inflated row instead of on every
	 * bind.
	 */
	class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;

		private TextView titleTv;
		private TextView firstTv;
		private TextView secondTv;
		private TextView thirdTv;
		private TextView firstTimeTv;
		private TextView secondTimeTv;
		private TextView thirdTimeTv;
		private RelativeLayout moreLayout;
		private RelativeLayout firstLayout;
		private RelativeLayout secondLayout;
		private RelativeLayout thirdLayout;

		public TextView getFirstTimeTv() {
			return firstTimeTv;
		}

		public void setFirstTimeTv(TextView firstTimeTv) {
			this.firstTimeTv = firstTimeTv;
		}

		public TextView getSecondTimeTv() {
			return secondTimeTv;
		}

		public void setSecondTimeTv(TextView secondTimeTv) {
			this.secondTimeTv = secondTimeTv;
		}

		public TextView getThirdTimeTv() {
			return thirdTimeTv;
		}

		public void setThirdTimeTv(TextView thirdTimeTv) {
			this.thirdTimeTv = thirdTimeTv;
		}

		public TextView getTitleTv() {
			return titleTv;
		}

		public void setTitleTv(TextView titleTv) {
			this.titleTv = titleTv;
		}

		public RelativeLayout getMoreLayout() {
			return moreLayout;
		}

		public void setMoreLayout(RelativeLayout moreLayout) {
			this.moreLayout = moreLayout;
		}

		public RelativeLayout getFirstLayout() {
			return firstLayout;
		}

		public void setFirstLayout(RelativeLayout firstLayout) {
			this.firstLayout = firstLayout;
		}

		public RelativeLayout getSecondLayout() {
			return secondLayout;
		}

		public void setSecondLayout(RelativeLayout secondLayout) {
			this.secondLayout = secondLayout;
		}

		public RelativeLayout getThirdLayout() {
			return thirdLayout;
		}

		public void setThirdLayout(RelativeLayout thirdLayout) {
			this.thirdLayout = thirdLayout;
		}

		public TextView getFirstTv() {
			return firstTv;
		}

		public void setFirstTv(TextView firstTv) {
			this.firstTv = firstTv;
		}

		public TextView getSecondTv() {
			return secondTv;
		}

		public void setSecondTv(TextView secondTv) {
			this.secondTv = secondTv;
		}

		public TextView getThirdTv() {
			return thirdTv;
		}

		public void setThirdTv(TextView thirdTv) {
			this.thirdTv = thirdTv;
		}

	}

}
