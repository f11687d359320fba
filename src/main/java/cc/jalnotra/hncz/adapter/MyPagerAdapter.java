/*
 * Drives a ViewPager carousel of articles. instantiateItem builds one page per article and first
 * looks for a local file named after the article id. If no such file can be decoded, it starts a
 * DownloadThread. That thread fetches the image, posts back through a Handler to show it, caches
 * the bitmap and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, each
 * such call makes the pager destroy and rebuild all of its pages. Tapping a page opens
 * HtmlActivity with the article content as its "url" extra when the network is up, and shows a
 * toast otherwise.
 */
package cc.jalnotra.hncz.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.util.FileHelper;
import cc.jalnotra.hncz.util.FindFile;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 轮播图adapter
 *
 */
public class MyPagerAdapter extends PagerAdapter {
    /**
     * The caller's list, kept by reference. Its size is the page count.
     */
    List<ArticleInfo> mArticleInfoList;
    private Context mContext;
    /**
     * Overwritten on every instantiateItem, so it holds only the image view of the page built
     * last. Each page passes its own view to its download.
     */
    private ImageView imageView;
    private int oldPosition = 0;
    private int countid = 0;// 广告条id,从第0条开始 ，0,1,2,...
    private boolean workFlag = true;// 开启或停止子线程标志
    private int currentItem;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Bitmaps keyed by local file path, bounded by a size in bytes, not by a count of entries.
     */
    private LruCache<String, Bitmap> mLruCache;
    private ViewPager mViewPager;

    public MyPagerAdapter(List<ArticleInfo> pArticleInfoList, Context pContext, ViewPager viewPager) {
        mContext = pContext;
        mArticleInfoList = pArticleInfoList;
        this.mViewPager = viewPager;
        // 轮播图片缓存
        int memoryClass = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes. A 64 MB class gives 1024 * 1024 * 64 / 16 = 4,194,304
        // bytes, or 4 MB, for the cache.
        int cacheSize = 1024 * 1024 * memoryClass / 16; // 占用内存最大值的1/16
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts each bitmap in bytes to match the cache size. A 400x200 ARGB_8888 bitmap
                // has 1600 bytes per row, so it counts as 1600 * 200 = 320,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };

    }

    @Override
    public int getCount() {
        return mArticleInfoList.size();
    }

    public void clearCache() {

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged tear down and rebuild
        // all pages, and that rebuild is how a downloaded image reaches the pager.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        // Inflated without a parent. The page is added to the pager by hand further down.
        final View lView = LayoutInflater.from(mContext).inflate(R.layout.viewpageritem, null);
        final ArticleInfo articleInfo = mArticleInfoList.get(position);
        imageView = (ImageView) lView.findViewById(R.id.article_iv);
        boolean setImageFlag = false;
        // 读取轮播图片
        FindFile findFile = new FindFile();
        // 获取本地图片列表
        List<HashMap<String, String>> localImagePathList = findFile.getimagePathFromSD();
        // 查看图片文件是否存在，如果存在则显示本地图片，不存在则联网取线上图片
        String imageFileName = articleInfo.getArticleid() + ".jpg";

        // A linear search by file name that stops at the first match. If that file fails to
        // decode, the flag stays false and the page falls through to a download.
        if (localImagePathList != null) {
            for (int i = 0; i < localImagePathList.size(); i++) {
                if (imageFileName.equals(localImagePathList.get(i).get("name"))) {
                    String localImagePath = localImagePathList.get(i).get("path");
                    Bitmap bm = BitmapFactory.decodeFile(localImagePath);

                    if (bm != null) {
                        imageView.setImageBitmap(bm);
                        mViewPager.setVisibility(View.VISIBLE);
                        setImageFlag = true;
                    }
                    break;
                }
            }
        }
        // 设置网络图片
        if (!setImageFlag) {
            // A download starts only when the image URL is non-null and non-empty. Otherwise the
            // page stays without an image.
            if ((articleInfo.getArticleimg() != null) && !articleInfo.getArticleimg().equals("")) {
                new DownloadThread(imageView, articleInfo).start();
            }
            // The pager is made visible even while a download is still pending.
            mViewPager.setVisibility(View.VISIBLE);
        }
        lView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 判断网络是否正常
                if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
                    Intent lInent = new Intent(mContext, HtmlActivity.class);
                    lInent.putExtra("url", articleInfo.getArticleContent());
                    mContext.startActivity(lInent);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((ViewPager) collection).addView(lView, 0);
        return lView;
    }

    @Override
    public void destroyItem(View collection, int position, Object arg2) {
        ((ViewPager) collection).removeView((View) arg2);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page matches only its own view instance.
        return arg0 == (arg1);
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so the pager rebuilds its pages from the list when state is restored.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    /**
     * 线程类下载图片
     *
     */
    class DownloadThread extends Thread {
        private String imaLocalPath;
        /**
         * Created in the constructor, so it is bound to the Looper of the thread that builds the
         * DownloadThread, which is the thread running instantiateItem. Posted work runs there.
         */
        private Handler handler = new Handler();
        private ArticleInfo articleInfo;
        private ImageView imageView;

        public DownloadThread(ImageView imageView, ArticleInfo articleInfo) {
            this.articleInfo = articleInfo;
            this.imageView = imageView;
        }

        @Override
        public void run() {

            try {
                // Blocks this worker thread. An exception is printed and swallowed, leaving the
                // path null, so the posted task then does nothing.
                imaLocalPath = FileHelper.downloadImage(articleInfo.getArticleimg(), articleInfo);
                if (imaLocalPath != null && !imaLocalPath.equals("")) {
                    // The path is stored on the article itself and is read again below as the
                    // cache key.
                    articleInfo.setImageLocalPath(imaLocalPath);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The bitmap is set and the pages are refreshed on the Handler's thread, because views
            // may only be touched there.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (imaLocalPath != null && !imaLocalPath.equals("")) {
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imaLocalPath));

                        // Decodes the same file a second time and caches this copy under the
                        // article's stored local path.
                        Bitmap bitmap = BitmapFactory.decodeFile(articleInfo.getImageLocalPath());
                        if (bitmap != null) {
                            mLruCache.put(articleInfo.getImageLocalPath(), bitmap);
                        }

                        // With POSITION_NONE, this rebuilds every page, and each one searches for
                        // its local image again.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
