/*
 * Shows a one-column NumberPicker in a dialog pinned to the bottom of the screen. Each list
 * element is shown as its String.valueOf text, and the chosen index is reported through
 * OnWheelViewClick. Only the submit button calls back; cancel just dismisses the dialog.
 */
package cc.jalnotra.hncz.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import cc.jalnotra.hn.R;

import java.util.ArrayList;

/**
 * 底部滚轮选择框。
 */
public class PickerUtil {

    public interface OnWheelViewClick {
        /**
         * postion is the index into the list passed to alertBottomWheelOption.
         */
        void onClick(View view, int postion);
    }

    /**
     * 在屏幕底部显示 list 的滚轮，点“确定”后回调所选位置并关闭；list 为空（数据尚未取到）时不弹出。
     */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The text comes from each element's toString, or "null" for a null element, so element
        // classes without their own toString show the default object text.
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(list.get(i));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);
        final NumberPicker wheel = (NumberPicker) view.findViewById(R.id.wv_option);
        // A range of 0 to size-1 makes the picker value equal the list index; for example, three
        // items give the values 0, 1 and 2.
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // No wrapping, so scrolling stops at the first and last items.
        wheel.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so no keyboard opens and values
        // cannot be typed.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, with the height of the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, with the picker's current index.
                click.onClick(v, wheel.getValue());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
