/*
 * Shows PlantIdentification items as labels inflated from a layout, each with a name and an
 * adopted marker. The base class decides when labels are created, bound and added, and this class
 * fills in each step. Each bind reads the item's name and flag.
 */
package com.dramevo.www.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;

import zenvavik.bean.nest.PlantIdentification;

public class PlantIdentificationView extends BaseLabelView<PlantIdentification> {
    private static final String TAG = PlantIdentificationView.class.getName();

    private int backgroundRedId;
    private boolean finished;
    private LinearLayout llRoot;

    public PlantIdentificationView(Context context) {
        super(context);
    }

    public PlantIdentificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置问题是否解决
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setBackgroundRedId(int backgroundRedId) {
        this.backgroundRedId = backgroundRedId;
    }

    @Override
    protected void sort() {
        super.sort();
    }

    @Override
    protected View generateLabelView() {
        // Inflated without a parent, so the margins come from generateLabelViewParam when the base
        // class adds the view.
        View view = View.inflate(getContext(), R.layout.item_flower_identification, null);
        return view;
    }

    @Override
    protected void initLabelView(View view, PlantIdentification data) {
        // A null item leaves the view with whatever it showed before.
        if (data != null) {
            TextView tv_reply_name = (TextView) view.findViewById(R.id.identification_name_tv);
            TextView tv_reply_count = (TextView) view.findViewById(R.id.identification_votes_tv);
            ImageView ivReplyAdopted = (ImageView) view.findViewById(R.id.iv_identification_adopted);
            // This field is overwritten on every bind, so it holds the root of the label bound
            // most recently.
            llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            if (tv_reply_name != null) {
                tv_reply_name.setText(data.getName());
            }
            // A flag of 2 or 3 shows the adopted icon and marks the root selected; any other flag
            // hides the icon.
            if (data.getFlag() == 2 || data.getFlag() == 3) {
                // 答案已被采纳
                ivReplyAdopted.setVisibility(VISIBLE);
                llRoot.setSelected(true);
            } else {
                ivReplyAdopted.setVisibility(GONE);
            }

            // 投票数
            if (data.getVotes() > 0) {
                if (tv_reply_count != null) {
                }

            } else {
                if (tv_reply_count != null) {
                }
            }
        }
    }

    @Override
    protected LinearLayout.LayoutParams generateLabelViewParam() {
        // These are pixel values: a 15 px gap to the right of each label and no vertical margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 15;
        return layoutParams;
    }
}
