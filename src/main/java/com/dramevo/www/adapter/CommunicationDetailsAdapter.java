/*
 * Lists a question's detail page: an optional question header at adapter position 0, then one row
 * per answer. Every answer lookup shifts the adapter position by one while a question is set, so
 * setQuestion changes the mapping and the caller must refresh the list. Answer rows get a view
 * type derived from their thumbnail count. Which answers have expanded text is stored by adapter
 * position in mExpandList, so the state survives recycling. Answer holders report removals back to
 * the adapter, which then lowers the question's answer count.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.adapter.viewholder.AnswerViewHolder2;
import com.dramevo.www.adapter.viewholder.CommunicationDetailViewHolder;
import com.dramevo.www.inter.HandlerPageCallBack;
import com.dramevo.www.widget.ExpandableTextView;
import com.dramevo.www.widget.PhotosWidget;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;

public class CommunicationDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataSetChangeCallback{

    private static final String TAG = "AnswerAdapterV2";

    private static final int TYPE_QUESTION = 0x32;

    private List<Answer> mAnswerList;
    private Question mQuestion;
    private HandlerPageCallBack mHandlerPageCallBack;
    /**
     * Adapter positions of expanded answers, stored as strings and looked up on each bind.
     */
    private List<String> mExpandList;

    public CommunicationDetailsAdapter(List<Answer> list) {
        mAnswerList = list;
        mExpandList = new ArrayList<>();
    }

    /**
     * Does not notify, so the one-row shift takes effect only on the next refresh.
     */
    public void setQuestion(Question question) {
        mQuestion = question;
    }

    public void setHandlerPageCallBack(HandlerPageCallBack handlerPageCallBack) {
        mHandlerPageCallBack = handlerPageCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        if (mQuestion != null && position == 0) {
            return TYPE_QUESTION;
        }
        // With a question set, adapter position 3 maps to answer index 2.
        Answer answer = mAnswerList.get(mQuestion == null ? position : position - 1);
        // The view type comes from the answer's thumbnail count, so answers with different counts
        // do not share holders.
        return PhotosWidget.convertToViewType(answer.getThumbnails().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_QUESTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_detail_question2, parent, false);
            viewHolder = new CommunicationDetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_detail_answer2, parent, false);
            // The holder receives the view type, which carries the thumbnail-based type chosen in
            // getItemViewType.
            viewHolder = new AnswerViewHolder2(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_QUESTION) {
            // Skips binding if the question was cleared after the header row was created.
            if (mQuestion != null) {
                CommunicationDetailViewHolder identificationDetailViewHolder = (CommunicationDetailViewHolder) holder;
                identificationDetailViewHolder.setData(mQuestion);
                identificationDetailViewHolder.enableItemOnLongClickListener();
                identificationDetailViewHolder.enableVoteClickListener();
                identificationDetailViewHolder.enableCommentClick();
            }
        } else {
            Answer answer = mAnswerList.get(mQuestion == null ? position : position - 1);

            AnswerViewHolder2 answerViewHolder = (AnswerViewHolder2) holder;
            answerViewHolder.setOnDataSetChangeCallback(this);
            answerViewHolder.setData(answer, mQuestion);
            // Restores the expanded or collapsed state recorded for this position.
            answerViewHolder.setContentExpand(mExpandList.contains(String.valueOf(position)));
            // Expanding records the position. Collapsing removes it and first asks the page
            // callback, if any, to scroll to this row.
            answerViewHolder.setContentOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if(isExpanded){
                        mExpandList.add(String.valueOf(position));
                    }else {
                        if (mHandlerPageCallBack!=null) {
                            mHandlerPageCallBack.onScrollToPosition(position);
                        }
                        mExpandList.remove(String.valueOf(position));
                    }
                }
            });
            answerViewHolder.enableOnLongClickListener();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when a question is set.
        return mAnswerList.size() + (mQuestion == null ? 0 : 1);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final boolean isUpdate = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).viewNeedsUpdate();
        // Only views with no pending content update release their holder memory.
        if (!isUpdate) {
            if (holder instanceof AnswerViewHolder) {
                ((AnswerViewHolder) holder).clearMemory();
            } else if (holder instanceof CommunicationDetailViewHolder) {
                ((CommunicationDetailViewHolder) holder).clearMemory();
            }
        }
    }

    private int offsetDataPosition() {
        return mQuestion == null ? 0 : 1;
    }

    @Override
    public void onItemRemoved(int position) {
        // With a question and 4 answers, positions below 5 pass the bound check, and position p
        // removes answer p-1.
        if (position >= 0 && mAnswerList != null && position < mAnswerList.size() + offsetDataPosition()) {
            mAnswerList.remove(position - offsetDataPosition());
            notifyItemRemoved(position);
            if (mQuestion != null) {
                // Keeps the answer count from going below zero.
                int count = mQuestion.getAnswerCount() - 1;
                if (count < 0) {
                    count = 0;
                }
                mQuestion.setAnswerCount(count);
                // A full refresh redraws the header's count and rebinds answer rows whose
                // positions moved.
                notifyDataSetChanged();
            }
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
}
