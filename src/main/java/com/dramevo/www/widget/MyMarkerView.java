/*
 * Receives the chart's highlighted entry and passes its AblityChildBean to whatever Click was set.
 * MarkerView inflates the marker's layout from layoutResource.
 */
package com.dramevo.www.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import zenvavik.bean.AblityChildBean;

/**
 * Marker of the ability radar chart. When the chart highlights a tapped point it refreshes the
 * marker with that entry, and the ability item attached to the entry is handed to the Click
 * callback so the page can describe it.
 */
public class MyMarkerView extends MarkerView {

    private Click mClick;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public void setClick(Click click) {
        mClick = click;
    }

    /**
     * Called by the chart with the highlighted entry before the marker is drawn.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        // Nothing happens without a Click, for a null entry, or when the entry carries other data.
        // Each refresh for the same point calls the callback again.
        if (mClick != null && e != null && e.getData() instanceof AblityChildBean) {
            mClick.string((AblityChildBean) e.getData());
        }
    }

    public interface Click {
        void string(AblityChildBean s);
    }
}
