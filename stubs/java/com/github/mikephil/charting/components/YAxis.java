/*
 * Stand-in for MPAndroidChart's YAxis (2.x): keeps the range, label and line settings it is given.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    private float mAxisMinValue;
    private float mAxisMaxValue;
    private int mLabelCount;
    private boolean mForceLabels;
    private float mTextSize;
    private boolean mDrawLabels = true;
    private int mAxisLineColor;

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    /**
     * This stub keeps the count as given, unlike MPAndroidChart, which clamps it to between 2 and
     * 25.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }
}
