/*
 * Tab item that inflates tab_item_common into itself and exposes its TextView, so callers can set
 * the label and switch between a bold selected look and a normal one. It also holds an offset, 4
 * dp converted to pixels by default, which it stores and returns but does not use itself.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;

public class CommonTabView extends LinearLayout {

    private int mOffset;
    public TextView tvTabName;

    /**
     * The other two constructors delegate here through this(...), so the offset default and the
     * inflation happen once per instance.
     */
    public CommonTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOffset = ScreenUtil.dip2px(getContext(), 4);
        initView();
    }
    public CommonTabView(Context context) {
        this(context, null);
    }
    public CommonTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_common, this);
        tvTabName = (TextView)view.findViewById(R.id.tv_tab);
    }

    public void setTabName(String tabName) {
        tvTabName.setText(tabName);
    }

    /**
     * Besides the typeface, setSelected changes the TextView's selected state, which any selector
     * drawable or color state list on it responds to.
     */
    public void setTabSelected(boolean selected) {
        if (selected) {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvTabName.setSelected(true);
        } else {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            tvTabName.setSelected(false);
        }
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(final int offset) {
        mOffset = offset;
    }
}
