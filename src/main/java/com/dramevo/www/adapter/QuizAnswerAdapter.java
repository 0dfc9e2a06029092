/*
 * Adapter for the question detail page. An optional question header sits at position 0 and answers
 * follow; each answer's view type comes from its thumbnail count through PhotosWidget. Expanded
 * answers are remembered by adapter position in mExpandList, so a recycled holder restores the
 * right state, and collapsing one asks HandlerPageCallBack to scroll to it. Reply taps go to
 * ReplyListener with an id, hint text and the QUESTION or ANSWER type. Removing an answer lowers
 * the question's count, posts the question on EventBus and redraws the header.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.QuizDetailActivity;
import com.dramevo.www.adapter.callback.OnDataChangeCallback;
import com.dramevo.www.inter.HandlerPageCallBack;
import com.dramevo.www.widget.ExpandableTextView;
import com.dramevo.www.widget.PhotosWidget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;

public class QuizAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDataChangeCallback {

    private Question mQuestion;
    private List<Answer> mAnswerList;

    /**
     * Must not equal any type PhotosWidget.convertToViewType returns, or answer rows would be
     * bound as the question header.
     */
    private static final int TYPE_QUESTION = 50;

    /**
     * Holds adapter positions as strings, for example "3". contains and remove match them with
     * String equality.
     */
    private List<String> mExpandList;
    private HandlerPageCallBack mHandlerPageCallBack;

    private ReplyListener mReplyListener;

    public QuizAnswerAdapter(List<Answer> answerList) {
        mAnswerList = answerList;
        mExpandList = new ArrayList<>();
    }

    public void setQuestion(Question question) {
        mQuestion = question;
    }

    public void setHandlerPageCallBack(HandlerPageCallBack handlerPageCallBack){
        mHandlerPageCallBack = handlerPageCallBack;
    }

    public void setReplyListener(ReplyListener replyListener) {
        mReplyListener= replyListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (mQuestion != null && position == 0) {
            type = TYPE_QUESTION;
        } else {
            // With a question set, adapter position 1 reads answer index 0. Every answer must have
            // a non-null thumbnail list here.
            Answer answer = mAnswerList.get(mQuestion != null ? position - 1 : position);
            type = PhotosWidget.convertToViewType(answer.getThumbnails().size());
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_QUESTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_detail_question, parent, false);
            viewHolder = new QuizDetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_detail_answer, parent, false);
            viewHolder = new QuizAnswerViewHolder(view, viewType);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_QUESTION) {

            if (mQuestion != null) {
                QuizDetailViewHolder questionDetailViewHolder = (QuizDetailViewHolder) holder;
                questionDetailViewHolder.setData(mQuestion);
                questionDetailViewHolder.enablePhotoClickListener();
                questionDetailViewHolder.enableCollectListener();
                questionDetailViewHolder.enableItemOnLongClickListener();
                questionDetailViewHolder.enableOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mReplyListener != null) {
                            mReplyListener.replay(mQuestion.getId(), v.getContext().getString(R.string.submit_answer_hint), QuizDetailActivity.QUESTION);
                        }
                    }
                });
                questionDetailViewHolder.enableLaudListener();
                questionDetailViewHolder.enableOwnTopListener();
                questionDetailViewHolder.enableShopLinkListener();
            }

        } else {
            final Answer answer = mAnswerList.get(mQuestion == null ? position : position - 1);
            QuizAnswerViewHolder answerViewHolder = (QuizAnswerViewHolder)holder;
            answerViewHolder.setData(answer, mQuestion);
            // Restores the expanded state this position had before the holder was recycled.
            answerViewHolder.setContentExpand(mExpandList.contains(String.valueOf(position)));
            answerViewHolder.setContentOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded) {
                        mExpandList.add(String.valueOf(position));
                    } else {
                        // On collapse, the page is first asked to scroll to this row, and then the
                        // position is forgotten.
                        if (mHandlerPageCallBack != null) {
                            mHandlerPageCallBack.onScrollToPosition(position);
                        }
                        mExpandList.remove(String.valueOf(position));
                    }
                }
            });
            answerViewHolder.enableAdoptClickListener(this);
            answerViewHolder.enableBelaudClickListener();
            answerViewHolder.enableThumbnailsOnPhotoClickListener();
            answerViewHolder.enableOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mReplyListener != null) {
                        // The hint is formatted with the answer author's nickname, so the answer
                        // must have a user.
                        mReplyListener.replay(answer.getId(), v.getContext().getString(R.string.format_reply, answer.getUser().getNickname()), QuizDetailActivity.ANSWER);
                    }
                }
            });
            answerViewHolder.enableOnLongClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // For example, five answers plus a question gives six rows.
        int number = mAnswerList.size() + (mQuestion == null ? 0 : 1);
        return number;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only holders not flagged for an update have their images released.
        boolean isUpdate = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).viewNeedsUpdate();
        if (!isUpdate) {
            if (holder instanceof QuizAnswerViewHolder) {
                ((QuizAnswerViewHolder) holder).clearMemory();
            } else if(holder instanceof QuizDetailViewHolder) {
                ((QuizDetailViewHolder)holder).clearMemory();
            }
        }
    }

    private int offsetDataPosition() {
        return mQuestion == null ? 0 : 1;
    }

    @Override
    public void onItemRemoved(int position) {
        // The bound is in adapter positions, with the header counted through offsetDataPosition.
        if(position >= 0 && mAnswerList != null && position < mAnswerList.size()+offsetDataPosition()) {
            mAnswerList.remove(position-offsetDataPosition());
            notifyItemRemoved(position);
            if(mQuestion != null) {
                // The count is clamped at zero, so a count of 0 stays 0. The changed question is
                // posted so that EventBus subscribers see the new count, and row 0 is redrawn to
                // show it.
                int count = mQuestion.getAnswerCount()-1;
                mQuestion.setAnswerCount(count < 0 ? 0 : count);
                EventBus.getDefault().post(mQuestion);
                notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onItemReplay(Answer answer, String name) {
        if(mReplyListener != null) {
            mReplyListener.replay(answer.getId(), name, QuizDetailActivity.ANSWER);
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

    public interface ReplyListener {
        /**
         * The type is QuizDetailActivity.QUESTION or ANSWER, as this adapter passes it; the name
         * is either hint text or the name handed to onItemReplay.
         */
        void replay(long id, String name, String type);
    }
}
