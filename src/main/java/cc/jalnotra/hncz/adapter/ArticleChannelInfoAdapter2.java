/*
 * Shows one list row per channel: a title and up to three article slots, whose titles and dates
 * appear once that channel's articles have been fetched. On each getView, a channel with status 0
 * and a connection starts a GetArticleInfoListThread, which marks the channel 1 at once and
 * fetches on a background thread. The thread then posts back to the thread that built it to store
 * up to three articles, set status 2 and call notifyDataSetChanged so the rows redraw. Tapping a
 * filled slot opens HtmlActivity with that article's content as the "url" extra when connected, or
 * shows a no-network toast. The ChannelInfo objects in the list are the shared state: the adapter
 * reads them and the thread writes them.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.appinterface.GetArticleInfoList;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.util.DateHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.io.Serializable;
import java.util.List;

public class ArticleChannelInfoAdapter2 extends BaseAdapter {

	/**
	 * Channel items backing the rows; the adapter keeps the caller's list reference, and the load
	 * thread writes article and status fields into its elements.
	 */
	private List<ChannelInfo> mList;
	private Context mContext;

	public ArticleChannelInfoAdapter2(List<ChannelInfo> pList, Context pContext) {
		mList = pList;
		mContext = pContext;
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
		return position;
	}

	@Override
	public View getView(int position, View pView, ViewGroup parent) {
		// Final so the click listeners and the load thread below can capture this row's channel.
		final ChannelInfo lChannelInfo = mList.get(position);

		HolderView lHolderView = null;
		// Child views are looked up only for a new row; a recycled row reuses the holder stored in
		// its tag, so both branches must set and read the same HolderView type.
		if (pView == null) {
			pView = LayoutInflater.from(mContext).inflate(R.layout.articlechannelinfoadapter2, null);

			lHolderView = new HolderView();
			lHolderView.setTitleTv((TextView) pView.findViewById(R.id.title_tv));
			lHolderView.setFirstTv((TextView) pView.findViewById(R.id.first_tv));
			lHolderView.setSecondTv((TextView) pView.findViewById(R.id.second_tv));
			lHolderView.setThirdTv((TextView) pView.findViewById(R.id.third_tv));
			lHolderView.setFirstTimeTv((TextView) pView.findViewById(R.id.firsttime_tv));
			lHolderView.setSecondTimeTv((TextView) pView.findViewById(R.id.secondtime_tv));
			lHolderView.setThirdTimeTv((TextView) pView.findViewById(R.id.thirdtime_tv));
			lHolderView.setMoreLayout((RelativeLayout) pView.findViewById(R.id.more_layout));
			lHolderView.setFirstLayout((RelativeLayout) pView.findViewById(R.id.first_layout));
			lHolderView.setSecondLayout((RelativeLayout) pView.findViewById(R.id.second_layout));
			lHolderView.setThirdLayout((RelativeLayout) pView.findViewById(R.id.third_layout));
			pView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) pView.getTag();
		}

		// Listeners are set again on every call, replacing those from the row's previous position,
		// so a tap on a recycled row acts on the channel now shown; a slot does nothing while its
		// article is still null.
		lHolderView.getFirstLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lChannelInfo.getFirstArticleInfo() != null) {
					// A network status above zero is taken as connected; otherwise only a short
					// toast is shown and no activity starts.
					if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
						Intent lInent = new Intent(mContext, HtmlActivity.class);
						lInent.putExtra("url", lChannelInfo.getFirstArticleInfo().getArticleContent());
						mContext.startActivity(lInent);
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		lHolderView.getSecondLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lChannelInfo.getSecondArticleInfo() != null) {
					if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
						Intent lInent = new Intent(mContext, HtmlActivity.class);
						lInent.putExtra("url", lChannelInfo.getSecondArticleInfo().getArticleContent());
						mContext.startActivity(lInent);
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		lHolderView.getThirdLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lChannelInfo.getThirdArticleInfo() != null) {
					if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
						Intent lInent = new Intent(mContext, HtmlActivity.class);
						lInent.putExtra("url", lChannelInfo.getThirdArticleInfo().getArticleContent());
						mContext.startActivity(lInent);
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		// Status 0 means not yet requested; the thread constructor sets it to 1 before start, so
		// the frequent later getView calls for the same channel while scrolling do not start a
		// second fetch. With no connection the status stays 0, and a fetch is tried again on a
		// later redraw.
		if (lChannelInfo.getStatus() == 0 && NetworkStatus.getNetWorkStatus(mContext) > 0) {
			// Asks for page 1 with 3 items per page, matching the three slots.
			new GetArticleInfoListThread(lChannelInfo, 3, 1, lChannelInfo.getChannel_name()).start();
		}

		// All six text fields are blanked first because a recycled row still holds the last
		// channel's text; without this, a channel that has not loaded would show another channel's
		// articles.
		lHolderView.getTitleTv().setText(lChannelInfo.getChannel_name());
		lHolderView.getFirstTv().setText("");
		lHolderView.getFirstTimeTv().setText("");
		lHolderView.getSecondTv().setText("");
		lHolderView.getSecondTimeTv().setText("");
		lHolderView.getThirdTv().setText("");
		lHolderView.getThirdTimeTv().setText("");

		// Only status 2 has stored articles; at 0 or 1 the slots stay blank.
		if (lChannelInfo.getStatus() == 2) {
			if (lChannelInfo.getFirstArticleInfo() != null) {
				// Hyphens become slashes so the value matches the parse pattern below; a creation
				// date shaped yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd HH:mm:ss and is shown in
				// yyyy-MM-dd form.
				String createDate = lChannelInfo.getFirstArticleInfo().getArticlecreatedate().replace("-", "/");
				lHolderView.getFirstTv().setText(lChannelInfo.getFirstArticleInfo().getArticletitle());
				String time = DateHelper.getDateText(createDate, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd");
				lHolderView.getFirstTimeTv().setText(time);
			}

			if (lChannelInfo.getSecondArticleInfo() != null) {
				String createDate = lChannelInfo.getSecondArticleInfo().getArticlecreatedate().replace("-", "/");
				lHolderView.getSecondTv().setText(lChannelInfo.getSecondArticleInfo().getArticletitle());
				String time = DateHelper.getDateText(createDate, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd");
				lHolderView.getSecondTimeTv().setText(time);
			}

			if (lChannelInfo.getThirdArticleInfo() != null) {
				String createDate = lChannelInfo.getThirdArticleInfo().getArticlecreatedate().replace("-", "/");
				lHolderView.getThirdTv().setText(lChannelInfo.getThirdArticleInfo().getArticletitle());
				String time = DateHelper.getDateText(createDate, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd");
				lHolderView.getThirdTimeTv().setText(time);
			}

		}

		return pView;
	}

	/**
	 * Caches the eleven child views found at inflation so a recycled row skips findViewById; it is
	 * stored as the row view's tag.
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

		/**
		 * 取得 firstTimeTv
		 * 
		 * @return firstTimeTv
		 */
		public TextView getFirstTimeTv() {
			return firstTimeTv;
		}

		/**
		 * 设置 firstTimeTv
		 * 
		 * @param firstTimeTv
		 *            指定的 firstTimeTv
		 */
		public void setFirstTimeTv(TextView firstTimeTv) {
			this.firstTimeTv = firstTimeTv;
		}

		/**
		 * 取得 secondTimeTv
		 * 
		 * @return secondTimeTv
		 */
		public TextView getSecondTimeTv() {
			return secondTimeTv;
		}

		/**
		 * 设置 secondTimeTv
		 * 
		 * @param secondTimeTv
		 *            指定的 secondTimeTv
		 */
		public void setSecondTimeTv(TextView secondTimeTv) {
			this.secondTimeTv = secondTimeTv;
		}

		/**
		 * 取得 thirdTimeTv
		 * 
		 * @return thirdTimeTv
		 */
		public TextView getThirdTimeTv() {
			return thirdTimeTv;
		}

		/**
		 * 设置 thirdTimeTv
		 * 
		 * @param thirdTimeTv
		 *            指定的 thirdTimeTv
		 */
		public void setThirdTimeTv(TextView thirdTimeTv) {
			this.thirdTimeTv = thirdTimeTv;
		}

		/**
		 * 取得 titleTv
		 * 
		 * @return titleTv
		 */
		public TextView getTitleTv() {
			return titleTv;
		}

		/**
		 * 设置 titleTv
		 * 
		 * @param titleTv
		 *            指定的 titleTv
		 */
		public void setTitleTv(TextView titleTv) {
			this.titleTv = titleTv;
		}

		/**
		 * 取得 moreLayout
		 * 
		 * @return moreLayout
		 */
		public RelativeLayout getMoreLayout() {
			return moreLayout;
		}

		/**
		 * 设置 moreLayout
		 * 
		 * @param moreLayout
		 *            指定的 moreLayout
		 */
		public void setMoreLayout(RelativeLayout moreLayout) {
			this.moreLayout = moreLayout;
		}

		/**
		 * 取得 firstLayout
		 * 
		 * @return firstLayout
		 */
		public RelativeLayout getFirstLayout() {
			return firstLayout;
		}

		/**
		 * 设置 firstLayout
		 * 
		 * @param firstLayout
		 *            指定的 firstLayout
		 */
		public void setFirstLayout(RelativeLayout firstLayout) {
			this.firstLayout = firstLayout;
		}

		/**
		 * 取得 secondLayout
		 * 
		 * @return secondLayout
		 */
		public RelativeLayout getSecondLayout() {
			return secondLayout;
		}

		/**
		 * 设置 secondLayout
		 * 
		 * @param secondLayout
		 *            指定的 secondLayout
		 */
		public void setSecondLayout(RelativeLayout secondLayout) {
			this.secondLayout = secondLayout;
		}

		/**
		 * 取得 thirdLayout
		 * 
		 * @return thirdLayout
		 */
		public RelativeLayout getThirdLayout() {
			return thirdLayout;
		}

		/**
		 * 设置 thirdLayout
		 * 
		 * @param thirdLayout
		 *            指定的 thirdLayout
		 */
		public void setThirdLayout(RelativeLayout thirdLayout) {
			this.thirdLayout = thirdLayout;
		}

		/**
		 * 取得 firstTv
		 * 
		 * @return firstTv
		 */
		public TextView getFirstTv() {
			return firstTv;
		}

		/**
		 * 设置 firstTv
		 * 
		 * @param firstTv
		 *            指定的 firstTv
		 */
		public void setFirstTv(TextView firstTv) {
			this.firstTv = firstTv;
		}

		/**
		 * 取得 secondTv
		 * 
		 * @return secondTv
		 */
		public TextView getSecondTv() {
			return secondTv;
		}

		/**
		 * 设置 secondTv
		 * 
		 * @param secondTv
		 *            指定的 secondTv
		 */
		public void setSecondTv(TextView secondTv) {
			this.secondTv = secondTv;
		}

		/**
		 * 取得 thirdTv
		 * 
		 * @return thirdTv
		 */
		public TextView getThirdTv() {
			return thirdTv;
		}

		/**
		 * 设置 thirdTv
		 * 
		 * @param thirdTv
		 *            指定的 thirdTv
		 */
		public void setThirdTv(TextView thirdTv) {
			this.thirdTv = thirdTv;
		}

	}

	/**
	 * Fetches one channel's first articles off the UI thread and applies them on the thread that
	 * created the object.
	 */
	class GetArticleInfoListThread extends Thread {

		/**
		 * The field initializer runs in the constructor, which is called inside getView on the UI
		 * thread, so posted runnables run there and may touch the channel and call
		 * notifyDataSetChanged.
		 */
		private Handler handler = new Handler();

		private int PageCount;
		private int Page;
		private String ChannelName;
		ChannelInfo channelInfo;
		List<ArticleInfo> lArticleInfoList;

		public GetArticleInfoListThread(ChannelInfo pChannelInfo, int pPageCount, int pPage, String pChannelName) {
			PageCount = pPageCount;
			Page = pPage;
			ChannelName = pChannelName;
			channelInfo = pChannelInfo;
			// Set synchronously, before start, so the status check in getView sees the request as
			// pending right away.
			channelInfo.setStatus(1);
		}

		@Override
		public void run() {
			// The network call runs here on the background thread, with an empty string as its
			// last argument.
			lArticleInfoList = new GetArticleInfoList(PageCount, Page, ChannelName, "").connect();
			System.out.println("GetCourseInfoListThread==");
			// Results are applied on the handler's thread, so the ChannelInfo writes and
			// notifyDataSetChanged happen on the same thread that reads them in getView.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A null or empty result leaves status at 1, so that channel's slots stay
					// blank and getView starts no further fetch for it.
					if (lArticleInfoList != null) {
						if (lArticleInfoList.size() > 0) {
							channelInfo.setStatus(2);
							// Fills as many slots as there are results: one result sets only the
							// first, two set the first and second, and three or more set all
							// three, ignoring any beyond index 2.
							if (lArticleInfoList.size() == 1) {
								channelInfo.setFirstArticleInfo(lArticleInfoList.get(0));
							} else if (lArticleInfoList.size() == 2) {
								channelInfo.setFirstArticleInfo(lArticleInfoList.get(0));
								channelInfo.setSecondArticleInfo(lArticleInfoList.get(1));
							} else {
								channelInfo.setFirstArticleInfo(lArticleInfoList.get(0));
								channelInfo.setSecondArticleInfo(lArticleInfoList.get(1));
								channelInfo.setThirdArticleInfo(lArticleInfoList.get(2));
							}

							// Redraws the list so getView reaches the status-2 branch for this
							// channel.
							notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

}
