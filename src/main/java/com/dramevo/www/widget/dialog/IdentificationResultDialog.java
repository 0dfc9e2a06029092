/*
 * Shows a bottom-anchored, full-width dialog with the highest-scoring entry from a list of
 * identification results, or a no-data message when the list is null or empty. The constructor
 * inflates the layout, binds the views through ButterKnife, sorts the list in place by descending
 * score and keeps its first element. init() then sets the animation and fills the views from that
 * element.
 */
package com.dramevo.www.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zenvavik.bean.nest.IdentificationInfo;

/**
 * 出砂识别结果弹窗
 */
public class IdentificationResultDialog extends Dialog {
    @BindView(R.id.identification_result_ll)
    LinearLayout mDataLl;
    @BindView(R.id.identification_result_name_tv)
    TextView mNameTv;
    @BindView(R.id.identification_result_score_tv)
    TextView mScoreTv;
    @BindView(R.id.identification_result_no_data_tv)
    TextView mNoDataTv;

    IdentificationInfo mData;

    public IdentificationResultDialog(Context context, List<IdentificationInfo> data) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_identification_result);
        ButterKnife.bind(this);
        // Edits the window's current attributes in place: gravity BOTTOM and width MATCH_PARENT
        // make it span the screen width at the bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // sort by score, highest first, and show the best match
        if (data != null && data.size() > 0) {
            // Sorts the caller's own list in place, so the caller sees it reordered; for scores
            // 72.4, 91.0 and 85 the order becomes 91.0, 85, 72.4, and equal scores keep their
            // relative order because Collections.sort is stable.
            Collections.sort(data, new Comparator<IdentificationInfo>() {
                @Override
                public int compare(IdentificationInfo o1, IdentificationInfo o2) {
                    if (o1.getScore().doubleValue() < o2.getScore().doubleValue()) {
                        return 1;
                    } else if (o1.getScore().doubleValue() > o2.getScore().doubleValue()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            mData = data.get(0);
        }

        // Must run after ButterKnife.bind and after mData is chosen, since it reads both the bound
        // views and mData.
        init();
    }

    private void init() {
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        setCanceledOnTouchOutside(true);

        // mData stays null only when the list was null or empty, so the views show either the
        // no-data text or the result row, never both.
        boolean isNoData = mData == null;
        mNoDataTv.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        mDataLl.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        if (!isNoData) {
            mNameTv.setText(mData.getName());
            // Math.round rounds to the nearest whole number before it goes into
            // format_reliability, so 91.5 shows as 92 and 85.4 as 85.
            mScoreTv.setText(getContext().getResources().getString(R.string.format_reliability, String.valueOf(Math.round(mData.getScore().doubleValue()))));
        }
    }
}
