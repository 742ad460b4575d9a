package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Legend (not served). */
public class Legend extends ComponentBase {
}
