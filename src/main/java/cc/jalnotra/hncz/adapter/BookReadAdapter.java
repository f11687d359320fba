/*
 * Shows each string of a list as one larger text row, recycling rows through a holder kept in the
 * view tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;

import java.io.Serializable;
import java.util.List;

public class BookReadAdapter extends BaseAdapter {
	/**
	 * Each string becomes one row's text, read by position.
	 */
	private List<String> mbookreadlist;
	private Context context;

	public BookReadAdapter(List<String> mbooklist, Context context) {
		this.mbookreadlist = mbooklist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mbookreadlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mbookreadlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView lHolderView = null;
		// The text view is looked up only for a new row; a recycled row gets it back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.readbooktxt, null);

			lHolderView = new HolderView();
			lHolderView.titleTv = (TextView) convertView
					.findViewById(R.id.readbooktxt);
			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}

		// With a list present, the row shows the string at this position; otherwise it shows a
		// fixed placeholder text.
		if (mbookreadlist != null) {

			lHolderView.titleTv.setText(mbookreadlist.get(position));
			// Set on every bind; the one-argument setTextSize uses scaled-pixel units, so each row
			// shows at 21sp.
			lHolderView.titleTv.setTextSize(21);
		} else {
			lHolderView.titleTv.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\u9f2e");
		}
		return convertView;
	}

	class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView titleTv;
	}
}
