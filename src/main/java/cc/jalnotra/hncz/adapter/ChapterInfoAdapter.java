/*
 * Lists chapters by title using the book list item layout with its image hidden, recycling rows
 * through a holder in the view tag. The constructor also builds a bitmap LruCache whose byte
 * budget is taken from the device memory class.
 */
package cc.jalnotra.hncz.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.ChapterInfo;

import java.io.Serializable;
import java.util.List;

public class ChapterInfoAdapter extends BaseAdapter {

	private List<ChapterInfo> mChapterInfoList;
	private Context mContext;
	/**
	 * Bitmap cache keyed by string, measured in bytes through sizeOf.
	 */
	private LruCache<String, Bitmap> mLruCache;

	public ChapterInfoAdapter(List<ChapterInfo> pList, Context pContext) {
		mChapterInfoList = pList;
		mContext = pContext;

		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

		// The memory class is the approximate per-app heap limit in megabytes.
		int memClass = manager.getMemoryClass();

		// 设置LruCache可使用的最大内存，也就是可使用图片所有可以占用的内存,记为M，则这里设置为M/16
		int maxMemory = 1024 * 1024 * memClass / 16;

		// The budget is one sixteenth of that heap in bytes; a memory class of 64 gives 1024 *
		// 1024 * 64 / 16 = 4,194,304 bytes.
		mLruCache = new LruCache<String, Bitmap>(maxMemory) {
			/**
			 * sizeOf每次存入缓存的时候调用。也就是说比如图片 ，它会通过getRowBytes()
			 * ，getHeight()告诉缓存系统该图片的大小。用于当缓存的大小超过了最大值时候，系统自动将缓存去掉。
			 */
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Each entry costs its row bytes times its height, the bytes its pixels take, so
				// entries are measured in the same unit as the budget and the least recently used
				// are evicted once the total passes it.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public int getCount() {
		return mChapterInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChapterInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View pView, ViewGroup parent) {

		ChapterInfo chapterInfo = mChapterInfoList.get(position);

		HolderView lHolderView = null;
		// Child views are found only for a newly inflated row; a recycled row reuses its tagged
		// holder.
		if (pView == null) {
			pView = LayoutInflater.from(mContext).inflate(R.layout.bookfragment_listitem, null);

			lHolderView = new HolderView();
			lHolderView.titleTv = (TextView) pView.findViewById(R.id.bookInfolistTv);
			lHolderView.bookIv = (ImageView) pView.findViewById(R.id.booklistIv);
			pView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) pView.getTag();
		}

		// A null chapter gets a fixed placeholder text instead of a title.
		if (chapterInfo != null) {
			lHolderView.titleTv.setText(chapterInfo.getTitle());
		} else {
			lHolderView.titleTv.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\u9f2e");
		}
		// The image is hidden on every call, so chapter rows show only a title.
		lHolderView.bookIv.setVisibility(View.GONE);
		return pView;
	}

	class HolderView implements Serializable {

		private static final long serialVersionUID = 8202294968497901240L;

		private ImageView bookIv;
		private TextView titleTv;
	}
}
