package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stands in for MPAndroidChart's BarChart (not served to this build), called members only: holds the
 * data and axes, fits the axes to the data on notifyDataSetChanged and draws the stacked bars in the
 * data set's colours.
 */
public class BarChart extends View {
    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint();
    private float mExtraBottomOffset;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Fits the axes to the data and redraws. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        BarDataSet set = mData.getDataSetByIndex(0);
        float xMax = 0f;
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
        }
        mXAxis.calculate(0f, xMax);
        mAxisLeft.calculate(Math.min(0f, mData.getYMin()), Math.max(0f, mData.getYMax()));
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        if (set == null) return;
        float width = getWidth();
        float height = getHeight() - mExtraBottomOffset;
        float xRange = Math.max(1f, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        float yRange = Math.max(1f, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        float barWidth = width / (xRange + 1);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float left = (entry.getX() - mXAxis.mAxisMinimum) / xRange * (width - barWidth);
            float bottom = height;
            float[] values = entry.getYVals();
            for (int j = 0; j < values.length; j++) {
                float top = bottom - values[j] / yRange * height;
                mPaint.setColor(set.getColors().isEmpty() ? 0xFF000000 : set.getColors().get(j % set.getColors().size()));
                canvas.drawRect(left, top, left + barWidth * 0.8f, bottom, mPaint);
                bottom = top;
            }
        }
    }
}
