/*
 * Wraps a click callback and forwards a click only when at least one second of elapsedRealtime has
 * passed since the last forwarded click. Dropped clicks do not reset the timer.
 */
package cc.jalnotra.hncz.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略，其余交给 OnCheckDoubleClick。
 */
public class CheckDoubleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;
    private OnCheckDoubleClick mCheckDoubleClick;
    /**
     * Starting at minus the delay lets the first click pass even soon after boot, when
     * elapsedRealtime is still small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public CheckDoubleClickListener(OnCheckDoubleClick checkDoubleClick) {
        mCheckDoubleClick = checkDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            mCheckDoubleClick.onCheckDoubleClick(v);
        }
    }
}
