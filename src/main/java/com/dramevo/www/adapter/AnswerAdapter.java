/*
 * Feeds a RecyclerView a question detail page: an optional header row for the question, then one
 * row per answer. When a question is set, position 0 is the header and answer i sits at position i
 * + 1. Every index conversion below depends on that offset. mExpandList remembers which answer
 * rows have expanded text, keyed by adapter position. The adapter itself is handed to answer
 * holders as their OnDataSetChangeCallback, and removes or refreshes rows through it.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.ToAnswerActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.inter.HandlerPageCallBack;
import com.dramevo.www.widget.ExpandableTextView;
import com.dramevo.www.widget.PhotosWidget;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;

public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        OnDataSetChangeCallback {

    /**
     * Shared by reference; onItemRemoved edits it in place.
     */
    private List<Answer> mAnswerList;
    private Question mQuestion;
    /**
     * Adapter positions, stored as strings, of answer rows whose text is expanded. Keeping them
     * here lets the state survive view recycling. String keys make remove match by value rather
     * than treat the key as an index.
     */
    private List<String> mExpandList;
    /**
     * View type of the header. onBindViewHolder decides header versus answer by this value alone,
     * so it must differ from every type convertToViewType returns.
     */
    private static final int TYPE_QUESTION = 50;
    private HandlerPageCallBack mHandlerPageCallBack;

    public AnswerAdapter(List<Answer> answerList) {
        mAnswerList = answerList;
        mExpandList = new ArrayList<>();
    }

    /**
     * Nothing is notified here. Setting or clearing the question changes the item count and shifts
     * every answer position by one, so the caller must refresh the list afterwards.
     */
    public void setQuestion(Question question) {
        mQuestion = question;
    }

    public void setHandlerPageCallBack(HandlerPageCallBack handlerPageCallBack) {
        mHandlerPageCallBack = handlerPageCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        if (mQuestion != null && position == 0) {
            type = TYPE_QUESTION;
        } else {
            // An answer's type comes from its thumbnail count, so rows with different photo counts
            // get separate holders. onCreateViewHolder passes that type on to AnswerViewHolder.
            Answer answer = mAnswerList.get(mQuestion != null ? position - 1 : position);
            int thumbnailsLength = answer.getThumbnails().size();
            type = PhotosWidget.convertToViewType(thumbnailsLength);
        }


        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_QUESTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.question_detail_question, parent, false);

            holder = new QuestionDetailViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_question_detail_answer, parent, false);

            holder = new AnswerViewHolder(view, viewType);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type comes from the holder rather than from the position, and it picks the cast used
        // below.
        int type = holder.getItemViewType();

        if (type == TYPE_QUESTION) {
            if (mQuestion != null) {
                QuestionDetailViewHolder questionDetailViewHolder = (QuestionDetailViewHolder) holder;
                questionDetailViewHolder.setData(mQuestion);
                questionDetailViewHolder.enablePhotoClickListener();
                questionDetailViewHolder.enableItemOnLongClickListener();
                questionDetailViewHolder.enableOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToAnswerActivity.launcherOfAnswerToQuestion(view.getContext(), mQuestion.getId(),mQuestion.getType());
                    }
                });
                questionDetailViewHolder.enableLaudListener();
                questionDetailViewHolder.enableOwnTopListener();
                questionDetailViewHolder.enableShopLinkListener();
            }

        } else {
            // Converts the adapter position to a list index. For example, with a question set,
            // position 3 reads mAnswerList[2].
            final int dataPosition = mQuestion == null ? position : position - 1;
            final Answer answer = mAnswerList.get(dataPosition);
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            answerViewHolder.setData(answer, mQuestion);

            // Restores the expanded state recorded for this adapter position. The listener below
            // keeps the recorded state in step as the user toggles.
            answerViewHolder.setContentExpand(mExpandList.contains(String.valueOf(position)));
            answerViewHolder.setContentOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded) {
                        mExpandList.add(String.valueOf(position));
                    } else {
                        // On collapse, the optional callback receives this row's adapter position
                        // before the position's key is dropped.
                        if (mHandlerPageCallBack != null) {
                            mHandlerPageCallBack.onScrollToPosition(position);
                        }
                        mExpandList.remove(String.valueOf(position));
                    }
                }
            });

            // Hands the holder this adapter as its OnDataSetChangeCallback.
            answerViewHolder.enableAdoptClickListener(this);
            answerViewHolder.enableBelaudClickListener();
            answerViewHolder.enableThumbnailsOnPhotoClickListener();
            answerViewHolder.enableOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the reply screen with the answer id and the format_reply string filled
                    // with the answerer's nickname.
                    ToAnswerActivity.launcherOfReplyToAnswer(
                            view.getContext(),
                            answer.getId(),
                            view.getContext().getString(R.string.format_reply, answer.getUser().getNickname()));
                }
            });
            answerViewHolder.enableOnLongClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // Answers plus one header row when a question is set. For example, 4 answers and a
        // question give 5.
        int count = mAnswerList.size();

        if (mQuestion != null) {
            count++;
        }


        return count;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Casts to RecyclerView.LayoutParams, which RecyclerView gives its child views.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // viewNeedsUpdate is true when the row's contents are flagged to be rebound from the data
        // set. clearMemory runs only when that flag is false.
        boolean needsUpdate = layoutParams.viewNeedsUpdate();

        if (!needsUpdate) {
            if (holder instanceof AnswerViewHolder) {
                ((AnswerViewHolder) holder).clearMemory();

            } else if (holder instanceof QuestionDetailViewHolder) {

                ((QuestionDetailViewHolder) holder).clearMemory();

            }
        }
    }

    /**
     * 1 when the header row takes position 0, otherwise 0.
     */
    private int offsetDataPosition() {
        return mQuestion == null ? 0 : 1;
    }
    @Override
    public void onItemRemoved(int position) {
        // position is an adapter position. Anything outside 0 to size + offset - 1, or a null
        // list, is ignored. Example: with a question and 3 answers, position 2 removes
        // mAnswerList[1] and notifies row 2.
        if (position >= 0 && mAnswerList != null && (position < mAnswerList.size() + offsetDataPosition())) {
            mAnswerList.remove(position - offsetDataPosition());
            notifyItemRemoved(position);

            if (mQuestion != null) {
                // The question's answer count drops by one, held at 0 as the minimum. The header
                // row is then rebound to show the new count.
                int answerCount = mQuestion.getAnswerCount() - 1;

                if (answerCount < 0) {
                    answerCount = 0;
                }

                mQuestion.setAnswerCount(answerCount);
                notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onItemUpdate(int position) {
        // The position is passed straight through as an adapter position, with no offset applied.
        notifyItemChanged(position);
    }

    @Override
    public void onUpdate() {
        // A full refresh, for changes that no single position covers.
        notifyDataSetChanged();
    }
}
