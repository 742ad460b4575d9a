package com.github.mikephil.charting.formatter;

/** Stands in for MPAndroidChart's ValueFormatter (not served): turns an axis value into its label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
