/*
 * Tab item view that inflates a name label and a count label into itself. It marks the active tab
 * by setting both labels to full opacity and selecting the count, and an inactive one by setting
 * half opacity and deselecting it.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;

/**
 * tablayout 的 tab item 封装类TaskTabLayout
 */

public class TaskTabLayout extends LinearLayout {

    /**
     * Assigned by initView in every constructor, and exposed for callers to use directly.
     */
    public TextView tvTabName;
    public TextView tvTabNum;

    public TaskTabLayout(Context context) {
        this(context, null);
    }

    public TaskTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout as children, so the returned view is
        // this layout and the lookups search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_task, this);
        tvTabName = (TextView) view.findViewById(R.id.task_tv_name);
        tvTabNum = (TextView) view.findViewById(R.id.task_tv_num);
    }

    /**
     * 设置tabName
     */
    public void setTabName(String tabName) {
        tvTabName.setText(tabName);
    }

    /**
     * 设置tab显示的数字
     */
    public void setTvTabNum(String tabNum) {
        tvTabNum.setText(tabNum);
    }

    /**
     * 设置tab是否是选中状态
     */
    public void setTabSelected(boolean b) {
        // Only the count label takes the selected state; the name label changes opacity alone.
        if (b) {
            tvTabName.setAlpha(1);
            tvTabNum.setAlpha(1);
            tvTabNum.setSelected(true);
        } else {
            tvTabName.setAlpha(0.5f);
            tvTabNum.setAlpha(0.5f);
            tvTabNum.setSelected(false);
        }
    }

}
