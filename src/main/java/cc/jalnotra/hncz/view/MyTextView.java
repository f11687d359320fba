/*
 * Draws seven fixed text labels on a square canvas whose side equals the screen width. Every
 * position and the text size are fractions of that width, read once at construction.
 */
package cc.jalnotra.hncz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class MyTextView extends View {

    private Paint mainPaint;
    private float width = 0;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Text size is width/30, so a 1080-pixel screen gives 36-pixel text.
        width = getScreenWidth();
        mainPaint = new Paint();
        mainPaint.setColor(Color.BLACK);
        mainPaint.setTextSize(width / 30);
        mainPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always asks for a square of the screen width.
        setMeasuredDimension((int) getScreenWidth(), (int) getScreenWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Coordinates are text baselines; with width 1080 this label sits at x 108, y 756.
        canvas.drawText("政治理论", width / 10, width * 7 / 10, mainPaint);
        canvas.drawText("政策法规", width / 15, width * 3 / 10, mainPaint);
        canvas.drawText("道德品行", width / 3, width * 1 / 8, mainPaint);
        canvas.drawText("业务知识", width * 3 / 4, width * 2 / 9, mainPaint);
        canvas.drawText("科学人文", width * 4 / 5, width * 5 / 9, mainPaint);
        canvas.drawText("理想信念", width * 7 / 10, width * 7 / 9, mainPaint);
        canvas.drawText("党性理论", width / 3, width * 10 / 12, mainPaint);
    }

    public float getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


}
