/*
 * Binds one evaluation row and opens the evaluation details screen on tap. Based on the course's
 * cover info, it shows either a title-only line or a container holding the title and description.
 * The click listener is registered once and reads mData when it fires, so it uses the course from
 * the latest non-null bind.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.EvaluationDetailsActivity;

import zenvavik.bean.CourseInfo;

public class ObserveEvaluationViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView tvObserveTitle, tvObserveTitle2, tvObserveContent;
    private RelativeLayout rlContainer;
    /**
     * Null until the first non-null setData; clicks before that are ignored.
     */
    private CourseInfo mData;

    public ObserveEvaluationViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        tvObserveTitle = itemView.findViewById(R.id.tv_observe_title);
        tvObserveTitle2 = itemView.findViewById(R.id.tv_observe_title2);
        tvObserveContent = itemView.findViewById(R.id.tv_observe_content);
        rlContainer = itemView.findViewById(R.id.rl_container);

        setOnItemClick();
    }

    public void setData(CourseInfo contentInfo) {
        // A null course returns without touching the views, so the previous bind stays visible.
        if (contentInfo != null) {
            mData = contentInfo;


            // The title-only layout is used when cover info is missing or its medium URL is
            // non-empty. Each branch sets the visibility of both layouts, so a recycled row shows
            // the layout of the current bind.
            if (contentInfo.getCoverInfo() == null || !TextUtils.isEmpty(contentInfo.getCoverInfo().getMediumUrl())) {
                rlContainer.setVisibility(View.GONE);
                tvObserveTitle2.setVisibility(View.VISIBLE);
                tvObserveTitle2.setText(contentInfo.getTitle());
            } else {
                rlContainer.setVisibility(View.VISIBLE);
                tvObserveTitle2.setVisibility(View.GONE);
                // Only this branch fills tvObserveTitle and tvObserveContent. The title-only
                // branch leaves their old text in the hidden container.
                tvObserveTitle.setText(contentInfo.getTitle());
                tvObserveContent.setText(contentInfo.getDescription());
            }
        }
    }

    private void setOnItemClick() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    // Passes the id, title, problem number, item type and paper id straight from
                    // the bound course.
                    EvaluationDetailsActivity.launcher(itemView.getContext(), mData.getId(), mData.getTitle(),
                            mData.getProblemNumber(), mData.getItemType(), mData.getPaperId());
                }
            }
        });
    }

}
