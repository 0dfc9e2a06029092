/*
 * Lists error-question categories in a RecyclerView, and each row shows a category's count and
 * name. The row count is computed after pruning zero-count categories from the caller's list, so
 * the positions used in binding refer to that pruned list. Tapping a row opens the detail screen
 * for that category and passes along the total set through setNumSum.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.EvaluationDetailsActivity;

import java.util.List;

import zenvavik.bean.ErrorQuestionOVerview;

/**
 *    Description :  易错题目种类
 */

public class ErrorCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = ErrorCategoryAdapter.class.getName();
    private List<ErrorQuestionOVerview> mErrorQuestionCategory;
    /**
     * Total passed on to the detail screen; it stays 0 until setNumSum is called.
     */
    private int numSum;

    public ErrorCategoryAdapter(List<ErrorQuestionOVerview> errorQuestions){
        mErrorQuestionCategory = errorQuestions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_error_category, parent, false);
        return new ErrorCategoryHolder(view);
    }

    @Override
    public int getItemCount() {
        // Removes entries in place from the list given to the constructor, and after each removal
        // i is set to -1 so the loop restarts at index 0. Example: counts [3, 0, 0, 2] become [3,
        // 2], and the method returns 2.
        for (int i = 0; i< mErrorQuestionCategory.size();i++) {
            if ((mErrorQuestionCategory.get(i).getNumber() == 0) ||mErrorQuestionCategory.get(i).equals("0")) {
                mErrorQuestionCategory.remove(mErrorQuestionCategory.get(i));
                i = -1;
            }
        }
        return mErrorQuestionCategory.size();
    }

    public void setNumSum(int numSum) {
        this.numSum = numSum;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        final ErrorQuestionOVerview errorQuestionOverview = mErrorQuestionCategory.get(position);
        ((ErrorCategoryHolder)holder).errorCountView.setText(String.valueOf(errorQuestionOverview.getNumber()));
        ((ErrorCategoryHolder)holder).errorTitleview.setText(errorQuestionOverview.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numSum is read when the tap happens, so a later setNumSum call still reaches
                // rows that are already bound.
                EvaluationDetailsActivity.launcherCtb(((ErrorCategoryHolder)holder).errorCountView.getContext(), errorQuestionOverview.getId(),
                        5,
                        errorQuestionOverview.getNumber(), errorQuestionOverview.getName(),numSum);
            }
        });
    }

    private class ErrorCategoryHolder extends RecyclerView.ViewHolder{
        private TextView errorCountView;
        private TextView errorTitleview;
        public ErrorCategoryHolder(View itemView) {
            super(itemView);
            errorCountView = (TextView) itemView.findViewById(R.id.error_item_count);
            errorTitleview = (TextView) itemView.findViewById(R.id.error_item_name);
        }
    }
}
