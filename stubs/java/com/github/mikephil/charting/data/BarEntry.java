package com.github.mikephil.charting.data;

/** Stands in for MPAndroidChart's BarEntry (not served): a stacked bar, y is the sum of its values. */
public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) sum += v;
        return sum;
    }
}
