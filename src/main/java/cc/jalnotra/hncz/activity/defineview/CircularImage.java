/*
 * Clips an ImageView's drawing to the largest centred circle that fits the view.
 */
package cc.jalnotra.hncz.activity.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片按控件内最大的圆裁剪后绘制。
 */
public class CircularImage extends ImageView {
    private final Path mPath = new Path();

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt on every draw, so size changes are picked up without
        // allocating a new Path.
        mPath.reset();
        // The radius is half the shorter side. For example, a 200x100 view clips to a circle
        // centred at (100,50) with radius 50.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bound the clip to this view's own drawing, so it does not carry over to
        // later drawing on the canvas.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
