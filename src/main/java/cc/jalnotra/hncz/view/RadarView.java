/*
 * Draws a seven-axis radar chart: six concentric heptagon rings with spokes, then two closed
 * outlines, one for myR and one for avgR. The centre sits at (radius, radius), where radius is a
 * third of the screen width. The view asks for a square two-thirds of the screen wide, so the
 * outer ring just fits. setData swaps the value arrays and triggers a redraw; every onDraw
 * rebuilds each shape's vertices in the point lists.
 */
package cc.jalnotra.hncz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cc.jalnotra.hncz.data.MyPoint;

import java.util.ArrayList;

public class RadarView extends View {

    private Paint mainPaint;
    private Paint scale;
    /**
     * 2π/7, the angle between neighbouring axes of the seven-sided web.
     */
    private double angle = 0.8975979010256552;//π的2/7
    private float radius = 300;
    /**
     * Number of ring steps between centre and outer ring.
     */
    private int node = 5;
    ArrayList<MyPoint> list = new ArrayList<MyPoint>();
    ArrayList<MyPoint> myList = new ArrayList<MyPoint>();
    ArrayList<MyPoint> avgList = new ArrayList<MyPoint>();
    /**
     * One entry per axis, read as percentages of radius.
     */
    float[] myR = {0, 0, 0, 0, 0, 0, 0};
    float[] avgR = {0, 0, 0, 0, 0, 0, 0};

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 1080-pixel screen gives radius 360.
        radius = getScreenWidth() / 3;
        init();
    }

    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(0xFFFFFFFF);

        scale = new Paint();
        scale.setAntiAlias(true);
        scale.setColor(Color.parseColor("#60000000"));
        scale.setTextSize(getScreenWidth() / 40);


    }

    public void setData(float[] avgValues, float[] myValues) {
        // The arrays are kept by reference, so later changes to them show at the next redraw;
        // entry i feeds axis i.
        avgR = avgValues;
        myR = myValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two-thirds of the width each way, i.e. twice radius up to int rounding: 1080 gives 720
        // by 720.
        setMeasuredDimension((int) getScreenWidth() - (int) getScreenWidth() / 3, (int) getScreenWidth() - (int) getScreenWidth() / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset to white because getPointXY toggles the colour, so fills alternate the same way
        // every frame.
        mainPaint.setColor(0xFFFFFFFF);
        // Integer ring step: radius 360 gives 72, so rings have radius 360, 288, ..., 0.
        int mid = (int) radius / node;
        // Larger rings are drawn first so each smaller ring paints over the middle, giving
        // alternating white and grey bands.
        for (int i = 5; i >= 0; i--) {

            double currentR = i * mid;
            getPointXY(canvas, currentR);
        }

        // 画我所在的多边形
        drawMy(canvas, myList, "#D0797D", myR);

        // 画平均线
        drawMy(canvas, avgList, "#7B868E", avgR);


    }


    /*******************************************************
     * ProCedure:画蜘蛛网
     *
     * @param r 当前这一层的半径
     *******************************************************/
    public void getPointXY(Canvas canvas, double r) {


        list.clear();
        // side is the chord between two neighbouring vertices at this radius; triangleH is the
        // distance from the centre to that chord's midpoint.
        double side = Math.sin(angle / 2) * 2 * r;
        double triangleH = Math.cos(angle / 2) * r;
        // Vertices run clockwise on screen from the lower left, 2π/7 apart; vertex 4 lies straight
        // right of the centre.
        list.add(new MyPoint(radius - triangleH, radius + side / 2));
        list.add(new MyPoint(radius - triangleH, radius - side / 2));
        list.add(new MyPoint(radius - Math.cos(angle + angle / 2) * r, radius - Math.sin(angle + angle / 2) * r));
        list.add(new MyPoint(radius + Math.cos(angle) * r, radius - Math.sin(angle) * r));
        list.add(new MyPoint(radius + r, radius));
        list.add(new MyPoint(radius + Math.cos(angle) * r, radius + Math.sin(angle) * r));
        list.add(new MyPoint(radius - Math.cos(angle + angle / 2) * r, radius + Math.sin(angle + angle / 2) * r));
        Path path = new Path();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                path.moveTo(list.get(i).getX(), list.get(i).getY());
            } else {
                path.lineTo(list.get(i).getX(), list.get(i).getY());
            }
        }
        path.close();

        canvas.drawPath(path, mainPaint);

        // Toggle the fill colour for the next, smaller ring.
        if (mainPaint.getColor() == 0xFFFFFFFF) {
            mainPaint.setColor(Color.parseColor("#E0E0E0"));
        } else
            mainPaint.setColor(0xFFFFFFFF);
        Paint paint = new Paint();
        for (int i = 0; i < list.size(); i++) {
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#60000000"));
            if (i == list.size() - 1) {
                // The last vertex joins back to the first to close the outline.
                canvas.drawLine(list.get(i).getX(), list.get(i).getY(), list.get(0).getX(), list.get(0).getY(), paint);
            } else {
                canvas.drawLine(list.get(i).getX(), list.get(i).getY(), list.get(i + 1).getX(), list.get(i + 1).getY(), paint);
            }
            // Each ring's fill hides the outer spokes inside it, so the spokes are redrawn from
            // the centre for every ring.
            canvas.drawLine(radius, radius, list.get(i).getX(), list.get(i).getY(), paint);

        }

    }

    // 画出刻度
    public void drawScale(Canvas canvas, double r, String scaleText) {
        // Places the text where axis 5 meets radius r.
        canvas.drawText(scaleText, (float) (radius + Math.cos(angle) * r), (float) (radius + Math.sin(angle) * r), scale);

    }

    public float getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


    // 这里颜色有有改的地方，对应不同的图形
    public void drawMy(Canvas canvas, ArrayList<MyPoint> arrayList, String color, float[] myR) {
        // Cleared so each redraw starts from no points.
        arrayList.clear();

        for (int i = 0; i < myR.length; i++) {
            // Values are percent of the outer radius: 50 with radius 360 gives r 180, between the
            // rings at 144 and 216.
            double r = myR[i] * radius / 100;
            if (i == 0) {
                // Each index uses the same angle as the matching web vertex, so value i sits on
                // spoke i; sin(θ/2)·2·r/2 equals sin(θ/2)·r.
                arrayList.add(new MyPoint(radius - Math.cos(angle / 2) * r, radius + Math.sin(angle / 2) * 2 * r / 2));
            } else if (i == 1) {
                arrayList.add(new MyPoint(radius - Math.cos(angle / 2) * r, radius - Math.sin(angle / 2) * 2 * r / 2));
            } else if (i == 2) {
                arrayList.add(new MyPoint(radius - Math.cos(angle + angle / 2) * r, radius - Math.sin(angle + angle / 2) * r));
            } else if (i == 3) {
                arrayList.add(new MyPoint(radius + Math.cos(angle) * r, radius - Math.sin(angle) * r));
            } else if (i == 4) {
                arrayList.add(new MyPoint(radius + r, radius));
            } else if (i == 5) {
                arrayList.add(new MyPoint(radius + Math.cos(angle) * r, radius + Math.sin(angle) * r));
            } else {
                arrayList.add(new MyPoint(radius - Math.cos(angle + angle / 2) * r, radius + Math.sin(angle + angle / 2) * r));
            }
        }

        for (int j = 0; j < arrayList.size(); j++) {
            scale.setAntiAlias(true);
            // Recolouring the shared scale paint also sets the colour drawScale's text would use
            // afterwards.
            scale.setColor(Color.parseColor(color));
            scale.setStrokeWidth(4);

            if (j == arrayList.size() - 1) {
                canvas.drawLine(arrayList.get(j).getX(), arrayList.get(j).getY(), arrayList.get(0).getX(), arrayList.get(0).getY(), scale);
            } else {
                canvas.drawLine(arrayList.get(j).getX(), arrayList.get(j).getY(), arrayList.get(j + 1).getX(), arrayList.get(j + 1).getY(),
                        scale);
            }

        }
    }

}
