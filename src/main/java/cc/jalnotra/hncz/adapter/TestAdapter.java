/*
 * Lists testListInfo records, each as a row with the exam title, a labelled high score and the
 * start date reformatted for display. The backing list is exposed through getDataList, so callers
 * read and change the same list the adapter renders. getView follows the holder pattern. It
 * inflates the yktestinfolistitem layout only when given no recycled view and keeps the looked-up
 * views in a HolderView tag. Recycled rows get that holder back from the tag and only rebind text.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.testListInfo;
import cc.jalnotra.hncz.util.DateHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends BaseAdapter {
	/**
	 * The empty ArrayList is replaced by the constructor argument. After construction this field
	 * holds the caller's list, which may be null.
	 */
	private List<testListInfo> mDataList = new ArrayList<testListInfo>();

	/**
	 * Returns the live list, not a copy, so edits through it change what the adapter shows once
	 * the list redraws.
	 */
	public List<testListInfo> getDataList() {
		return mDataList;
	}

	private Context context;

	public TestAdapter(List<testListInfo> data, Context context) {
		mDataList = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int i) {
		return mDataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		testListInfo testListInfo = mDataList.get(i);
		HolderView lHolderView = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.yktestinfolistitem, null);
			lHolderView = new HolderView();
			lHolderView.setTitleTv((TextView) view.findViewById(R.id.yktestInfoListItemTitle));
			lHolderView.setDateTv((TextView) view.findViewById(R.id.ykTestInfoListItemDate));
			lHolderView.setScoreTv((TextView) view.findViewById(R.id.ykTestInfoListItemScore));
			lHolderView.setLayout((LinearLayout) view.findViewById(R.id.ykTestInfoListItemLayout));
			view.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) view.getTag();
		}
		// A null record skips binding entirely, so a reused row keeps the previous record's title,
		// score and date.
		if(testListInfo != null){
			lHolderView.getTitleTv().setText(testListInfo.getExamTitle());
			lHolderView.getScoreTv().setText("分数:"+testListInfo.getHighscore());
			// Replacing every dash with a slash makes a value of the form yyyy-MM-dd HH:mm:ss
			// match the yyyy/MM/dd HH:mm:ss input pattern. DateHelper is then asked for the
			// yyyy.MM.dd output form. A null START_DATE throws before DateHelper is reached.
			String time = DateHelper.getDateText(testListInfo.getSTART_DATE().replace("-", "/"), "yyyy/MM/dd HH:mm:ss", "yyyy.MM.dd");
			lHolderView.getDateTv().setText(time);
		}
		return view;
	}

	/**
	 * Holds the row views found at inflation and lives as the row's tag. Only the three TextViews
	 * are read during binding.
	 */
	class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;

		private TextView titleTv;
		private TextView dateTv;
		private TextView scoreTv;
		private ImageView iv;
		private LinearLayout layout;

		public ImageView getIv() {
			return iv;
		}

		public void setIv(ImageView iv) {
			this.iv = iv;
		}

		public LinearLayout getLayout() {
			return layout;
		}

		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}

		public TextView getTitleTv() {
			return titleTv;
		}

		public void setTitleTv(TextView titleTv) {
			this.titleTv = titleTv;
		}

		public TextView getDateTv() {
			return dateTv;
		}

		public void setDateTv(TextView dateTv) {
			this.dateTv = dateTv;
		}

		public TextView getScoreTv() {
			return scoreTv;
		}

		public void setScoreTv(TextView scoreTv) {
			this.scoreTv = scoreTv;
		}
	}
}
