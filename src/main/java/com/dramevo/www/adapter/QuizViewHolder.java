/*
 * Binds one question to a list row and wires its optional interactions. setData stores the
 * question, tags the row view with the question id and refreshes each part of the row from it. The
 * enable methods attach listeners that read the stored question when they fire, so setData must
 * run first, and enableOnLongClickListener attaches nothing if no question is bound yet. Collect
 * and delete requests run asynchronously and check the captured question or row tag against the
 * current binding before touching the row, because the holder may be rebound in the meantime.
 * Changed questions are posted on EventBus.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.spannable.TouchableSpan;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.RoundRectBgTextView;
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
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Extends the header/footer-aware holder so getAdapterHFPosition can be used when a removal is
 * reported.
 */
public class QuizViewHolder extends HFRecyclerView.HFViewHolder {

    private CircleImageView questionHostPhotoCiv;
    private TextView questionHostNameTv;
    private TextView questionDateTv;
    private LinkTouchTextView questionContentTv;
    private RoundRectBgTextView questionUserTypeTv;
    private RoundRectBgTextView questionUserHonorTv;
    private PhotosWidget mQuestionPhotosWidget;
    private TextView questionAnswerNumberTv;
    private LinearLayout mQuestionCollectLl;
    private LinearLayout mQuestionLaudLl;
    private TextView mQuestionLaudNumberTv;
    /**
     * The question currently bound, replaced on each setData call. The listeners read it when they
     * fire, not when they are attached.
     */
    private Question mQuestion;
    private boolean loadPictrueSuccess = false;
    private TextView questionLocationTv;
    private RelativeLayout questionLocationLl;

