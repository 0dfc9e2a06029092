/*
 * Shows a header row followed by one row per error-question category, with the header at adapter
 * position 0 and category rows at positions 1 onward. getItemViewType picks the header layout for
 * position 0 and the category layout otherwise, and onBindViewHolder maps position p to list index
 * p - 1. Before counting, getItemCount prunes zero-count categories from the held list and then
 * adds one for the header. Tapping a category row routes by its type to a task, daily or detail
 * screen.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.DailyErrorActivity;
import com.dramevo.www.activity.EvaluationDetailsActivity;
import com.dramevo.www.activity.TaskErrorActivity;

import java.util.List;

import zenvavik.bean.ErrorQuestionOVerviewTwo;

/**
 * Description :  易错题目种类
 */

public class ErrorCategoryAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ErrorQuestionOVerviewTwo> mErrorQuestionCategory;
    private int numSum;
    /**
     * These are the view-type codes returned by getItemViewType. onBindViewHolder also compares
     * the position against TYPE_TOP, which works because that code is 0 and the header is always
     * position 0.
     */
    private int TYPE_BOTTOM = 2;
    private int TYPE_TOP = 0;
    private Context context;

    public ErrorCategoryAdapterTwo(List<ErrorQuestionOVerviewTwo> errorQuestions, Context context) {
        mErrorQuestionCategory = errorQuestions;
        this.context = context;
    }

    public void setNumSum(int numSum) {
        this.numSum = numSum;
    }

    public List<ErrorQuestionOVerviewTwo> getmErrorQuestionCategory() {
        return mErrorQuestionCategory;
    }

    /**
     * Only the reference is swapped; the RecyclerView shows the new list after the caller requests
     * a refresh such as notifyDataSetChanged.
     */
    public void setmErrorQuestionCategory(List<ErrorQuestionOVerviewTwo> mErrorQuestionCategory) {
        this.mErrorQuestionCategory = mErrorQuestionCategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header layout is inflated with the stored context, and category rows with the
        // parent's context.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(context)
                                      .inflate(R.layout.item_error_overview_fragment_two_top, parent, false);
            holder = new ErrorCategoryAdapterTwoTopViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.item_error_category, parent, false);
            holder = new ErrorCategoryAdapterTwoBottomViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == TYPE_TOP) {
            ErrorCategoryAdapterTwoTopViewHolder errorCategoryAdapterTwoTopViewHolder = ((ErrorCategoryAdapterTwoTopViewHolder) holder);
            // The header always shows numSum, but its title block is hidden when numSum is 0 or
            // negative.
            errorCategoryAdapterTwoTopViewHolder.numSumTv.setText(numSum + "");
            if (numSum > 0)
                errorCategoryAdapterTwoTopViewHolder.linearLayout.setVisibility(View.VISIBLE);
            else errorCategoryAdapterTwoTopViewHolder.linearLayout.setVisibility(View.GONE);
        } else {
            final ErrorCategoryAdapterTwoBottomViewHolder errorCategoryAdapterTwoBottomViewHolder = ((ErrorCategoryAdapterTwoBottomViewHolder) holder);
            // Position 1 reads list index 0, since position 0 is taken by the header.
            final ErrorQuestionOVerviewTwo errorQuestionOverview = mErrorQuestionCategory.get(position - 1);
            errorCategoryAdapterTwoBottomViewHolder.errorCountView.setText(String.valueOf(errorQuestionOverview.getNumber()));
            errorCategoryAdapterTwoBottomViewHolder.errorTitleview.setText(errorQuestionOverview.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 opens TaskErrorActivity and type 3 opens DailyErrorActivity, both
                    // with the stored context. Any other type opens the detail screen using the
                    // category id and the current numSum.
                    if (errorQuestionOverview.getType() == 2) {
                        TaskErrorActivity.launch(context);
                    } else if (errorQuestionOverview.getType() == 3) {
                        DailyErrorActivity.launch(context);
                    } else
                        EvaluationDetailsActivity.launcherCtb(errorCategoryAdapterTwoBottomViewHolder.errorCountView.getContext(), errorQuestionOverview.getCategoryId(),
                                5,
                                errorQuestionOverview.getNumber(), errorQuestionOverview.getName(), numSum);

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_TOP;
        else
            return TYPE_BOTTOM;
    }

    @Override
    public int getItemCount() {
        if (mErrorQuestionCategory != null) {
            // Pruning happens in place: each removal resets i to -1 so scanning restarts at 0,
            // leaving only categories with a non-zero count.
            for (int i = 0; i < mErrorQuestionCategory.size(); i++) {
                if ((mErrorQuestionCategory.get(i).getNumber() == 0) || mErrorQuestionCategory.get(i).equals("0")) {
                    mErrorQuestionCategory.remove(mErrorQuestionCategory.get(i));
                    i = -1;
                }
            }
        }
        // A null list still yields the header. Example: two remaining categories give 3 items, at
        // positions 0 to 2.
        return mErrorQuestionCategory == null ? 1 : mErrorQuestionCategory.size() + 1;
    }

    public class ErrorCategoryAdapterTwoBottomViewHolder extends RecyclerView.ViewHolder {

        private TextView errorCountView;
        private TextView errorTitleview;

        public ErrorCategoryAdapterTwoBottomViewHolder(View itemView) {
            super(itemView);
            errorCountView = (TextView) itemView.findViewById(R.id.error_item_count);
            errorTitleview = (TextView) itemView.findViewById(R.id.error_item_name);
        }
    }

    public class ErrorCategoryAdapterTwoTopViewHolder extends RecyclerView.ViewHolder {

        private TextView numSumTv;
        private LinearLayout linearLayout;

        public ErrorCategoryAdapterTwoTopViewHolder(View itemView) {
            super(itemView);
            numSumTv = (TextView) itemView.findViewById(R.id.tv_error_count_two);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_error_category_title_two);
        }
    }
}
