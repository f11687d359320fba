/*
 * Lists sign-in records, showing each item's user name and creation date, and reuses recycled rows
 * through a holder kept in the view tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.GetUserSignListInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GetUserSignListAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	List<GetUserSignListInfo> getUserSignListInfos;
	private Context mContext;

	public GetUserSignListAdapter(List<GetUserSignListInfo> pList,Context pContext) {
		getUserSignListInfos = pList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		// Logs the size at error level on every call, which happens each time the list lays out.
		Log.e("getCount", getUserSignListInfos.size() + "");
		return getUserSignListInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return getUserSignListInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the XML root's layout params
			// without adding the row to the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.signdetails_item_adapter, parent, false);
			holder = new ViewHolder();
			holder.Signdetails_name = (TextView) convertView
					.findViewById(R.id.Signdetails_name);
			holder.Signdetails_createDate = (TextView) convertView
					.findViewById(R.id.Signdetails_createDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Fields are always rewritten, so recycled rows never show stale names or dates.
		holder.Signdetails_name.setText(getUserSignListInfos.get(position).getUser_name());
		holder.Signdetails_createDate.setText(getUserSignListInfos.get(position).getCreateDate());
		return convertView;
	}

	/**
	 * Only the two text views are assigned here; image stays null.
	 */
	private class ViewHolder {
		public ImageView image;
		public TextView Signdetails_name, Signdetails_createDate;
	}

}
