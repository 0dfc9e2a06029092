/*
 * Shows a list of questions in a RecyclerView, optionally preceded by a single filter header view
 * at position 0 that shifts every data position by one. Question rows are bound with the current
 * topic settings, open the detail screen on click and report deletions back through this adapter's
 * OnDataSetChangeCallback methods. The adapter works directly on the list it is given, so removals
 * change the caller's list too.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.activity.QuestionDetailActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;

import java.util.List;

import zenvavik.bean.Question;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataSetChangeCallback {
    private static final String TAG = QuestionAdapter.class.getName();
    /**
     * Any value other than the default type 0 returned by super.getItemViewType keeps the header
     * apart from question rows.
     */
    private static final int TYPE_FILTER = 18;
    private View mFilterView;

    /**
     * The list is kept by reference; later removals and updateData act on it directly.
     */
    public QuestionAdapter(List<Question> list) {
        mQuestionList = list;
    }

    /**
     * A null view is ignored, so a header, once added, cannot be removed through this method.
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
        if (mFilterView != null && position == 0) {//有filter且为第0个position
            return TYPE_FILTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_FILTER) {
            // The same header view instance is wrapped each time a holder of this type is created.
            holder = new FilterViewHolder(mFilterView);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_topic, viewGroup, false);
            holder = new QuestionViewHolder(view);
        }
        return holder;
    }

    private boolean mIsNeedTopic = true;
    private String[] mHideTopics;

    /**
     * The new settings are only read by later binds; nothing is refreshed here.
     */
    public void setIsNeedTopic(boolean isNeedTopic, String... hideTopics) {
        mIsNeedTopic = isNeedTopic;
        mHideTopics = hideTopics;
    }


    @Override
    public int getItemCount() {
        return mQuestionList.size() + (mFilterView != null ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof QuestionViewHolder) {
            // With a header, adapter position 3 maps to list index 2; without one the two are
            // equal.
            final Question question = mQuestionList.get(position - offsetDataPosition());
            final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            questionViewHolder.setData(question);
            questionViewHolder.updateContent(mIsNeedTopic, mHideTopics);
            questionViewHolder.enableFirstPhotoOnClickListener();
            questionViewHolder.enableOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionDetailActivity.start(holder.itemView.getContext(), question.getId());
                }
            });
            questionViewHolder.enableOnLongClickListener(this);
        }
    }


    private int offsetDataPosition() {
        return mFilterView != null ? 1 : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Cached images are released only when the recycled view has no pending update.
        boolean isUpdate = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).viewNeedsUpdate();
        if (!isUpdate && holder instanceof QuestionViewHolder) {
            ((QuestionViewHolder) holder).clearMemory();
        }
    }

    private List<Question> mQuestionList;

    @Override
    public void onItemRemoved(int position) {
        // The bounds check uses adapter positions; the list index is the position minus the header
        // offset.
        if (position >= 0 && mQuestionList != null && position < mQuestionList.size() + offsetDataPosition()) {
            mQuestionList.remove(position - offsetDataPosition());
            notifyItemRemoved(position);
            // Marking the same position changed rebinds the row that moved into the removed slot.
            notifyItemChanged(position);
        }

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
     * Replaces the list reference and rebinds everything, since no item-level change is known.
     */
    public void updateData(List<Question> list) {
        mQuestionList = list;
        onUpdate();
    }


    class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
