/*
 * Shows one list row per article with its title, author and creation date, the author and date
 * each prefixed by a string resource label. Tapping a row opens HtmlActivity with the article's
 * content as the "url" extra when a connection is reported, or otherwise shows a no-network toast.
 * Rows are recycled through a HolderView kept in the view's tag.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.util.DateHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.io.Serializable;
import java.util.List;

public class ArticleInfoAdapter extends BaseAdapter {
	
	/**
	 * Kept by reference from the caller; getCount and getItem read it directly, so changes to the
	 * list show after notifyDataSetChanged.
	 */
	private List<ArticleInfo> mArticleInfoList;
	private Context mContext;
	
	public ArticleInfoAdapter(List<ArticleInfo> pList, Context pContext){
		mArticleInfoList = pList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mArticleInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticleInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View pView, ViewGroup parent) {
		
		// Final so the click listener below can capture the article at this position.
		final ArticleInfo lArticleInfo = mArticleInfoList.get(position);
		
		HolderView lHolderView = null;
		if(pView==null){
			// Child views are found only when a new row is inflated; a recycled row takes the same
			// holder back from its tag.
			pView = LayoutInflater.from(mContext).inflate(R.layout.articleinfoadapter, null);

			lHolderView = new HolderView();
			lHolderView.setTitleTv((TextView) pView.findViewById(R.id.title_tv));
			lHolderView.setPlaceTv((TextView) pView.findViewById(R.id.place_tv));
			lHolderView.setTimeTv((TextView) pView.findViewById(R.id.time_tv));
			lHolderView.setLayout((RelativeLayout) pView.findViewById(R.id.layout));
			pView.setTag(lHolderView);
			
			
		}else{
			lHolderView = (HolderView) pView.getTag();
		}
		
		// Replaced on every call, so a recycled row's listener always opens the article now at
		// this position.
		lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A network status above zero counts as connected.
				if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
					Intent lInent = new Intent(mContext,HtmlActivity.class);
					System.out.println(lArticleInfo.getArticleContent());
					lInent.putExtra("url", lArticleInfo.getArticleContent());
					 Log.i("url111", lArticleInfo.getArticleContent());
					 mContext.startActivity(lInent);
				} else {
					Toast.makeText(mContext,mContext.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		if(lArticleInfo!=null){
			lHolderView.getTitleTv().setText(lArticleInfo.getArticletitle());
			// Label and author are joined with a colon, giving "<author label>:<author>".
			lHolderView.getPlaceTv().setText(mContext.getString(R.string.author)+":"+lArticleInfo.getArticleAuthor());
			// Hyphens are turned into slashes to fit the parse pattern, then the date is printed
			// as yyyy.MM.dd, so a value shaped yyyy-MM-dd HH:mm:ss ends up as yyyy.MM.dd.
			String time = DateHelper.getDateText(lArticleInfo.getArticlecreatedate().replace("-", "/"), "yyyy/MM/dd HH:mm:ss", "yyyy.MM.dd");
			lHolderView.getTimeTv().setText(mContext.getString(R.string.time)+":"+ time);
		}
		return pView;
	}
	

	
	/**
	 * Holds the row's title, author and time views plus the clickable layout, found once at
	 * inflation.
	 */
	class HolderView implements Serializable{
		
		
		private static final long serialVersionUID = 8202294968497901240L;
		

		private TextView titleTv;
		private TextView placeTv;
		private TextView timeTv;
		private RelativeLayout layout;

		/**
		 * 取得 layout
		 * @return layout
		 */
		public RelativeLayout getLayout() {
			return layout;
		}
		/**
		 * 设置 layout
		 * @param layout 指定的 layout
		 */
		public void setLayout(RelativeLayout layout) {
			this.layout = layout;
		}
		/**
		 * 取得 titleTv
		 * @return titleTv
		 */
		public TextView getTitleTv() {
			return titleTv;
		}
		/**
		 * 设置 titleTv
		 * @param titleTv 指定的 titleTv
		 */
		public void setTitleTv(TextView titleTv) {
			this.titleTv = titleTv;
		}
		/**
		 * 取得 placeTv
		 * @return placeTv
		 */
		public TextView getPlaceTv() {
			return placeTv;
		}
		/**
		 * 设置 placeTv
		 * @param placeTv 指定的 placeTv
		 */
		public void setPlaceTv(TextView placeTv) {
			this.placeTv = placeTv;
		}
		/**
		 * 取得 timeTv
		 * @return timeTv
		 */
		public TextView getTimeTv() {
			return timeTv;
		}
		/**
		 * 设置 timeTv
		 * @param timeTv 指定的 timeTv
		 */
		public void setTimeTv(TextView timeTv) {
			this.timeTv = timeTv;
		}
		
	}

}
