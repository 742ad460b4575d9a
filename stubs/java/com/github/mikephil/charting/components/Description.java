package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Description (not served). */
public class Description extends ComponentBase {
}
