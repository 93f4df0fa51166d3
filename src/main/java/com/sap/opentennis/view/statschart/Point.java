package com.sap.opentennis.view.statschart;

/**
 * A position on the ranking chart, in pixels.
 */
public class Point {

    /**
     * Both coordinates are fixed when the point is created.
     */
    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
