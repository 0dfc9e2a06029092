/*
 * Builds a notification tab from the tab_item_notification layout: a name label plus a small dot.
 * The dot's requested state lives in cdDotGone, apart from its actual visibility. Selecting the
 * tab bolds the label and shows the dot only if it was requested, while deselecting always hides
 * it. Callers set the dot through setDotTabGone and let setTabSelected decide when it is visible.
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

public class NoticeTabView extends LinearLayout {

    public TextView tvTabName;
    private View cdDot;
    /**
     * Starts true, so a new tab reports no dot until setDotTabGone(false) is called.
     */
    private boolean cdDotGone = true;
    /**
     * Defaults to 4dp converted to pixels and is handed out through getOffset.
     */
    private int mOffset;

    public NoticeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mOffset = ScreenUtil.dip2px(getContext(), 4);

        initView();
    }

    public NoticeTabView(Context context) {
        this(context, null);
    }

    public NoticeTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_notification, this);
        tvTabName = (TextView) view.findViewById(R.id.item_notify_tv_tab);
        cdDot = view.findViewById(R.id.item_notify_cd_dot);
    }

    public void setTabName(String name) {
        tvTabName.setText(name);
    }

    public void setDotTabGone(boolean cdDotGone) {
        this.cdDotGone = cdDotGone;
        // INVISIBLE rather than GONE, so the dot keeps its place in the layout either way.
        cdDot.setVisibility(cdDotGone ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean isDotGone() {
        return cdDotGone;
    }

    public void setTabSelected(boolean selected) {
        if (selected) {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvTabName.setSelected(true);

            if (!cdDotGone) cdDot.setVisibility(View.VISIBLE);
        } else {
            tvTabName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            tvTabName.setSelected(false);

            // Hides the dot without touching cdDotGone, so selecting the tab again brings it back.
            cdDot.setVisibility(View.INVISIBLE);
        }
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    public int getTabViewWidth() {
        // Uses measured widths, so the result only holds after a measure pass; e.g. a label of
        // 80px and a dot of 8px give 88 when the dot is wanted, 80 otherwise.
        return cdDotGone ? tvTabName.getMeasuredWidth(): tvTabName.getMeasuredWidth() + cdDot.getMeasuredWidth();
    }
}
