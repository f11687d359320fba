/*
 * Backs a horizontally scrolling list of books, turning each BookInfo in the supplied list into a
 * view that shows its name and its cover image. Views are recycled through a ViewHolder kept in
 * each view's tag, so layout inflation and view lookups happen once per recycled view. Covers are
 * fetched by the shared ImageLoader using one set of display options, and a listener fades in each
 * image URI only the first time it is shown. The list is held by reference, not copied, so count
 * and items follow whatever the caller later does to it.
 */
package ebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.BookInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向滚动的图书适配器
 */
public class BookItemAdapter_HS extends HorizontalScrollViewAdapter {
    /**
     * Process-wide loader instance; it must already be configured before displayImage is called.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<BookInfo> mDatas;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * One listener instance is passed to every displayImage call, and its record of shown URIs is
     * static, so it is shared by all adapters.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    DisplayImageOptions options;

    public BookItemAdapter_HS(Context context, List<BookInfo> mDatas) {
        this.mDatas = mDatas;
        this.context= context;
        mInflater = LayoutInflater.from(context);

        // Both an empty URI and a failed load show the same loading drawable, and loaded images
        // are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not stable if the list is reordered.
        return position;
    }

    private class ViewHolder {
        ImageView mImg;
        TextView mText;
        LinearLayout ll_layout;
    }

    /**
     * 获取图书名字及其布局的View
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Starts from an empty BookInfo so that a position past the end of the list still renders
        // a row instead of throwing.
        BookInfo bookInfo = new BookInfo();
        if (mDatas.size() > position) {
            bookInfo = mDatas.get(position);
        }
        // A null convertView means there is no view to recycle, so the layout is inflated with
        // attachToRoot false and its holder is stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.bookitemadapter_layout, parent, false);
            viewHolder.mImg = (ImageView) convertView
                    .findViewById(R.id.book_item__adapter_iv);
            viewHolder.mText = (TextView) convertView
                    .findViewById(R.id.horizontal_adapter_tv);
            viewHolder.ll_layout=(LinearLayout)convertView
                    .findViewById(R.id.horizontal_adapter_layout_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if( bookInfo != null) {
            // A new click listener is attached on every bind, replacing the one left on a recycled
            // view.
            viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"单门图书点击",Toast.LENGTH_SHORT).show();
                }
            });
            viewHolder.mText.setText(bookInfo.getBookName());
            imageLoader.displayImage("http://elearning.example" + bookInfo.getBookimg(), viewHolder.mImg, options, animateFirstListener);
            Log.i("bookimageUrl","http://elearning.example"+bookInfo.getBookimg());
        }
        return convertView;
    }
    /**
     * 加载图片的监听接口，图片首次显示时淡入
     *
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Synchronized because loader callbacks may arrive from more than one thread.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The check is by URI, so the same cover shown in two rows fades in only once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 2000 ms.
                    FadeInBitmapDisplayer.animate(imageView, 2000);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
