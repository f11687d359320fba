/*
 * Shows each book as a row with its name and a visible image, using the bookfragment_listitem
 * layout, and reuses rows through a holder kept in the view tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.BookInfo;

import java.io.Serializable;
import java.util.List;

public class BookInfoAdapter extends BaseAdapter {
	
	private List<BookInfo> mBookInfoList;
	private Context mContext;
	
	public BookInfoAdapter(List<BookInfo> pList, Context pContext){
		mBookInfoList = pList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mBookInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBookInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View pView, ViewGroup parent) {
		
		BookInfo bookInfo = mBookInfoList.get(position);
		
		HolderView lHolderView = null;
		// Child views are looked up only when a new row is inflated; a recycled row takes them
		// from its tag.
		if(pView==null){
			pView = LayoutInflater.from(mContext).inflate(R.layout.bookfragment_listitem, null);

			lHolderView = new HolderView();
			lHolderView.titleTv = (TextView) pView.findViewById(R.id.bookInfolistTv);
			lHolderView.bookIv =  (ImageView) pView.findViewById(R.id.booklistIv);
			pView.setTag(lHolderView);
		}else{
			lHolderView = (HolderView) pView.getTag();
		}
		

		// A null book entry gets a fixed placeholder text instead of a name.
		if(bookInfo!=null){
			lHolderView.titleTv.setText(bookInfo.getBookName());
		}else{
			lHolderView.titleTv.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\u9f2e");
		}
		// Set on every call so the image shows whatever state the recycled view was in;
		// ChapterInfoAdapter uses the same layout with the image hidden.
		lHolderView.bookIv.setVisibility(View.VISIBLE);
		return pView;
	}
	

	
	/**
	 * Its fields are assigned directly by getView rather than through accessors.
	 */
	class HolderView implements Serializable{
		
		
		private static final long serialVersionUID = 8202294968497901240L;

		private ImageView bookIv;
		private TextView titleTv;
	}


	

}
