/*
 * Stand-in for MPAndroidChart's RadarChart (2.x). It draws nothing: it keeps the data, axes,
 * marker, colours and texts it is given; getData() and getMarkerView() read them back.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * This stub extends View, unlike MPAndroidChart, whose charts are ViewGroups through Chart, so a
 * cast to ViewGroup fails here.
 */
public class RadarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private RadarData mData;
    private MarkerView mMarkerView;
    private String mNoDataText;
    private String mDescription;
    private boolean mHighlightPerTapEnabled;
    private Highlight[] mHighlighted;
    private int mWebColor;
    private int mWebColorInner;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public void highlightValues(Highlight[] highlights) {
        mHighlighted = highlights;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /**
     * This stub only stores the data, unlike MPAndroidChart, which also recomputes the chart from
     * it and redraws.
     */
    public void setData(RadarData data) {
        mData = data;
    }

    public RadarData getData() {
        return mData;
    }
}
