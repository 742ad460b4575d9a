package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's YAxis (not served): leaves room above the data's maximum. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpacePercentTop = 10f;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** Space above the maximum, in percent of the range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            range = Math.abs(max - min);
        }
        mAxisMinimum = min;
        mAxisMaximum = mCustomAxisMax ? max : max + range / 100f * mSpacePercentTop;
    }
}
