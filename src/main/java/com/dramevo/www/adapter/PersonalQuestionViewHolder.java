/*
 * Binds one Question to a list row showing its date, photos, answer count, vote count, collect
 * state and topic-prefixed description, and wires the row's click, long-click, photo, vote and
 * collect actions. setData stores the question in mQuestion and redraws every part except the
 * description, which updateContent draws separately. The enable* methods read mQuestion only when
 * a click happens, so they follow later rebinds. Vote and collect results update the shared
 * Question, redraw through setData and post the same Question on the default EventBus so other
 * screens can refresh.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.spannable.TouchableSpan;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.MenuListDialog;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.Vote;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

public class PersonalQuestionViewHolder extends HFRecyclerView.HFViewHolder {

    private TextView questionDateTv;
    private TextView questionAnswerNumberTv;

    private LinkTouchTextView questionContentTv;
    private LinearLayout mQuestionLaudLl;
    private TextView mQuestionLaudNumberTv;
    private PhotosWidget mQuestionPhotosWidget;
    private LinearLayout mQuestionCollectLl;

    /**
     * Holds the question last passed to setData with a non-null value; every update*, click and
     * network callback reads it from here, so a rebind changes what later callbacks act on.
     */
    private Question mQuestion;

    public PersonalQuestionViewHolder(View itemView) {
        super(itemView);
        questionDateTv = (TextView) itemView.findViewById(R.id.question_date_tv);
        questionContentTv = (LinkTouchTextView) itemView.findViewById(R.id.question_content_tv);
        mQuestionPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_detail_photosWidget);
        questionAnswerNumberTv = (TextView) itemView.findViewById(R.id.question_answer_number_tv);
        mQuestionLaudLl = (LinearLayout) itemView.findViewById(R.id.question_belaud_ll);
        mQuestionLaudNumberTv = (TextView) itemView.findViewById(R.id.question_belaud_number_tv);
        mQuestionCollectLl = (LinearLayout) itemView.findViewById(R.id.question_collect_ll);
    }

    public void setData(Question question) {
        // A null question leaves the row, its tag and mQuestion exactly as they were from the
        // previous bind.
        if (question != null) {
            // The tag holds the question id so the delete callback can check whether this holder
            // still shows the question it was asked to delete.
            itemView.setTag(question.getId());
            mQuestion = question;
            updateDate();
            updatePhotos();
            updateAnswerCount();
            updateVote();
            updateCollect();
        }
    }

    private void updateDate() {
        long date = mQuestion.getCreationTime();
        SpannableString spannableString = new SpannableString(TimeFormatUtils.getFormatTimeString(date));
        // Styles the first five characters with one appearance and index 6 to the end with
        // another, leaving index 5 unstyled; the formatted string must have at least six
        // characters or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new TextAppearanceSpan(MainApplication.getContext(), R.style.font_date_day), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(MainApplication.getContext(), R.style.font_date_mine), 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionDateTv.setText(spannableString);
    }

    private void updateCollect() {
        Vote vote = mQuestion.getVote();
        // A missing vote hides the collect control, since the followed state is read from the
        // vote.
        if (vote != null) {
            mQuestionCollectLl.setVisibility(View.VISIBLE);
            mQuestionCollectLl.setSelected(vote.isFollowed());
        } else {
            mQuestionCollectLl.setVisibility(View.GONE);
        }
    }

    /**
     * Not logged in sends the user to the mobile login screen instead of collecting.
     */
    public void enableCollectListener() {
        mQuestionCollectLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (DataCenter.getInstance().isLogin()) {
                    toCollect();
                } else {
                    Intent intent = new Intent(questionContentTv.getContext(), MobileLoginActivity.class);
                    intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                    questionContentTv.getContext().startActivity(intent);
                }

            }
        });
    }

    /**
     * Toggles by the current followed flag: a followed question is uncollected, anything else,
     * including a null vote, is collected.
     */
    void toCollect() {
        Vote vote = mQuestion.getVote();
        if (vote != null && vote.isFollowed()) {
            cancelCollectQuestion();
        } else {
            collectQuestion();
        }
    }

    private void collectQuestion() {
        RemoteModule.collect(1 /*1,问题*/, mQuestion.getId(), new RemoteModule.OnRequestResultListener() {

            @Override
            public void onResult(boolean isSuccess) {
                mQuestion.getVote().setFollowed(isSuccess);
                setData(mQuestion);
                EventBus.getDefault().post(mQuestion);
            }
        });
    }

    private void cancelCollectQuestion() {
        RemoteModule.deleteCollection(1 /*1,问题*/, mQuestion.getId(), new RemoteModule.OnRequestResultListener() {

            @Override
            public void onResult(boolean isSuccess) {
                mQuestion.getVote().setFollowed(!isSuccess);
                setData(mQuestion);
                EventBus.getDefault().post(mQuestion);
            }
        });
    }

    public void enableLaudListener() {
        mQuestionLaudLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The vote is first handled by RemoteModule.vote; its update callback then redraws
                // the row and separately sends questionVoteUp, posting the question on the
                // EventBus only after a successful response, while an error response does nothing.
                if (DataCenter.getInstance().isLogin()) {
                    RemoteModule.vote(mQuestion.getUserId(), mQuestion.getVote(), new RemoteModule.UpdateCallBack() {

                        @Override
                        public void update() {

                            setData(mQuestion);
                            dorrenex.http.retrofit.AutoLoginCall<Response<String>> call = Services.questionService.questionVoteUp(mQuestion.getId());
                            call.enqueue(new ListenerCallback<Response<String>>() {
                                @Override
                                public void onResponse(Response<String> response) {
                                    EventBus.getDefault().post(mQuestion);
                                }

                                @Override
                                public void onErrorResponse(InvocationError error) {

                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(questionContentTv.getContext(), MobileLoginActivity.class);
                    intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                    questionContentTv.getContext().startActivity(intent);
                }

            }
        });

    }


    private void updatePhotos() {
        // Hiding first resets a recycled row, so a question without thumbnails never shows the
        // previous row's photos.
        mQuestionPhotosWidget.setVisibility(View.GONE);
        if (mQuestion.getThumbnails() != null && mQuestion.getThumbnails().size() > 0) {
            mQuestionPhotosWidget.setVisibility(View.VISIBLE);
            // Capacity comes from the thumbnail count while the images come from getPictureInfos,
            // so the two lists are expected to line up.
            mQuestionPhotosWidget.setImagesCapacity(mQuestion.getThumbnails().size());
            mQuestionPhotosWidget.setImageInfo(mQuestion.getPictureInfos());
        }
    }

    public void enablePhotoClickListener() {
        mQuestionPhotosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(ViewGroup parent, View view, int position) {
                if (mQuestion != null) {

                    List<ImageViewInfo> infoList = new ArrayList<>();
                    // Every child of the photo container is cast to ImageView to record its
                    // on-screen bounds, which are paired with the picture infos so the viewer can
                    // animate from the tapped position.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        infoList.add(PhotoUtil.getImageViewInfo((ImageView) parent.getChildAt(i)));
                    }
                    ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(mQuestion.getPictureInfos(), infoList);
                    ShowPhotosAnimActivity.startShowPhotos(parent.getContext(), loadImageBeans, position);
                }
            }
        });
    }

    private void updateAnswerCount() {
        int answerCount = mQuestion.getAnswerCount();
        questionAnswerNumberTv.setText(NumFormatUtils.getCountString(answerCount));
    }

    private void updateVote() {
        Vote vote = mQuestion.getVote();
        // A missing vote hides the laud control together with its count.
        if (vote != null) {
            mQuestionLaudLl.setVisibility(View.VISIBLE);
            mQuestionLaudLl.setSelected(vote.isVoted());
            mQuestionLaudNumberTv.setText(NumFormatUtils.getCountString(vote.getTotalPoints()));
        } else {
            mQuestionLaudLl.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the description with each visible topic in front of it as a tappable "#topic " label;
     * isNeedTopic false, or empty topics, shows the plain description and leaves the movement
     * method unchanged.
     */
    public void updateContent(boolean isNeedTopic, String... hideTopics) {
        if (mQuestion != null) {
            String topics;
            if (isNeedTopic) {
                topics = mQuestion.getTopics();
            } else {
                topics = "";
            }
            String content = mQuestion.getDescription();

            if (TextUtils.isEmpty(topics)) {
                questionContentTv.setText(content);

            } else {
                // The topics string is split on '|' and index 0 is skipped, so for "|Java|Go" the
                // pieces are "", "Java" and "Go" and only the last two become labels.
                String[] topicArray = topics.split("\\|");
                String topicStr = "";
                List<String> list = new ArrayList<>();
                for (int i = 1; i < topicArray.length; i++) {
                    String topic = topicArray[i];
                    // Hidden topics are left out of both the prefix text and the span list,
                    // keeping the two in step; with hideTopics {"Go"} the prefix becomes "#Java ".
                    if (!isContained(topic, hideTopics)) {
                        topicStr += ("#" + topic + " ");
                        list.add(topic);
                    }
                }

                SpannableString ss = new SpannableString(topicStr + content);
                int start = 0, end = 0;
                int i = 0;
                for (String topic : list) {

                    // Each span covers '#' plus the topic and skips the trailing space of the
                    // previous label: for "#Java #Go " the first span is 0 to 5 and the second
                    // starts at 6 and ends at 6+2+1=9, covering "#Go".
                    start = i == 0 ? end : (end + 1);
                    end = start + topic.length() + 1;
                    ss.setSpan(new TouchableSpan(itemView.getResources().getColor(R.color.font_color_blue), itemView.getResources().getColor(R.color.font_color_blue), itemView
                                    .getResources().getColor(R.color.pressed_gray_background)) {
                                   @Override
                                   public void onClick(View widget) {
                                   }
                               }, start, end,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i++;
                }
                questionContentTv.setText(ss);

                // The custom movement method lets the TouchableSpan labels respond to touches and
                // show their pressed colour.
                questionContentTv.setMovementMethod(new LinkTouchMovementMethod());
            }
        }
    }

    private boolean isContained(String topic, String[] hideTopics) {
        // Matching is exact and case-sensitive; null or empty hideTopics hides nothing.
        if (hideTopics != null && hideTopics.length > 0) {
            for (String s : hideTopics) {
                if (topic.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void enableOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Registers nothing unless setData has already stored a question, so it must be called after
     * binding.
     */
    public void enableOnLongClickListener(final OnDataSetChangeCallback listener) {
        if (mQuestion != null) {

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Context context = v.getContext();
                    MenuListDialog dialog;
                    // Only the owner's menu gets the third item, so position 2 (delete) can be
                    // clicked only on the user's own question.
                    if (UserUtils.isOwnByUserId(mQuestion.getUser().getId())) {
                        dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report), context.getString(R.string.copy), context.getString(R.string.delete));
                    } else {
                        dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report), context.getString(R.string.copy));
                    }

                    dialog.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                        @Override
                        public void onMenuItemClick(int clickPosition) {
                            if (clickPosition == 0) {

                                RemoteModule.report(context, 1/*1,问题*/, mQuestion.getId());
                            } else if (clickPosition == 1) {

                                SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mQuestion.getDescription());
                            } else if (clickPosition == 2) {
                                // The id is captured now because by the time the delete result
                                // arrives this holder may be bound to another question.
                                final long id = mQuestion.getId();
                                RemoteModule.deleteQuestion(mQuestion.getId(), new RemoteModule.OnRequestResultListener() {
                                    @Override
                                    public void onResult(boolean isSuccess) {
                                        // Removal is reported only when the holder's tag still
                                        // equals the captured id, and the position is read at that
                                        // moment rather than when the menu was shown.
                                        if (isSuccess) {
                                            if (isSuccess && listener != null
                                                    && ((long) itemView.getTag() == id)) {//回调可能因多次刷新而导致position不对
                                                listener.onItemRemoved(getAdapterHFPosition());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Releases the photo widget's cached images and Glide's in-memory cache, which affects every
     * image loaded through Glide in this process, not just this row.
     */
    public void clearMemory() {
        mQuestionPhotosWidget.clearImagesCache();
        Glide.get(itemView.getContext()).clearMemory();
    }
}
