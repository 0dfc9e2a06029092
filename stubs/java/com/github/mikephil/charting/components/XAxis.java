/*
 * Stand-in for MPAndroidChart's XAxis: keeps the label and line style it is given.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    private float mTextSize;
    private int mAxisLineColor;
    private int mTextColor;

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
