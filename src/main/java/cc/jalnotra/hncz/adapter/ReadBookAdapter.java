/*
 * Feeds a list widget from a list of Data records, one row per record, each row showing the
 * record's book type name in a single TextView. When no recycled view is offered, getView inflates
 * the row, stores its TextView in a HolderView and keeps that holder as the view's tag. Later
 * calls take the holder back from the tag, so the view lookup runs once per row.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.Data;

import java.io.Serializable;
import java.util.List;

public class ReadBookAdapter extends BaseAdapter {

	/**
	 * Kept by reference from the constructor and read directly by getCount, getItem and getView,
	 * so a null list makes all three throw.
	 */
	private List<Data> mCourseInfoList;
	private Context mContext;
	
	public ReadBookAdapter(List<Data> pCourseInfoList, Context pContext) {
		this.mCourseInfoList = pCourseInfoList;
		this.mContext = pContext;
	}
	
	public int getCount() {
		return mCourseInfoList.size();
	}

	public Object getItem(int position) {
		return mCourseInfoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Data lCourseInfo = mCourseInfoList.get(position);
		HolderView lHolderView = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.readbookadapter, null);

			lHolderView = new HolderView();
			lHolderView.setReadbooktatiltxt((TextView)convertView.findViewById(R.id.readbooktatiltxt));

			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}

		// A null entry skips binding, so a recycled row keeps the text of the item it last showed.
		if (lCourseInfo != null) {
			lHolderView.getReadbooktatiltxt().setText(lCourseInfo.getBookTypeName());
		}

		return convertView;
	}
	
	class HolderView implements Serializable {
		
		private TextView readbooktatiltxt;

		public TextView getReadbooktatiltxt() {
			return readbooktatiltxt;
		}

		public void setReadbooktatiltxt(TextView readbooktatiltxt) {
			this.readbooktatiltxt = readbooktatiltxt;
		}
		
	}

}
