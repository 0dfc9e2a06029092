/*
 * Shows a bottom-anchored dialog listing the given strings, with a fixed cancel button below the
 * list. The constructor sets up the window and runs init, which binds the list and the cancel
 * action. Item clicks go to a listener set separately through setOnItemClickListener.
 */
package com.dramevo.www.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.www.R;

import java.util.List;

/**
 * 底部列表弹窗 根据传入的列表内容显示
 * 确认和取消列表点击需另外调用接口
 * 取消按钮显示在列表底部 固定
 */
public class BottomSelectDialog extends Dialog {

    private ListView mListView;
    private TextView mCancelTv;

    private View.OnClickListener mOnCancelListener;
    private List<String> mSelectList;

    public BottomSelectDialog(Context context, List<String> selectList) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_bottom_select);

        //设置窗口宽度为充满全屏
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        //将窗口位置设置到屏幕底部
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;

        // Must be set before init runs, since init builds the adapter from it.
        mSelectList = selectList;
        init();
    }

    private void init() {
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        setCanceledOnTouchOutside(true);
        mListView = (ListView) findViewById(R.id.dialog_select_list);
        mCancelTv = (TextView) findViewById(R.id.dialog_select_cancel);

        // A null list leaves the ListView without an adapter, so it shows nothing.
        if (mSelectList != null) {
            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_dialog_select, R.id.item_select_tv,
                    mSelectList);
            mListView.setAdapter(adapter);
        }

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's cancel callback runs first, then the dialog dismisses whether or
                // not a callback was set.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    /**
     * init always runs in the constructor, so the ListView is ready here. Item clicks do not
     * dismiss the dialog; the listener has to do that itself.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(onItemClickListener);
        }
    }
}
