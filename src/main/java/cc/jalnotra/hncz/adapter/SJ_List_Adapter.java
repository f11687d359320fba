/*
 * Binds a list of SJ_listInfo.QuestionNairesListBean items to rows showing a title and labelled
 * start and end times. Each getView call either inflates a new row and caches its three TextViews
 * in a HolderView tag, or casts that tag back from a recycled row. It then writes the item's
 * fields into the views. The list position also serves as the item id.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.SJ_listInfo;

import java.util.List;

public class SJ_List_Adapter extends BaseAdapter {
	private List<SJ_listInfo.QuestionNairesListBean> dataList;
	private Context context;

	public SJ_List_Adapter(List<SJ_listInfo.QuestionNairesListBean> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The inflater is looked up on every call but is only used when no recycled view is passed
		// in.
		LayoutInflater li = LayoutInflater.from(context);
		SJ_listInfo.QuestionNairesListBean questionNairesListBean = dataList.get(i);
		HolderView holderView = null;
		if (null == view) {
			view = li.inflate(R.layout.studyinvestigationlist_adapter, null);
			holderView = new HolderView();
			holderView.setTitle((TextView) view.findViewById(R.id.si_adapter_title));
			holderView.setEndTime((TextView) view.findViewById(R.id.si_adapter_endTime));
			holderView.setStartTime((TextView) view.findViewById(R.id.si_adapter_startTime));
			view.setTag(holderView);
		} else {
			holderView = (HolderView) view.getTag();
		}
		// A null item skips binding, so a reused row keeps the previous item's title and times.
		if(questionNairesListBean != null){
			holderView.getTitle().setText(questionNairesListBean.getTypename());
			// Both time strings are shown exactly as received, after a fixed Chinese label.
			// Nothing here parses or reformats them.
			holderView.getEndTime().setText("结束时间:" + questionNairesListBean.getEndtime());
			holderView.getStartTime().setText("开始时间:" + questionNairesListBean.getStarttime());
		}
		return view;
	}

	/**
	 * Holds the three row TextViews found once at inflation and lives as the tag of that row.
	 */
	class HolderView {
		private TextView title;
		private TextView startTime;
		private TextView endTime;

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public TextView getEndTime() {
			return endTime;
		}

		public void setEndTime(TextView endTime) {
			this.endTime = endTime;
		}

		public TextView getStartTime() {
			return startTime;
		}

		public void setStartTime(TextView startTime) {
			this.startTime = startTime;
		}
	}
}
