package com.github.mikephil.charting.data;

import java.util.List;

/** Stands in for MPAndroidChart's BarDataSet (not served): stacked bars with a label per stack part. */
public class BarDataSet extends DataSet<BarEntry> {
    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public String[] getStackLabels() {
        return mStackLabels;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }
}
