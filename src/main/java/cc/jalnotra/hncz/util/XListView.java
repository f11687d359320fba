/*
 * A ListView with a text header and footer built in code. onTouchEvent measures the vertical drag
 * since the finger went down. At the top of the list, a pull shows the header hint, and a release
 * beyond mPullDistance starts a refresh. At the bottom, a push beyond the same distance starts a
 * load. mRefreshing and mLoading stay set until the caller ends them, so repeated gestures do not
 * fire the callbacks again in the meantime. Every touch event still goes on to ListView.
 */
package cc.jalnotra.hncz.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView：在顶部下拉并松开时回调 onRefresh；允许加载更多时，
 * 在底部上拉松开或点击底部的“查看更多”回调 onLoadMore。stopRefresh/stopLoadMore 结束相应状态。
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListViewListener;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHintTv, mHeaderTimeTv, mFooterTv;
    private boolean mPullLoadEnable, mRefreshing, mLoading;
    private float mDownY;
    /**
     * Threshold in pixels, equal to 60 dp; for example, 180 px at density 3.0. A quarter of it is
     * also used as the padding.
     */
    private final int mPullDistance;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        int pad = mPullDistance / 4;
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderContent.setPadding(pad, pad, pad, pad);
        mHeaderHintTv = new TextView(context);
        mHeaderTimeTv = new TextView(context);
        mHeaderTimeTv.setVisibility(View.GONE);
        mHeaderContent.addView(mHeaderHintTv);
        mHeaderContent.addView(mHeaderTimeTv);
        // Hidden until a pull starts; the wrapper row stays in the list, and only this content
        // toggles between visible and gone.
        mHeaderContent.setVisibility(View.GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Adding the header and footer in the constructor puts them in place before any setAdapter
        // call, which older ListView versions require. The false argument makes the row
        // unselectable.
        addHeaderView(header, null, false);
        mFooterTv = new TextView(context);
        mFooterTv.setGravity(Gravity.CENTER);
        mFooterTv.setPadding(pad, pad, pad, pad);
        mFooterTv.setText("查看更多");
        mFooterTv.setVisibility(View.GONE);
        // A tap on the footer passes through the same guard as the push gesture.
        mFooterTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // The footer shows only while loading more is allowed; while it is hidden it cannot be
        // tapped.
        mFooterTv.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        mHeaderTimeTv.setText("上次更新时间：" + time);
        mHeaderTimeTv.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderContent.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        // Only the text resets; the footer stays visible while loading more is still enabled.
        mFooterTv.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getRawY is measured on the screen, so the distance is not affected by the list
                // scrolling under the finger.
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moved = ev.getRawY() - mDownY;
                // The header appears only for downward moves while the first row is visible and no
                // refresh is running; the hint changes once the drag passes the threshold.
                if (!mRefreshing && moved > 0 && getFirstVisiblePosition() == 0) {
                    mHeaderContent.setVisibility(View.VISIBLE);
                    mHeaderHintTv.setText(moved > mPullDistance ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so an interrupted drag past the threshold still
                // starts a refresh.
                float dy = ev.getRawY() - mDownY;
                if (!mRefreshing) {
                    // For example, at density 2 the threshold is 120 px: a release 130 px below
                    // the down point with row 0 visible refreshes, while 100 px only hides the
                    // header.
                    if (dy > mPullDistance && getFirstVisiblePosition() == 0) {
                        mRefreshing = true;
                        mHeaderHintTv.setText("正在加载...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        mHeaderContent.setVisibility(View.GONE);
                    }
                }
                // An upward drag beyond the threshold while the last row is visible (getCount
                // includes the header and footer); this is checked even while a refresh runs.
                if (-dy > mPullDistance && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        // The event always reaches ListView, so scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Does nothing when loading more is disabled or a load is already running, so onLoadMore
        // fires at most once until stopLoadMore.
        if (mPullLoadEnable && !mLoading) {
            mLoading = true;
            mFooterTv.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }
}
