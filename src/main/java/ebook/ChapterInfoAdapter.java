/*
 * Lists chapters by showing each chapter's title in a recycled row whose image view is always
 * hidden. The constructor also builds a bitmap LRU cache whose capacity is measured in bytes and
 * scales with the memory class reported by the system.
 */
package ebook;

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
    private LruCache<String, Bitmap> mLruCache;

    public ChapterInfoAdapter(List<ChapterInfo> pList, Context pContext) {
        mChapterInfoList = pList;
        mContext = pContext;
        // 获取应用程序的内存级别（MB）
        int memoryClass = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        // The cache gets one sixteenth of the app's memory class, in bytes; for example, a class
        // of 64 MB gives 1024*1024*64/16 = 4194304 bytes.
        int cacheSize = 1024 * 1024 * memoryClass / 16;
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {

            // 重写此方法来衡量每张图片的大小，默认返回图片数量。
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Returns the bitmap's byte size so that the capacity limit counts bytes; for
                // example, a 100x100 ARGB_8888 bitmap has 400 row bytes times 100 rows, which is
                // 40000.
                return value.getRowBytes() * value.getHeight();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Throws if position is out of range, since there is no bounds fallback here.
        ChapterInfo lChapterInfo = mChapterInfoList.get(position);
        HolderView lHolderView = null;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.bookfragment_listitem, null);
            lHolderView = new HolderView();
            lHolderView.titleTv = (TextView) convertView
                    .findViewById(R.id.bookInfolistTv);
            lHolderView.bookIv = (ImageView) convertView
                    .findViewById(R.id.booklistIv);
            convertView.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) convertView.getTag();
        }
        if (null != lChapterInfo) {
            lHolderView.titleTv.setText(lChapterInfo.getTitle());

        } else {
            // A null entry in the list gets this fixed text instead of a title.
            lHolderView.titleTv.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\u9f2e");
        }

        // Hidden on every bind, including recycled views.
        lHolderView.bookIv.setVisibility(View.GONE);
        return convertView;
    }

    class HolderView implements Serializable {
        private static final long serialVersionUID = 8202294968497901240L;
        private TextView titleTv;
        private ImageView bookIv;
    }

}
