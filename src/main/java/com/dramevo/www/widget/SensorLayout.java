/*
 * Linear layout inflated from sensor_layout that holds a bordered relative layout and a dash line.
 * Measuring re-measures the inner layout with the parent's specs and caches its size.
 * setlayoutChild moves the dash line vertically by laying it out directly.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dramevo.www.R;

public class SensorLayout extends LinearLayout{

    private RelativeLayout relativeLayout;
    private DashLineView dashLineView; //孩子设置绝对布局
    private int measuredHeight;
    private  int measuredWidth;

    public SensorLayout(Context context) {
        this(context,null);

    }

    public SensorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SensorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

         View inflate = inflater.inflate(R.layout.sensor_layout, this);

        relativeLayout = (RelativeLayout) inflate.findViewById(R.id.sensor_border_item_ly);
        dashLineView = (DashLineView) inflate.findViewById(R.id.sensor_border_item_dashLineView);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measured with the specs this view received, after super.onMeasure; the size cached
        // below comes from this pass.
        relativeLayout.measure(widthMeasureSpec,heightMeasureSpec);

        measuredHeight = relativeLayout.getMeasuredHeight();

        measuredWidth = relativeLayout.getMeasuredWidth();

    }

    public void setlayoutChild(int y) {
        // Sets the dash line's top to y directly, bypassing its layout params, then invalidates so
        // it redraws in the new place.
        dashLineView.layout(0,y,0,0);

        invalidate();
    }
}
