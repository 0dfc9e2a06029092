/*
 * Shows a section title for a course group. When its "more" view is tapped, it opens
 * ObserveMoreActivity with a page type chosen from the course's title type.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.ObserveMoreActivity;
import com.dramevo.www.enums.PageType;

import zenvavik.bean.CourseInfo;

public class ObserveTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CourseInfo observeInfo;
    private Context mContext;
    private TextView tvObserveTitle;

    public ObserveTitleViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        tvObserveTitle = itemView.findViewById(R.id.tv_observe_title);
        // Only the "more" view is clickable, and the holder itself is its listener.
        itemView.findViewById(R.id.tv_more).setOnClickListener(this);
    }

    public void setData(CourseInfo observeInfo) {
        if (observeInfo != null) {
            this.observeInfo = observeInfo;
            tvObserveTitle.setText(observeInfo.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        PageType pageType = null;
        // Title type 11 maps to the this-week list and 12 to the other list. Any other value
        // leaves pageType null, and that null is still passed to the launcher.
        switch (observeInfo.getTitleType()) {
            case 11:
                pageType = PageType.OBSERVE_EVALUATION_MORE_THIS_WEEK;
                break;
            case 12:
                pageType = PageType.OBSERVE_EVALUATION_MORE_OTHER;
                break;
        }
        ObserveMoreActivity.launcher(mContext, pageType);
    }
}
