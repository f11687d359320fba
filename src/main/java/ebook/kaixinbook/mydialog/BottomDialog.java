/*
 * Shows a content view as a full-width, content-high popup at the bottom of the window that holds
 * parent; changePopupWindowState opens it when closed and closes it when open.
 */
package ebook.kaixinbook.mydialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出框：contentView 显示在 parent 所在窗口的底部，changePopupWindowState 在显示与关闭之间切换。
 */
public class BottomDialog {
    private PopupWindow mPopupWindow;
    private View mParent;

    public BottomDialog(int animationStyle, View contentView, View parent) {
        mParent = parent;
        // The last argument makes the popup focusable, so it takes key input while showing.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(animationStyle);
        // 点击外部关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void changePopupWindowState() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // mParent only supplies the window to show in, so it must already be attached; offsets
            // 0,0 put the popup flush with the bottom.
            mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        }
    }
}
