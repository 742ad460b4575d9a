package com.github.mikephil.charting.data;

/** Stands in for MPAndroidChart's Entry (not served): one point, x and y. */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    protected void setY(float y) {
        this.y = y;
    }
}
