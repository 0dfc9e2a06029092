/*
 * Adapter for the question list, with an optional filter header view at position 0. Every question
 * index is the adapter position minus offsetDataPosition. Question rows are bound by
 * QuizViewHolder with the topic settings from setIsNeedTopic, open the detail screen on click, and
 * use this adapter as the OnDataSetChangeCallback that removes deleted rows.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.activity.QuizDetailActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;

import java.util.List;

import zenvavik.bean.Question;

public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataSetChangeCallback {

    private List<Question> mQuestionList;

    /**
     * Must differ from the default type 0 that super.getItemViewType returns for question rows.
     */
    private static final int TYPE_FILTER = 18;
    private View mFilterView;

    private static final String TAG = QuizAdapter.class.getName();

    private boolean mIsNeedTopic = true;
    private String[] mHideTopics;

    public QuizAdapter(List<Question> questionList) {
        mQuestionList = questionList;
    }

    /**
     * Notifies a full change because every question row shifts down one position once the header
     * exists.
     */
    public void addFilterView(View view) {
        if (view != null) {
            mFilterView = view;
            mFilterView.setTag("RecyclerViewConstants.TAG_INVALID_DECORATION");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFilterView != null && position == 0) {
            return TYPE_FILTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FILTER) {
            holder = new FilterViewHolder(mFilterView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_topic, parent, false);
            holder = new QuizViewHolder(view);
        }

        return holder;
    }

    /**
     * Takes effect at the next bind only; there is no notify here, so visible rows keep their text
     * until they are rebound.
     */
    public void setIsNeedTopic(boolean isNeedTopic, String... hideTopics) {
        mIsNeedTopic = isNeedTopic;
        mHideTopics = hideTopics;
    }

    @Override
    public int getItemCount() {
        return mQuestionList.size() + (mFilterView == null ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof QuizViewHolder) {
            // For example, with the header present, adapter position 3 reads list index 2.
            final Question question = mQuestionList.get(position - offsetDataPosition());
            QuizViewHolder questionViewHolder = (QuizViewHolder) holder;
            questionViewHolder.setData(question);
            questionViewHolder.updateContent(mIsNeedTopic, mHideTopics);
            questionViewHolder.enablePhotoClickListener();
            questionViewHolder.enableLaudListener();
            questionViewHolder.enableCollectListener();
            questionViewHolder.enableOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizDetailActivity.start(holder.itemView.getContext(), question.getId());
                }
            });

            questionViewHolder.enableOnLongClickListener(this);
        }
    }

    private int offsetDataPosition() {
        return mFilterView == null ? 0 : 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Images are cleared only when the recycled holder is not flagged as needing an update.
        boolean isUpdate = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).viewNeedsUpdate();
        if (!isUpdate) {
            if (holder instanceof QuizViewHolder) {
                ((QuizViewHolder) holder).clearMemory();
            }
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // The bounds are checked in adapter positions, which include the header, and the matching
        // list index is the position minus the offset.
        if(position >= 0 && mQuestionList != null && position < mQuestionList.size()+ offsetDataPosition()) {
            mQuestionList.remove(position-offsetDataPosition());
            notifyItemRemoved(position);
            notifyItemChanged(position);
        }
    }

    @Override
    public void onItemUpdate(int index) {
        notifyItemChanged(index);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onUpdate() {
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list reference. Later removals through onItemRemoved change that list
     * directly.
     */
    public void updateData(List<Question> questionList) {
        mQuestionList = questionList;
        onUpdate();
    }
}
