/*
 * Stand-in for MPAndroidChart's RadarDataSet (2.x): the entries of one radar polygon, its label
 * and how it is to be drawn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet {

    private final List<Entry> mYVals;
    private final String mLabel;
    private int mHighLightColor;
    private int mFillColor;
    private boolean mDrawFilled;
    private boolean mDrawValues = true;

    public RadarDataSet(List<Entry> yVals, String label) {
        mYVals = new ArrayList<>(yVals);
        mLabel = label;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
