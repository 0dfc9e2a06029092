/*
 * Plain rank tab inflated from rank_tab_item_common that holds one label. setTabSelected flips the
 * label's selected state, and getOffset hands out a pixel offset that defaults to 4dp.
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

/**
 * Description: 普通tab标签
 */
public class RankCommonTabView extends LinearLayout {

    public TextView tvTabName;
    private int mOffset;

    public RankCommonTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to pixels; it can be replaced through setOffset.
        mOffset = ScreenUtil.dip2px(getContext(), 4);
        initView();
    }

    public RankCommonTabView(Context context) {
        this(context, null);
    }

    public RankCommonTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rank_tab_item_common, this);
        tvTabName = (TextView) view.findViewById(R.id.tv_tab);
    }

    public void setTabName(String name) {
        tvTabName.setText(name);
    }

    /**
     * Both branches set a bold sans-serif face, so only the label's selected state differs between
     * a selected and an unselected tab.
     */
    public void setTabSelected(boolean selected) {
        if (selected) {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvTabName.setSelected(true);
        } else {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvTabName.setSelected(false);
        }
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }

}