    /**
     * Looks up every child view once, so rebinding only changes their contents.
     */
    public QuizViewHolder(View itemView) {
        super(itemView);

        questionHostPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_host_photo_civ);
        questionHostNameTv = (TextView) itemView.findViewById(R.id.question_host_name_tv);
        questionDateTv = (TextView) itemView.findViewById(R.id.question_date_tv);
        questionContentTv = (LinkTouchTextView) itemView.findViewById(R.id.question_content_tv);
        questionUserTypeTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_user_type_tv);
        questionUserHonorTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_user_honor_tv);
        mQuestionPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_photosWidget);
        questionAnswerNumberTv = (TextView) itemView.findViewById(R.id.question_answer_number_tv);
        mQuestionCollectLl = (LinearLayout) itemView.findViewById(R.id.question_collect_ll);
        mQuestionLaudLl = (LinearLayout) itemView.findViewById(R.id.question_belaud_ll);
        mQuestionLaudNumberTv = (TextView) itemView.findViewById(R.id.question_belaud_number_tv);
        questionLocationTv= (TextView) itemView.findViewById(R.id.question_location_tv);
        questionLocationLl= (RelativeLayout) itemView.findViewById(R.id.question_location_ll);

    }


    /**
     * A null question is ignored, and the row keeps whatever was bound before. The tag is the
     * question id as a boxed long, which the delete callback reads back. Content text is not
     * refreshed here, so updateContent has to be called separately after binding.
     */
    public void setData(Question question) {
        if (question != null) {
            loadPictrueSuccess = false;
            itemView.setTag(question.getId());
            mQuestion = question;
            updateUIOfUser();
            updateDate();
            updatePhotos();
            updateAnswerCount();
            updateVote();
            updateCollect();
            updateLocation();

        }
    }

    /**
     * The collect button appears only when the question has vote data. Its selected state mirrors
     * isFollowed.
     */
    private void updateCollect() {
        Vote vote = mQuestion.getVote();
        if (vote != null) {

            mQuestionCollectLl.setVisibility(View.VISIBLE);
            mQuestionCollectLl.setSelected(vote.isFollowed());

        } else {
            mQuestionCollectLl.setVisibility(View.GONE);
        }
    }


    /**
     * With no user on the question, the avatar, name and badges keep the values from the previous
     * binding.
     */
    private void updateUIOfUser() {
        User info = mQuestion.getUser();
        if (info != null) {
            setAvatar(info.getAvatar(), info.getId());
            setUserType(info.getType());
            setUserHonor(info.getHonor());
            setNickname(info.getNickname(), info.getId());
        }
    }

    /**
     * The widget is hidden first so a recycled row doesn't keep photos for a question without any.
     * Capacity comes from the thumbnail count, and image data comes from the picture infos.
     */
    private void updatePhotos() {
        mQuestionPhotosWidget.setVisibility(View.GONE);
        if (mQuestion.getThumbnails() != null && mQuestion.getThumbnails().size() > 0) {
            mQuestionPhotosWidget.setVisibility(View.VISIBLE);
            mQuestionPhotosWidget.setImagesCapacity(mQuestion.getThumbnails().size());
            mQuestionPhotosWidget.setImageInfo(mQuestion.getPictureInfos());
        }
    }

    /**
     * On a tap, collects on-screen info for each image view in the tapped photo's parent, in child
     * order. It pairs that info with the question's picture infos and opens the photo viewer at
     * the tapped position. Taps before any question is bound do nothing.
     */
    public void enablePhotoClickListener() {
        mQuestionPhotosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override

            public void onPhotoClick(ViewGroup parent, View view, int position) {
                if (mQuestion != null) {
                    List<ImageViewInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        // Every child of the photo container is cast to ImageView, so the widget
                        // must hold only image views.
                        infoList.add(PhotoUtil.getImageViewInfo((ImageView) parent.getChildAt(i)));
                    }
                    ArrayList<PictureBean> loadImageBeans=PictureBeanUtil.getPictureBeansOfPictureInfos(mQuestion.getPictureInfos(), infoList);
                    ShowPhotosAnimActivity.startShowPhotos(parent.getContext(), loadImageBeans, position);
                }
            }
        });
    }



    private void setAvatar(String avatar, long userId) {
        UserUtils.dealAvatar(questionHostPhotoCiv, avatar, userId);
    }

    /**
     * The badge is shown only for type 2 and hidden for any other value.
     */
    private void setUserType(int type) {
        if (type == 2) {
            questionUserTypeTv.setVisibility(View.VISIBLE);
            UserUtils.dealTextViewByUserType(questionUserTypeTv, type);
        } else {
            questionUserTypeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows the helper's boolean result, and the helper also fills the badge. A false
     * result hides it.
     */
    private void setUserHonor(Integer type) {

        if (UserUtils.dealTextViewByUserHonor(questionUserHonorTv, type)) {
            questionUserHonorTv.setVisibility(View.VISIBLE);
        } else {
            questionUserHonorTv.setVisibility(View.GONE);
        }
    }


    private void setNickname(String nickname, long userId) {
        UserUtils.dealNickname(questionHostNameTv, nickname, userId);
    }

    /**
     * Creation time is formatted relative to the current clock, so the text depends on when the
     * row is bound.
     */
    private void updateDate() {
        long date = mQuestion.getCreationTime();
        String dateStr = TimeFormatUtils.getFormatTimeString(date, System.currentTimeMillis());
        questionDateTv.setText(dateStr);
    }
    /**
     * The location row is hidden for a null or empty region name. Otherwise it shows the full
     * name.
     */
    private void updateLocation() {
        String location = mQuestion.getRegionFullName();
        if (TextUtils.isEmpty(location)) {
            questionLocationLl.setVisibility(View.GONE);
        }else{
            questionLocationLl.setVisibility(View.VISIBLE);
            questionLocationTv.setText(location);

        }


    }


    /**
     * The count is turned into a string first, because setText(int) would treat a number as a
     * string resource id.
     */
    private void updateAnswerCount() {
        int answerCount = mQuestion.getAnswerCount();
        String answerCountStr = NumFormatUtils.getCountString(answerCount);
        questionAnswerNumberTv.setText(answerCountStr);
    }

    /**
     * Like the collect button, the laud button is hidden without vote data. Selected mirrors
     * isVoted, and the number shows total points.
     */
    private void updateVote() {
        Vote vote = mQuestion.getVote();
        if (vote != null) {
            mQuestionLaudLl.setVisibility(View.VISIBLE);
            mQuestionLaudLl.setSelected(vote.isVoted());
            mQuestionLaudNumberTv.setText(NumFormatUtils.getCountString(vote.getTotalPoints()));
        } else {
            mQuestionLaudLl.setVisibility(View.GONE);
        }
    }

    /**
     * When mIsNeedTopic is false or the question has no topics, the plain description is shown.
     * Otherwise topics are split on '|'. Each topic not listed in hideTopics becomes a "#topic "
     * prefix, and each prefix gets a colored touchable span ahead of the description.
     */
    public void updateContent(boolean mIsNeedTopic, String... hideTopics) {
        if (mQuestion != null) {
            String topics = "";
            if (mIsNeedTopic) {
                topics = mQuestion.getTopics();
            }
            String content = mQuestion.getDescription();
            if (TextUtils.isEmpty(topics)) {
                questionContentTv.setText(content);
            } else {
                String[] topicArray = topics.split("\\|");
                List<String> list = new ArrayList<>();
                String topicStr = "";
                // Starts at index 1, so the piece before the first '|' is never shown. For
                // example, "|a|bc" splits into "", "a" and "bc" and yields the prefix "#a #bc ".
                for (int i = 1; i < topicArray.length; i++) {
                    String topic = topicArray[i];
                    if (!isContained(topic, hideTopics)) {
                        topicStr += "#" + topic + " ";
                        list.add(topic);
                    }
                }
                SpannableString ss = new SpannableString(topicStr + content);
                int startIndex = 0;
                int endIndex = 0;
                int i = 0;
                // each span covers "#topic", skipping the space before it
                for (String topic : list) {
                    // For the prefix "#a #bc ", the first span runs from 0 to 0 + 1 + 1 = 2,
                    // covering "#a". The second starts at 2 + 1 = 3 and ends at 3 + 2 + 1 = 6,
                    // covering "#bc". The +1 in the end index counts the '#'.
                    startIndex = i == 0 ? endIndex : endIndex + 1;
                    endIndex = startIndex + topic.length() + 1;
                    ss.setSpan(new TouchableSpan(itemView.getResources().getColor(R.color.font_color_blue),
                            itemView.getResources().getColor(R.color.font_color_blue),
                            itemView.getResources().getColor(R.color.pressed_gray_background)) {
                        @Override
                        public void onClick(View widget) {
                        }
                    }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i++;
                }
                questionContentTv.setText(ss);
                questionContentTv.setMovementMethod(new LinkTouchMovementMethod());
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. A null or empty hideTopics hides nothing.
     */
    private boolean isContained(String topic,String[] hideTopics){
        if(hideTopics!=null&&hideTopics.length>0) {
            for (String newTopic : hideTopics) {
                if (topic.equals(newTopic)) {
                    return true;
                }
            }
        }
        return false;
    }



    public void enableCollectListener() {

        mQuestionCollectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCollect();
            }
        });

    }

    /**
     * Without vote data a tap always requests collecting. With vote data, the followed flag picks
     * collect or cancel.
     */
    void toCollect() {
        Vote vote = mQuestion.getVote();
        if (vote != null) {
            if (vote.isFollowed()) {
                cancelCollectQuestion();
            } else {
                collectQuestion();
            }
        }else{
            collectQuestion();
        }
    }

    /**
     * Captures the bound question so the callback updates the one that was tapped, even if the
     * holder is rebound meanwhile. Followed becomes the request outcome: true on success, false on
     * failure. The row is refreshed only if it still shows that question, while the EventBus post
     * happens either way.
     */
    private void collectQuestion() {
        final Question question = mQuestion;
        RemoteModule.collect(1, question.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                question.getVote().setFollowed(isSuccess);
                if (question == mQuestion) {
                    setData(question);
                }
                EventBus.getDefault().post(question);
            }
        });

    }

    /**
     * Mirrors collectQuestion. Success clears followed, and failure leaves it set.
     */
    private void cancelCollectQuestion() {
        final Question question = mQuestion;
        RemoteModule.deleteCollection(1, question.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                question.getVote().setFollowed(!isSuccess);
                if (question == mQuestion) {
                    setData(question);
                }
                EventBus.getDefault().post(question);
            }
        });

    }

    public void enableOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);

    }

    /**
     * Registers only if a question is already bound. The menu shows report and copy, plus delete
     * when UserUtils.isOwnByUserId accepts the question's user id. Item indexes 0, 1 and 2 map to
     * those entries in that order.
     */
    public void enableOnLongClickListener(final OnDataSetChangeCallback listener) {
        if (mQuestion != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Context context = v.getContext();
                    MenuListDialog dialog;
                    if (mQuestion.getUser() != null && UserUtils.isOwnByUserId(mQuestion.getUser().getId())) {
                        dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report), context.getString(R.string.copy), context.getString(R.string.delete));
                    } else {
                        dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report), context.getString(R.string.copy));
                    }
                    dialog.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {

                        @Override
                        public void onMenuItemClick(int clickPosition) {
                            if (clickPosition == 0) {
                                RemoteModule.report(context, 1, mQuestion.getId());
                            } else if (clickPosition == 1) {
                                // Copies the description as plain text, using the application
                                // context rather than the view's.
                                SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mQuestion.getDescription());
                            } else if (clickPosition == 2) {
                                // The id is captured before the request. On success it is compared
                                // with the row tag, so the removal reaches the listener only while
                                // this holder still shows the deleted question, using the holder's
                                // current header/footer-aware position.
                                final long id = mQuestion.getId();
                                RemoteModule.deleteQuestion(mQuestion.getId(), new RemoteModule.OnRequestResultListener() {
                                    @Override
                                    public void onResult(boolean isSuccess) {
                                        if (isSuccess) {
                                            if (listener != null) {
                                                if ((long) itemView.getTag() == id) {
                                                    listener.onItemRemoved(getAdapterHFPosition());
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Returning true consumes the long press, so no regular click follows it.
                    dialog.show();
                    return true;
                }
            });
        }
    }

    /**
     * On tap, RemoteModule.vote receives the question's vote. When its update callback fires, the
     * row is rebound, then a vote-up request is sent, and on a response the question is posted on
     * EventBus. Each step reads mQuestion as it is at that moment.
     */
    public void enableLaudListener() {
        mQuestionLaudLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RemoteModule.vote(mQuestion.getUserId(), mQuestion.getVote(), new RemoteModule.UpdateCallBack() {
                    @Override
                    public void update() {
                        setData(mQuestion);
                        final AutoLoginCall<Response<String>> call = Services.questionService.questionVoteUp(mQuestion.getId());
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
            }
        });
    }

    /**
     * Drops the photo widget's cached images and the avatar's Glide request. It then clears
     * Glide's whole memory cache, which affects images held for every view in the app, not just
     * this row.
     */
    public void clearMemory() {
        mQuestionPhotosWidget.clearImagesCache();
        Glide.clear(questionHostPhotoCiv);

        Glide.get(itemView.getContext()).clearMemory();
    }
}
