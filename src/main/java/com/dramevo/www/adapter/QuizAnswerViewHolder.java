/*
 * Binds one answer and its parent question to a reused list row: the author's avatar, nickname and
 * badges, the time, region, photos, adopted mark, adopt button, vote state and link-aware content.
 * setData stores the answer and question in fields and puts the answer id in the row's tag. Each
 * click handler wired by an enable method reads those fields when it fires. Asynchronous results
 * check the tag against an id so they act only while the row still shows the same answer.
 * clearMemory frees the image caches this row uses.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.adapter.callback.OnDataChangeCallback;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.spannable.TouchableSpan;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.ExpandableTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.RoundRectBgTextView;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.MenuListDialog;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.ErrorType;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Answer;
import zenvavik.bean.Question;
import zenvavik.bean.nest.Link;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class QuizAnswerViewHolder extends HFRecyclerView.HFViewHolder {
    private LinearLayout mAddressContainer;
    private CircleImageView mAnswerPhotoCiv;
    private TextView mAnswerNameTv;
    private TextView mAnswerDateTv;
    private TextView mAnswerLocationTv;
    private TextView mAnswerBelaudNumberTv;
    private RoundRectBgTextView mAnswerUserTypeTv;
    private RoundRectBgTextView mAnswerUserHonorTv;
    private ExpandableTextView mAnswerContentEtv;
    private PhotosWidget mAnswerPhotosWidget;
    private ImageView mAnswerAdoptIv;
    private ImageView mAnswerLocationIv;
    private ImageView mAnswerAdoptedIv;
    private View lineView;
    private LinearLayout mAnswerLl;
    private LinearLayout mAnswerBelaudLl;


    /**
     * Shared by every listener; handlers read this field when they fire, not when they were wired,
     * so they act on whichever answer is bound at that moment.
     */
    private Answer mAnswer;
    private Question mQuestion;


    /**
     * The type is turned into the photo widget's image capacity once, so that capacity stays fixed
     * for the holder's whole life, whichever answers are bound later.
     */
    public QuizAnswerViewHolder(View itemView, int type) {
        super(itemView);
        mAddressContainer = (LinearLayout) itemView.findViewById(R.id.question_detail_answer_location_container);
        mAnswerPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_detail_answer_photo_civ);
        mAnswerNameTv = (TextView) itemView.findViewById(R.id.question_detail_answer_name_tv);
        mAnswerDateTv = (TextView) itemView.findViewById(R.id.question_detail_answer_date_tv);
        mAnswerLocationTv = (TextView) itemView.findViewById(R.id.question_detail_answer_location_tv);
        mAnswerBelaudNumberTv = (TextView) itemView.findViewById(R.id.question_detail_answer_belaud_number_tv);
        mAnswerUserTypeTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_answer_user_type_tv);
        mAnswerUserHonorTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_answer_user_honor_tv);
        mAnswerContentEtv = (ExpandableTextView) itemView.findViewById(R.id.question_detail_answer_content_etv);
        mAnswerPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_detail_answer_photosWidget);
        mAnswerPhotosWidget.setImagesCapacity(PhotosWidget.convertToCapacity(type));
        mAnswerAdoptIv = (ImageView) itemView.findViewById(R.id.question_detail_answer_adopt_iv);
        mAnswerLocationIv = (ImageView) itemView.findViewById(R.id.question_detail_answer_location_iv);
        mAnswerAdoptedIv = (ImageView) itemView.findViewById(R.id.question_detail_answer_adopted);
        lineView = itemView.findViewById(R.id.question_detail_answer_line);
        mAnswerLl = (LinearLayout)itemView.findViewById(R.id.question_detail_answer_ll);
        mAnswerBelaudLl = (LinearLayout) itemView.findViewById(R.id.question_detail_answer_belaud_ll);
    }

    public void setData(Answer answer, Question question){
        // A null answer returns before the tag or any view is touched, so the row keeps showing
        // the answer bound before.
        if (answer == null) {
            return;
        }
        // The id is boxed into the tag; callbacks later cast it back to long and compare it with
        // an id, to skip work after the row has been rebound.
        itemView.setTag(answer.getId());

        mAnswer = answer;
        mQuestion = question;

        // Every update step reads mAnswer, so both fields must be set first; only updateAdopt uses
        // mQuestion.
        updateUIOfUser();
        updateDate();
        updateLocation();
        updatePictureInfos();
        updateAdopted();
        updateAdopt();
        updateVote();
        updateContent();
    }


    private void updateUIOfUser(){
        User info = mAnswer.getUser();
        // With no user, the avatar, nickname and badges are not reset, so they keep the previous
        // answer's values.
        if (info != null) {
            setAvatar(info.getAvatar(), info.getId());
            setNickname(info.getNickname(),info.getId());
            setUserType(info.getType());
            setUserHonor(info.getHonor());
        }
    }
    private void setAvatar(String url, long userId) {
        UserUtils.dealAvatar(mAnswerPhotoCiv, url,userId);
    }

    private void setNickname(String nickname, long userId) {
        UserUtils.dealNickname(mAnswerNameTv, nickname,userId);
    }

    private void setUserType(int type) {
        // Only type 2 shows this badge; any other value hides it, so a recycled row loses an old
        // badge.
        if (type == 2) {
            mAnswerUserTypeTv.setVisibility(View.VISIBLE);
            UserUtils.dealTextViewByUserType(mAnswerUserTypeTv, type);
        } else {
            mAnswerUserTypeTv.setVisibility(View.GONE);
        }
    }

    private void setUserHonor(Integer type) {
        // dealTextViewByUserHonor fills the view and returns whether there is anything to show;
        // honor is an Integer and may be null.
        if (UserUtils.dealTextViewByUserHonor(mAnswerUserHonorTv, type)) {
            mAnswerUserHonorTv.setVisibility(View.VISIBLE);
        } else {
            mAnswerUserHonorTv.setVisibility(View.GONE);
        }
    }
    private void updateDate() {
        // Formats the creation time relative to the current clock, so the same answer can read
        // differently on later binds.
        mAnswerDateTv.setText(TimeFormatUtils.getFormatTimeString(mAnswer.getCreationTime(), System.currentTimeMillis()));
    }

    private void updateContent() {
        // Hidden answers take the muted style whether or not they are replies. Visible top-level
        // answers fall back to plain text when getLinkContent returns null.
        if (!mAnswer.isVisible()) {
            settingInvisibleStyle();
        } else if (mAnswer.getTargetAnswerId() == null) {
            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), mAnswer.getDescription(), mAnswer.getLinks());
            if (spannableString == null) {
                mAnswerContentEtv.setText(mAnswer.getDescription());
            } else {
                mAnswerContentEtv.setText(spannableString);
                mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
            }
        } else {
            // 拼接，更新Link Start Position 更新Link列表
            String REPLY = itemView.getContext().getString(R.string.reply);
            // Requires getTargetUser() to be non-null whenever getTargetAnswerId() is set; the
            // nickname goes into the reply prefix.
            String replyUser = itemView.getContext().getString(R.string.format_reply_answer, mAnswer.getTargetUser().getNickname());
            // The prefix goes before the description. The answer's link positions are counted from
            // the start of the description, so each one must move right by the prefix length. For
            // example, with a prefix of 8 characters, a link at 3 moves to 11.
            String replayString = REPLY + replyUser;
            String content = replayString + mAnswer.getDescription();

            Link replyLink = new Link();
            replyLink.setText(replyUser);
            // The reply link starts at 2, which matches replyUser's place only when the reply
            // string is two characters long.
            replyLink.setStartPosition(2);

            List<Link> links = new ArrayList<>();
            links.add(replyLink);

            if (mAnswer.getLinks() != null) {
                Link tempLink;
                for (Link link : mAnswer.getLinks()) {
                    try {
                        // Each link is cloned so the shifted start is set on a copy. Shifting the
                        // answer's own links in place would add the prefix length again on every
                        // rebind.
                        tempLink = (Link) link.clone();
                        tempLink.setStartPosition(link.getStartPosition() + replayString.length());
                        links.add(tempLink);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The combined text and shifted links are rendered together. On null, the full string,
            // prefix included, is shown as plain text without link spans.
            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), content, links, 0, mAnswer.getTargetUser().getId());
            if (spannableString == null) {
                mAnswerContentEtv.setText(content);
            } else {
                mAnswerContentEtv.setText(spannableString);
                mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
            }
        }
    }

    private void settingInvisibleStyle() {
        String content = mAnswer.getDescription();
        // One span covers the whole description. It passes the same color for both TouchableSpan
        // color arguments and has an empty onClick, so tapping the text does nothing.
        SpannableString spannableString = new SpannableString(content);
        int backColor = itemView.getResources().getColor(R.color.block_border_bottom_color);
        spannableString.setSpan(new TouchableSpan(backColor, backColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAnswerContentEtv.setText(spannableString);
        mAnswerContentEtv.setMovementMethod(new LinkTouchMovementMethod());
    }

    private void updateLocation() {
        String location = mAnswer.getRegionFullName();
        if (TextUtils.isEmpty(location)) {
            mAddressContainer.setVisibility(View.GONE);
        } else {
            mAddressContainer.setVisibility(View.VISIBLE);
        }
        // The text is set even when empty, which clears a region left from a recycled row.
        mAnswerLocationTv.setText(location);
    }

    private void updateAdopt() {
        // The adopt button shows only when a question is bound, nothing is adopted yet, the type
        // is neither 2 nor the transaction index, and the current user owns the question.
        // Short-circuiting means getUser() is reached only with a non-null question.
        boolean isVisible = mQuestion != null &&
                mQuestion.getAdoptedAnswerId() == null &&
                mQuestion.getType() != 2 &&
                UserUtils.isOwnByUserId(mQuestion.getUser().getId()) &&
                mQuestion.getType() != RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex();
        mAnswerAdoptIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void updateAdopted() {
        mAnswerAdoptedIv.setVisibility(mAnswer.isAdopted() ? View.VISIBLE : View.GONE);
    }

    private void updateVote() {
        // The vote container's selected state mirrors whether the current user has voted;
        // getVote() must be non-null.
        mAnswerBelaudLl.setSelected(mAnswer.getVote().isVoted());
        mAnswerBelaudNumberTv.setText(NumFormatUtils.getCountString(mAnswer.getVote().getTotalPoints()));
    }

    private void updatePictureInfos() {
        List<PictureInfo> pictureInfos = mAnswer.getPictureInfos();
        // An empty list is treated like null and hides the widget.
        if (pictureInfos != null && pictureInfos.size() > 0) {
            mAnswerPhotosWidget.setVisibility(View.VISIBLE);
            mAnswerPhotosWidget.setImageInfo(pictureInfos);
        } else {
            mAnswerPhotosWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the expand state through to the content view, which is reused for every answer this
     * row shows.
     */
    public void setContentExpand(boolean isExpand){
        mAnswerContentEtv.setExpand(isExpand);
    }

    public void setContentOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener onExpandStateChangeListener){
        mAnswerContentEtv.setOnExpandStateChangeListener(onExpandStateChangeListener);
    }

    public void enableThumbnailsOnPhotoClickListener(){
        mAnswerPhotosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(ViewGroup parent, View view, int position) {
                // Collects the on-screen info of each child thumbnail in child order, casting each
                // child to ImageView. The tapped position then indexes both this list and the
                // answer's pictures.
                List<ImageViewInfo> infoList = new ArrayList<>();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    infoList.add(PhotoUtil.getImageViewInfo((ImageView) parent.getChildAt(i)));
                }
                ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(mAnswer.getPictureInfos(),infoList);
                ShowPhotosAnimActivity.startShowPhotos(parent.getContext(),loadImageBeans,position);
            }
        });
    }

    public void enableOnClickListener(View.OnClickListener listener){
        mAnswerLl.setOnClickListener(listener);
    }

    public void enableOnLongClickListener(final OnDataChangeCallback listener){
        mAnswerLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu is built at press time. The owner gets a fourth item, Delete, so
                // positions 0 to 3 map to report, reply, copy and delete; non-owners never see
                // position 3.
                final Context context = v.getContext();
                MenuListDialog dialog;
                if (UserUtils.isOwnByUserId(mAnswer.getUser().getId())) {
                    dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report)
                            , context.getString(R.string.reply), context.getString(R.string.copy)
                            , context.getString(R.string.delete));
                } else {
                    dialog = DialogUtils.newMenuDialog(context, context.getString(R.string.report)
                            , context.getString(R.string.reply), context.getString(R.string.copy));
                }
                dialog.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                    @Override
                    public void onMenuItemClick(int clickPosition) {
                        if (clickPosition == 0) {
                            // Reports the answer under type code 2.
                            RemoteModule.report(context, 2, mAnswer.getId());
                        } else if (clickPosition == 1) {
                            if (listener != null //监听器不能空
                                    && (long) itemView.getTag() == mAnswer.getId()) { // 回答的id没有改变
                                // The reply hint is built from format_reply with the author's
                                // nickname.
                                listener.onItemReplay(mAnswer, context.getString(R.string.format_reply,
                                        mAnswer.getUser().getNickname()));
                            }
                        } else if (clickPosition == 2) {
                            // Uses the application context for the clipboard, so the copy does not
                            // depend on this row's context.
                            SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mAnswer.getDescription());
                        } else if (clickPosition == 3) {
                            // The id is captured before the request so the result is matched
                            // against the answer that was deleted, not against whatever mAnswer
                            // holds later.
                            final long answerId = mAnswer.getId();
                            RemoteModule.deleteAnswer(answerId, new RemoteModule.OnRequestResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (isSuccess && // 返回结果成功
                                            listener != null && // 监听器不能空
                                            (long) itemView.getTag() == answerId) {// 回答的id没有改变
                                        // The position is read when the result arrives, so it
                                        // reflects the row's place at that time.
                                        listener.onItemRemoved(getAdapterHFPosition());
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    public void enableAdoptClickListener(final OnDataChangeCallback listener){
        mAnswerAdoptIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All adopt logic, including the own-answer check and the confirmation, lives in
                // answerAdopt.
                answerAdopt(listener);
            }

        });
    }

    public void enableBelaudClickListener(){
        mAnswerBelaudLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerVote();
            }
        });
    }

    private void answerAdopt(final OnDataChangeCallback listener) {
        if (mAnswer != null) {
            // Adopting one's own answer is refused with a toast before any dialog opens.
            if (UserUtils.isOwnByUserId(mAnswer.getUserId())) {
                ToastUtils.showShortToast(R.string.answer_adopt_of_own);
            } else {
                DialogUtils.showConfirmDialog(itemView.getContext(), itemView.getResources().getString(R.string.adopt)
                        , itemView.getResources().getString(R.string.dialog_adopt_content)
                        , new View.OnClickListener() {
                            // The cancel action does nothing beyond whatever the dialog does
                            // itself.
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Snapshots the bound question and answer, so a later success
                                // updates the objects that were adopted even if the row has been
                                // rebound.
                                final Question question = mQuestion;
                                final Answer answer = mAnswer;
                                AutoLoginCall<Response<String>> call = Services.questionService.adoptAnswer(answer.getId());
                                call.enqueue(new ListenerCallback<Response<String>>() {
                                    @Override
                                    public void onResponse(Response<String> response) {
                                        if (question != null) {
                                            // Local models change only after the server accepts.
                                            // Setting the adopted id hides the adopt button on the
                                            // next bind, and setAdopted shows the adopted mark.
                                            question.setAdoptedAnswerId(answer.getId());
                                        }
                                        answer.setAdopted(true);
                                        if (listener != null
                                                && (long) itemView.getTag() == mAnswer.getId()) { // 回答的id没有改变
                                            listener.onUpdate();
                                        }
                                        ToastUtils.showShortToast(R.string.adopt_success);
                                    }

                                    @Override
                                    public void onErrorResponse(InvocationError error) {
                                        // Business errors show the server's message; any other
                                        // failure shows the generic adopt-failed text.
                                        if (error.getErrorType() == ErrorType.BUSINESS_ERROR) {
                                            ToastUtils.showShortToast(error.getMessage());
                                        } else {
                                            ToastUtils.showShortToast(R.string.adopt_fail);
                                        }
                                    }
                                });
                            }
                        }
                );
            }
        }
    }

    private void answerVote() {
        if (mAnswer != null) {
            // RemoteModule.vote receives the author id and vote object and calls update when done.
            // update first rebinds this row, then sends the up-vote. Its response and error are
            // both ignored, so the local state is not rolled back if the request fails.
            RemoteModule.vote(mAnswer.getUserId(), mAnswer.getVote(), new RemoteModule.UpdateCallBack() {
                @Override
                public void update() {
                    setData(mAnswer,mQuestion);
                    AutoLoginCall<Response<String>> call = Services.questionService.answerVoteUp(mAnswer.getId());
                    call.enqueue(new ListenerCallback<Response<String>>() {
                        @Override
                        public void onResponse(Response<String> response) {

                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {

                        }
                    });
                }
            });
        }
    }


    /**
     * Frees the photo widget's cache and the avatar's Glide request. It also clears Glide's shared
     * memory cache, which affects images outside this row too.
     */
    public void clearMemory() {
        mAnswerPhotosWidget.clearImagesCache();
        Glide.clear(mAnswerPhotoCiv);
        Glide.get(itemView.getContext()).clearMemory();
    }
}
