package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Stands in for MPAndroidChart's BarData (not served): the chart's data sets and their overall range. */
public class BarData {
    private final List<BarDataSet> mDataSets = new ArrayList<>();
    private boolean mDrawValues = true;
    private float mYMax = -Float.MAX_VALUE;
    private float mYMin = Float.MAX_VALUE;

    public void addDataSet(BarDataSet set) {
        mDataSets.add(set);
        notifyDataChanged();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** Recomputes the range after the data sets changed. */
    public void notifyDataChanged() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        for (BarDataSet set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mYMax = Math.max(mYMax, set.getYMax());
            mYMin = Math.min(mYMin, set.getYMin());
        }
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMin() {
        return mYMin;
    }
}
