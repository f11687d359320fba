/*
 * Feeds a list widget with one row per Node, showing title, completion status, date and a download
 * text. getView inflates a row layout only when no recycled view is given and keeps the found text
 * views in a HolderView tagged on the row. A recycled row reuses that holder instead of looking
 * its views up again. The data list is held by reference and read on each count and row request.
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
import cc.jalnotra.hncz.data.Node;

import java.io.Serializable;
import java.util.List;

public class ykVideoNodeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Node> dataList;
	

	public ykVideoNodeListAdapter(Context context, List<Node> dataList) {
		mContext = context;
		this.dataList = dataList;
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
		// The index is also the id, so ids only stay meaningful while the list order does not
		// change.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Node lNode = dataList.get(i);
		HolderView lHolderView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.nodelistlayout2, null);
			lHolderView = new HolderView();
			lHolderView.setTitle((TextView) view
					.findViewById(R.id.ykvideonodelistLayout_title));
			lHolderView.setStatus((TextView) view
					.findViewById(R.id.ykvideonodelistLayout_status));
			lHolderView.setDate((TextView) view
					.findViewById(R.id.ykvideonodelistLayout_Date));
			lHolderView.setHaveDown((TextView) view
					.findViewById(R.id.ykvideonodelistLayout_haveDown));
			view.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) view.getTag();
		}
		// A null node leaves a recycled row showing the previous node's texts.
		if (lNode != null) {
			lHolderView.getTitle().setText(lNode.getNodename());
			// A null or empty name is replaced by a fixed heading text, so the title is never left
			// blank.
			if(lNode.getNodename()==null||lNode.getNodename().equals(""))
			{
				lHolderView.getTitle().setText("前言");
			}
			// Only a status of exactly "C" shows the completed text; every other value shows the
			// not-completed one. getStatus must be non-null here because equals is called on it.
			String status="未完成";
			if (lNode.getStatus().equals("C"))
			{
				status="已完成";
			}
			lHolderView.getStatus().setText(status);

			lHolderView.getDate().setText(lNode.getDate());
			lHolderView.getHaveDown().setText(lNode.getHasDown());
		}

		return view;
	}



	/**
	 * Caches the text views looked up once per inflated row, so recycling avoids repeated
	 * findViewById calls.
	 */
	class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView title;
		private TextView status;
		private ImageView statusIV;
        
		private TextView date;
		private TextView haveDown;
		
	
	       public ImageView getStatusIV() {
			return statusIV;
		}

		public void setStatusIV(ImageView statusIV) {
			this.statusIV = statusIV;
		}
		
		
	   public TextView getHaveDown() {
			return haveDown;
		}

		public void setHaveDown(TextView haveDown) {
			this.haveDown = haveDown;
		}

	public HolderView() {
	        super();
	    }
	 
	    /**
	     * Sets only title, status and date; haveDown and statusIV stay null until their setters
	     * run.
	     */
	    public HolderView(TextView title,
	    				  TextView status,  
				           TextView date) {
	        super();
	        this.title = title;
	        this.status = status;
	        this.date = date;
	    }
	 
	    public TextView getTitle() {
	        return title;
	    }
	 
	    public void setTitle(TextView title) {
	        this.title = title;
	    }
	 
	    public TextView getStatus() {
	        return status;
	    }
	 
	    public void setStatus(TextView status) {
	        this.status = status;
	    }
	 
	    public TextView getDate() {
	        return date;
	    }
	 
	    public void setDate(TextView date) {
	        this.date = date;
	    }
		

	}

	
}
