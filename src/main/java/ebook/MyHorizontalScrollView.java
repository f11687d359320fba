/*
 * Builds a horizontal strip from an adapter and reports which item sits at the left edge.
 * initDatas finds or creates the inner LinearLayout, fills it with the adapter's views in order,
 * hooks each view's click to the item-click listener, and reports position 0. onScrollChanged then
 * finds the first child whose right edge lies past the scroll offset and passes it to
 * notifyCurrent. notifyCurrent records that index in mCurrentIndex, so scrolling within the same
 * item reports nothing new.
 */
package ebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的图书条：initDatas 把适配器的每一项依次放进一行，点击某项回调 OnItemClickListener，
 * 滚动时把最左侧可见项报告给 CurrentImageChangeListener。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private LinearLayout mContainer;
    private CurrentImageChangeListener mListener;
    private OnItemClickListener mOnClickListener;
    /**
     * -1 means nothing has been reported yet; onScrollChanged reports only when the index it
     * computes differs from this value.
     */
    private int mCurrentIndex = -1;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Can be called more than once: the container is found once (a LinearLayout already declared
     * as the first child is reused, otherwise one is added), then emptied and refilled from the
     * adapter on each call.
     */
    public void initDatas(HorizontalScrollViewAdapter adapter) {
        if (mContainer == null) {
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                mContainer = (LinearLayout) getChildAt(0);
            } else {
                mContainer = new LinearLayout(getContext());
                addView(mContainer);
            }
        }
        mContainer.removeAllViews();
        mCurrentIndex = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so every item view comes fresh from the adapter and none is
            // recycled.
            View view = adapter.getView(i, null, mContainer);
            // 监听器在点击时读取，调用方可在 initDatas 之后再设置
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v, position);
                    }
                }
            });
            mContainer.addView(view);
        }
        // Scrolling back to the start makes the reported position 0 match what is shown; with an
        // empty adapter nothing is reported and mCurrentIndex stays -1.
        scrollTo(0, 0);
        if (mContainer.getChildCount() > 0) {
            notifyCurrent(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mContainer == null) {
            return;
        }
        int i = 0;
        // The bound childCount-1 keeps i on an existing child; e.g. three 100px children at l=250:
        // rights 100 and 200 are at or below 250, 300 is not, so i=2.
        while (i < mContainer.getChildCount() - 1 && mContainer.getChildAt(i).getRight() <= l) {
            i++;
        }
        // With no children the loop never runs and i=0 fails i < 0, so an empty strip reports
        // nothing.
        if (i != mCurrentIndex && i < mContainer.getChildCount()) {
            notifyCurrent(i);
        }
    }

    private void notifyCurrent(int position) {
        mCurrentIndex = position;
        if (mListener != null) {
            mListener.onCurrentImgChanged(position, mContainer.getChildAt(position));
        }
    }
}
