/*
 * Binds a list of CommentsBean entries to rows of the item_child_commect layout. getView reuses a
 * recycled row through its ViewHolder tag, puts the commenter name and a colon in one TextView,
 * and puts the comment text in the other. That comment text is then set a second time as a
 * black-colored span.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.CommentsBean;

import java.util.List;

public class ChildCommectAdapter extends BaseAdapter {
	List<CommentsBean> commentsBeanList;
	LayoutInflater inflater;
	Context context;
	 
	public ChildCommectAdapter(Context context, List<CommentsBean> commentsBeanList){
		this. context  =   context;
		this.commentsBeanList = commentsBeanList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return commentsBeanList == null ? 0 : commentsBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_child_commect, parent, false);
			holder.child_contentTv = (TextView) convertView.findViewById(R.id.child_contentTv);
			holder.child_contentTvtwo = (TextView) convertView.findViewById(R.id.child_contentTvtwo);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups on
			// later calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentsBean commentsBean = commentsBeanList.get(position);

		// Only the length is used from this string: for content "Nice", len is 4 and the span
		// below covers 0 to 4.
		String text = "" + commentsBean.getContent();
		int len = text.length();

		// For a user name "u1" the first TextView reads "u1: ".
		holder.child_contentTv.setText(commentsBean.getUser_name()+": "); 
	    holder.child_contentTvtwo.setText(commentsBean.getContent());	
	    
		SpannableStringBuilder spannableStringBuilderThree = new SpannableStringBuilder(commentsBean.getContent());
		ForegroundColorSpan foregroundColorSpanThree = new ForegroundColorSpan(Color.BLACK);  
		spannableStringBuilderThree.setSpan(foregroundColorSpanThree, 0, 0 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		// Replaces the plain text set a few lines above with the spanned copy, so black covers the
		// whole comment.
		holder.child_contentTvtwo.setText( spannableStringBuilderThree);
		
		return convertView;
	}

	private class ViewHolder {
		TextView child_contentTv,child_contentTvtwo;
	}

}
