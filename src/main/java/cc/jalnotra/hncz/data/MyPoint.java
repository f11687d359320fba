package cc.jalnotra.hncz.data;

/**
 * A point of the radar chart; the coordinates are kept as float for the Canvas calls.
 */
public class MyPoint {
    private float x;
    private float y;

    public MyPoint(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
