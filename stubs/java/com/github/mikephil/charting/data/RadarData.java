/*
 * Stand-in for MPAndroidChart's RadarData (2.x): the axis labels and the data set of a radar
 * chart.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<String> mXVals;
    private final RadarDataSet mDataSet;
    private float mValueTextSize;

    public RadarData(List<String> xVals, RadarDataSet dataSet) {
        mXVals = new ArrayList<>(xVals);
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public RadarDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}
