/*
 * Shows a list of Question rows, with an optional filter header view at position 0.
 * offsetDataPosition gives 1 when the header exists and 0 otherwise; bind and remove subtract it
 * to turn adapter positions into list indices. The adapter also acts as its own
 * OnDataSetChangeCallback: it passes itself to each row's long-click handling and applies removals
 * and updates from there. onViewRecycled clears question holders' memory when their view does not
 * need an update.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;

import java.util.List;

import zenvavik.bean.Question;

public class PersonalQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataSetChangeCallback {
    public PersonalQuestionAdapter(List<Question> questions) {
        this.mQuestionList = questions;
    }

    private static final String TAG = PersonalQuestionAdapter.class.getName();
    private List<Question> mQuestionList;
    /**
     * Type code for the filter header, kept apart from the 0 that super.getItemViewType returns
     * for question rows.
     */
    private static final int TYPE_FILTER = 0x12;
    /**
     * A single caller-supplied view, used as the itemView of the header holder.
     */
    private View mFilterView;

    /**
     * Topic display settings passed to updateContent on every question bind.
     */
    private boolean mIsNeedTopic = true;
    private String[] mHideTopics;

    /**
     * A null view is ignored; otherwise the view is stored, tagged to skip decoration, and the
     * whole list refreshes so the header row appears.
     */
    public void addFilterView(View view) {
        if (view != null) {
            mFilterView = view;
            // 此类View并不需要进行装饰
            mFilterView.setTag("RecyclerViewConstants.TAG_INVALID_DECORATION");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 becomes the header, and only when a filter view has been added.
        return mFilterView != null && position == 0 ? TYPE_FILTER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FILTER) {
            // Wraps the stored view itself instead of inflating a new one.
            holder = new FilterViewHolder(mFilterView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_question, parent, false);
            holder = new PersonalQuestionViewHolder(view);
        }
        return holder;
    }

    /**
     * Stores the settings without notifying, so rows already on screen keep their old topic
     * display until they bind again.
     */
    public void setIsNeedTopic(boolean isNeedTopic, String... hideTopics) {
        mIsNeedTopic = isNeedTopic;
        mHideTopics = hideTopics;
    }

    @Override
    public int getItemCount() {
        // mQuestionList must not be null here; the header adds one row.
        int count = mQuestionList.size();
        if (mFilterView != null) {
            count++;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonalQuestionViewHolder) {
            // With a filter header, row 3 shows question index 2.
            final Question question = mQuestionList.get(position - offsetDataPosition());
            PersonalQuestionViewHolder questionViewHolder = (PersonalQuestionViewHolder) holder;
            questionViewHolder.setData(question);
            questionViewHolder.enablePhotoClickListener();
            questionViewHolder.updateContent(mIsNeedTopic, mHideTopics);
            questionViewHolder.enableCollectListener();
            questionViewHolder.enableLaudListener();
            questionViewHolder.enableOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunicationDetailsActivity.launch(holder.itemView.getContext(), question.getId());
                }
            });

            // The adapter is passed as the callback so long-click actions can remove or update
            // rows through onItemRemoved and onItemUpdate.
            questionViewHolder.enableOnLongClickListener(this);
        }
    }

    private int offsetDataPosition() {
        return mFilterView != null ? 1 : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The holder's memory is cleared only when its layout params report no pending update, and
        // only for QuestionViewHolder instances.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        boolean isUpdate = params.viewNeedsUpdate();
        if (!isUpdate) {
            if (holder instanceof QuestionViewHolder) {
                ((QuestionViewHolder) holder).clearMemory();
            }
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Rejects negative positions, a null list, and positions past the last row, measured in
        // adapter positions including the header.
        if (position < 0 || mQuestionList == null || position >= mQuestionList.size() + offsetDataPosition()) {
            return;
        }
        // Removes the question at the list index, which is position minus the header offset.
        mQuestionList.remove(position - offsetDataPosition());
        notifyItemRemoved(position);
        // After the removal, the row that moves into this position is refreshed as well.
        notifyItemChanged(position);
    }

    @Override
    public void onItemUpdate(int index) {
        notifyItemChanged(index);
    }

    @Override
    public void onUpdate() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and refreshes every row.
     */
    public void updateData(List<Question> list) {
        this.mQuestionList = list;
        onUpdate();
    }

    /**
     * The header holder binds nothing; its content is whatever the stored filter view already
     * shows.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
