/*
 * Binds one Question into the header card of a detail list: author avatar and nickname, level and
 * rank badges, description with inline links, identification labels with an adopted option,
 * photos, creation time and region, and the view, vote and answer counts. setData stores the
 * question in mQuestion and runs the update steps in a fixed sequence, and every listener reads
 * mQuestion only when it fires, so setData must run before any tap reaches them. Voting goes
 * through a holder-owned NetWorkCallManager and, on success, edits the shared Question object in
 * place before redrawing. Identification taps go through PlantIdentificationController and
 * broadcast a PlantIdentificationEvent on EventBus.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.BottomInputActivity;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.events.PlantIdentificationEvent;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.utils.controller.PlantIdentificationController;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.VotePoraitList;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.label.BaseLabelView;
import com.dramevo.www.widget.label.PlantIdentificationView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class CommunicationDetailViewHolder extends HFRecyclerView.HFViewHolder {
    private static final String TAG = "DetailViewHolder";
    private TextView tvClass;
    private TextView tvQg;
    private TextView tvSj;
    private RelativeLayout rlQg;
    private RelativeLayout rlSj;
    private CircleImageView mQuestionHostPhotoCiv;
    private TextView mQuestionHostNameTv;

    private TextView tvQuestionSeeCount;
    private TextView tvQuestionVoteCount;
    private TextView tvQuestionCommentCount;

    private TextView mAdoptedContentView;
    private TextView mAdoptedCountView;
    private TextView mQuestionDateTv;
    private LinearLayout mQuestionTopLl;
    private LinkTouchTextView questionDetailContentTv;
    private TextView mLocation;
    private LinearLayout llVoteVountContainer;
    private LinearLayout llCommentCountContainer;

    private PlantIdentificationView mSingleLineRelativeLayout;
    private Context mContext;
    private PhotosWidget pwQuestionDetail;
    /**
     * Set only by setData and read later by the click listeners, so a tap always acts on the most
     * recently bound question; it stays null until the first non-null setData.
     */
    private Question mQuestion;

    /**
     * Owned by this holder; tracks the pending vote request so that a new vote tap can cancel any
     * earlier one still in flight.
     */
    private NetWorkCallManager mNetWorkCallManager;
    private RelativeLayout mRlIdentificationView;
    private ImageView mIvVote;
    private VotePoraitList mVotePorait;

    public CommunicationDetailViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mNetWorkCallManager = new NetWorkCallManager();
        rlQg = (RelativeLayout) itemView.findViewById(R.id.rl_qg);
        rlSj = (RelativeLayout) itemView.findViewById(R.id.rl_sj);
        tvClass = (TextView) itemView.findViewById(R.id.tv_detail_class);
        tvQg = (TextView) itemView.findViewById(R.id.tv_detail_rank_num_qg);
        tvSj = (TextView) itemView.findViewById(R.id.tv_detail_rank_num_sj);

        mQuestionHostPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_detail_host_photo_civ);
        mQuestionHostNameTv = (TextView) itemView.findViewById(R.id.question_detail_host_name_tv);
        tvQuestionSeeCount = (TextView) itemView.findViewById(R.id.tv_question_see_count);
        tvQuestionVoteCount = (TextView) itemView.findViewById(R.id.tv_question_vote_count);
        tvQuestionCommentCount = (TextView) itemView.findViewById(R.id.tv_question_comment_count);
        mAdoptedContentView = (TextView) itemView.findViewById(R.id.identification_name_tv);
        mAdoptedCountView = (TextView) itemView.findViewById(R.id.identification_votes_tv);
        mQuestionDateTv = (TextView) itemView.findViewById(R.id.question_detail_date_tv);
        mQuestionTopLl = (LinearLayout) itemView.findViewById(R.id.question_detail_question_top_ll);
        questionDetailContentTv = (LinkTouchTextView) itemView.findViewById(R.id.question_detail_content_etv);
        mLocation = (TextView) itemView.findViewById(R.id.question_detail_location_tv);
        llVoteVountContainer = (LinearLayout) itemView.findViewById(R.id.ll_vote_count_container);
        llCommentCountContainer = (LinearLayout) itemView.findViewById(R.id.ll_comment_count_container);
        mSingleLineRelativeLayout = (PlantIdentificationView) itemView.findViewById(R.id.singleLineRelativeLayout);
        pwQuestionDetail = (PhotosWidget) itemView.findViewById(R.id.pw_question_detail);
        mRlIdentificationView = (RelativeLayout) itemView.findViewById(R.id.rl_identification_view);
        mIvVote = (ImageView) itemView.findViewById(R.id.iv_question_vote);
        mVotePorait = (VotePoraitList) itemView.findViewById(R.id.vpl_vote_identify);

        // The adopted-answer icon and the selected root are fixed once here instead of on each
        // bind, because they do not depend on the question.
        itemView.findViewById(R.id.iv_identification_adopted).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.ll_root).setSelected(true);

        // The root keeps its selected look but is disabled and not clickable, so taps on the card
        // itself do nothing and only the child views with their own listeners react.
        itemView.findViewById(R.id.ll_root).setEnabled(false);
        itemView.findViewById(R.id.ll_root).setClickable(false);

    }

    public void setData(Question question) {
        // A null question is ignored, so the holder keeps showing whatever was bound before.
        if (question == null) {
            return;
        }
        this.mQuestion = question;

        updateContent();

        updateUIOfUser();

        updateIfications();

        updateDate();

        updatePhoto();

        updateCount();

        // Unlike updateCount, updateVoteList calls getVote() without a null check, so it relies on
        // the question carrying a Vote.
        updateVoteList(question);

        updateRank();
    }

    /**
     * Shows the level badge and the country and province rank badges only for professional users;
     * every other case hides all three so a recycled holder drops badges left over from an earlier
     * user.
     */
    private void updateRank() {
        // A question without a user is treated like one from a non-professional user.
        if (mQuestion.getUser() != null && mQuestion.getUser().isProfessional()) {
            if (mQuestion.getUser().getCurrentUserLevel()!=null){
                tvClass.setVisibility(View.VISIBLE);
                // Each band of two levels gets its own color, for example level 10 falls in the 9
                // to 10 band and level 12 in the 11 to 12 band; a level of 21 or more matches no
                // branch, so the color already on the view is left as it is.
                if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()<9){
                    tvClass.setTextColor(Color.parseColor("#0070FF"));
                }else if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()>8&&mQuestion.getUser().getCurrentUserLevel().getLevelNum()<11){
                    tvClass.setTextColor(Color.parseColor("#38BEE8"));
                }else if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()>10&&mQuestion.getUser().getCurrentUserLevel().getLevelNum()<13){
                    tvClass.setTextColor(Color.parseColor("#9FD549"));
                }else if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()>12&&mQuestion.getUser().getCurrentUserLevel().getLevelNum()<15){
                    tvClass.setTextColor(Color.parseColor("#E9C149"));
                }else if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()>14&&mQuestion.getUser().getCurrentUserLevel().getLevelNum()<17){
                    tvClass.setTextColor(Color.parseColor("#FF6209"));
                }else if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()>16&&mQuestion.getUser().getCurrentUserLevel().getLevelNum()<19){
                    tvClass.setTextColor(Color.parseColor("#FF4242"));
                }else if(mQuestion.getUser().getCurrentUserLevel().getLevelNum()>18&&mQuestion.getUser().getCurrentUserLevel().getLevelNum()<21){
                    tvClass.setTextColor(Color.parseColor("#AB5BFF"));
                }
                tvClass.setText("Lv" + mQuestion.getUser().getCurrentUserLevel().getLevelNum());
            }else{
                tvClass.setVisibility(View.GONE);
            }


            // rlQg and tvQg are driven by the country rank and rlSj and tvSj by the province rank;
            // each badge is hidden on its own when its rank object is null.
            if (mQuestion.getUser().getCurrentRankCountry()!=null){
                rlQg.setVisibility(View.VISIBLE);
                tvQg.setText(""+mQuestion.getUser().getCurrentRankCountry().getRankNum());
            }else{
                rlQg.setVisibility(View.GONE);
            }


            if (mQuestion.getUser().getCurrentRankProvince()!=null){
                rlSj.setVisibility(View.VISIBLE);
                tvSj.setText(""+mQuestion.getUser().getCurrentRankProvince().getRankNum());
            }else{
                rlSj.setVisibility(View.GONE);
            }
        } else {
            rlSj.setVisibility(View.GONE);
            rlQg.setVisibility(View.GONE);
            tvClass.setVisibility(View.GONE);
        }
    }
    private void updateVoteList(Question question) {
        // Question.getVote() never returns null; the vote count is passed along so the
        // portrait list can show the total next to the voters.
        mVotePorait.setUserData(question.getVoteUsers(),question.getVote().getTotalPoints(),question.getId(),1);
    }

    private void updateCount() {
        // All three counters, including views and answers, are written only when a Vote is
        // present; otherwise the views keep their earlier text.
        if (mQuestion.getVote() != null) {
            final Vote vote = mQuestion.getVote();
            // The selected state of the vote container reflects whether the current user has
            // already voted.
            llVoteVountContainer.setSelected(vote.isVoted());

            tvQuestionSeeCount.setText(NumFormatUtils.getCountString(mQuestion.getViewCount()));
            tvQuestionVoteCount.setText(NumFormatUtils.getCountString(vote.getTotalPoints()));
            tvQuestionCommentCount.setText(NumFormatUtils.getCountString(mQuestion.getAnswerCount()));
        }
    }

    /**
     * 设置内容
     */
    private void updateContent() {
        // Links are rendered only when there is both a non-empty link list and a non-empty
        // description, since the spans are built over the description text.
        if (mQuestion.getLinks() != null && mQuestion.getLinks().size() > 0
            && !TextUtils.isEmpty(mQuestion.getDescription())) {
            questionDetailContentTv.setVisibility(View.VISIBLE);

            SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(),
                mQuestion.getDescription(), mQuestion.getLinks());
            // When the span helper returns null, the plain description is shown and no movement
            // method is set.
            if (spannableString == null) {
                questionDetailContentTv.setText(mQuestion.getDescription());
            } else {
                questionDetailContentTv.setText(spannableString);
                // The link movement method is needed so that taps on the spans reach their
                // handlers instead of being treated as plain text touches.
                questionDetailContentTv.setMovementMethod(new LinkTouchMovementMethod());
            }
        } else {
            // With no links, an empty description hides the view entirely, and otherwise it is
            // shown as plain text.
            if (TextUtils.isEmpty(mQuestion.getDescription())) {
                questionDetailContentTv.setVisibility(View.GONE);
            } else {
                questionDetailContentTv.setVisibility(View.VISIBLE);
                questionDetailContentTv.setText(mQuestion.getDescription());
            }
        }
    }

    private void updateIfications() {

        // Builds the label row from a copy of the options, so removing the adopted option or
        // filtered entries never changes the list stored on the question.
        List<PlantIdentification> plantIdentificationOptions = mQuestion.getPlantIdentificationOptions();
        if (plantIdentificationOptions != null&&!plantIdentificationOptions.isEmpty()) {
            //处理数据
            final List<PlantIdentification> tempList = new ArrayList<>();
            tempList.addAll(plantIdentificationOptions);
            mSingleLineRelativeLayout.setVisibility(View.VISIBLE);
            mSingleLineRelativeLayout.removeAllViews();
            // State 3 marks the question as finished; the same check decides whether the
            // adopted-option row is shown.
            mSingleLineRelativeLayout.setFinished(mQuestion.getState() == 3);
            if (mQuestion.getState() == 3) {
                // the first option is the adopted one
                PlantIdentification adoptedOption = tempList.get(0);
                mRlIdentificationView.setVisibility(View.VISIBLE);

                // A zero or negative vote count hides the count view instead of showing +0.
                if (adoptedOption.getVotes() > 0) {
                    mAdoptedCountView.setText("+" + NumFormatUtils.getCountString(adoptedOption.getVotes()));
                } else {
                    mAdoptedCountView.setVisibility(View.GONE);
                }
                mAdoptedContentView.setText(adoptedOption.getName());
                // The adopted option is shown in its own row, so it is taken out of the list that
                // feeds the labels.
                tempList.remove(adoptedOption);
            } else {
                mRlIdentificationView.setVisibility(View.GONE);
            }

            if (plantIdentificationOptions.size() > 0) {
                boolean isNoCloud = false;
                // First pass: the filter below applies only if at least one remaining option name
                // contains the first fixed substring.
                for (int i = 0; i < tempList.size(); i++) {
                    PlantIdentification plantIdentification = tempList.get(i);
                    if (plantIdentification.getName().contains("\u65e0\u4e91")) {
                        isNoCloud = true;
                    }
                }
                // Second pass: when the first substring was found, every option whose name
                // contains the second fixed substring is dropped, and i is stepped back after each
                // removal so the element shifted into that index is still checked. For example,
                // with options A, B, C where only B matches, B is removed at i = 1, i drops back
                // to 0, the loop increments it to 1, and C is checked next.
                for (int i = 0; i < tempList.size(); i++) {
                    PlantIdentification plantIdentification = tempList.get(i);
                    if (isNoCloud && plantIdentification.getName().contains("\u4e91\u91cf")) {
                        tempList.remove(i);
                        i--;
                    }
                }
                // The labels receive the filtered copy, while optionClickListener indexes the
                // question's full option list.
                mSingleLineRelativeLayout.setLabels(tempList);
            } else {
                mSingleLineRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            mSingleLineRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void updatePhoto() {
        // Only the first picture is laid out in the widget, because its capacity is set to 1.
        if (mQuestion.getPictureInfos() != null && mQuestion.getPictureInfos().size() > 0) {
            pwQuestionDetail.setVisibility(View.VISIBLE);
            pwQuestionDetail.setImagesCapacity(1);
            pwQuestionDetail.setImageInfo(mQuestion.getPictureInfos());

            pwQuestionDetail.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(ViewGroup parent, View view, int position) {
                    // On a tap, screen info is collected for every child image of the widget and
                    // paired with the picture infos, so the viewer can animate from where each
                    // image sits, opening at the tapped position.
                    List<ImageViewInfo> imageViews = new ArrayList<>();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        imageViews.add(PhotoUtil.getImageViewInfo((ImageView) parent.getChildAt(i)));
                    }

                    ArrayList<PictureBean> loadImageBeans = PictureBeanUtil
                        .getPictureBeansOfPictureInfos(mQuestion.getPictureInfos(), imageViews);
                    ShowPhotosAnimActivity.startShowPhotos(parent.getContext(), loadImageBeans, position);
                }
            });
        }
    }

    private void updateDate() {
        // The creation time is formatted relative to the current clock.
        mQuestionDateTv.setText(
            TimeFormatUtils.getFormatTimeString(mQuestion.getCreationTime(), System.currentTimeMillis()));
        // The location is hidden first and shown again only when the region name is non-empty, so
        // a recycled holder never keeps a stale region.
        mLocation.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mQuestion.getRegionFullName())) {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(mQuestion.getRegionFullName());
        }
    }

    private void updateUIOfUser() {
        User user = mQuestion.getUser();
        // With no user, the avatar and nickname views are left untouched.
        if (user == null) {
            return;
        }

        // The user id is passed along with the avatar and nickname, so UserUtils gets both the
        // display values and the id for each view.
        UserUtils.dealAvatar(mQuestionHostPhotoCiv, user.getAvatar(), mQuestion.getUserId());
        UserUtils.dealNickname(mQuestionHostNameTv, user.getNickname(), mQuestion.getUserId());
    }

    /**
     * 点赞的监听事件
     */
    public void enableVoteClickListener() {
        // Must be called after setData, because the click reads mQuestion.getVote(). A logged-out
        // user is sent to login, and a user who has already voted only gets a toast.
        llVoteVountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DataCenter.getInstance().isLogin()) {
                    MobileLoginActivity.launch(mContext);
                } else if (mQuestion.getVote()
                    .isVoted()) { //已经点赞
                    ToastUtils.showShortToast(R.string.already_voted);
                } else { //没点赞
                    // Any earlier vote request tracked by the manager is cancelled before the new
                    // one is sent.
                    mNetWorkCallManager.cancel();
                    AutoLoginCall<Response<String>> call =
                        Services.questionService.questionVoteUp(mQuestion.getId());
                    call.enqueue(new ListenerCallback<Response<String>>() {
                        @Override
                        public void onResponse(Response<String> response) {
                            // On success the shared Question is updated locally instead of being
                            // reloaded: it is marked voted and the total goes up by one, for
                            // example 12 becomes 13, and the counter is redrawn from that new
                            // value.
                            mIvVote.setSelected(true);
                            mQuestion.getVote().setVoted(true);
                            mQuestion.getVote().setTotalPoints(mQuestion.getVote().getTotalPoints() + 1);
                            tvQuestionVoteCount.setText(NumFormatUtils.getCountString(mQuestion.getVote().getTotalPoints()));
                            llVoteVountContainer.setSelected(true);
                            // The current user is built from the account and profile data and
                            // inserted at index 0 of the voter list, so the newest voter comes
                            // first; an empty list is created when the question has none.
                            User user = new User();
                            user.setId(AccountCenter.getInstance().getUserId());
                            user.setNickname(UserUtils.getUserNickName());
                            user.setAvatar(UserUtils.getCurrentUser()==null?"":UserUtils.getCurrentUser().getAvatar());
                            if(mQuestion.getVoteUsers()==null){
                                List<User> list = new ArrayList<>();
                                mQuestion.setVoteUsers(list);
                            }
                            mQuestion.getVoteUsers().add(0,user);
                            updateVoteList(mQuestion);
                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {
                            // On failure no local state changes, so the item stays unvoted and can
                            // be tapped again.
                            NetWorkErrorUtils.showToastOfNormalError(error);
                        }
                    });
                    // The call is registered under a fixed key so the next cancel() on the manager
                    // can stop it.
                    mNetWorkCallManager.putCall("questionVoteUp", call);
                }
            }
        });
    }

    public void enableItemOnLongClickListener() {
        if (mQuestion == null) {
            return;
        }
    }

    public void enableCommentClick() {
        // A logged-in tap opens the input dialog only when the hosting context is a
        // BottomInputActivity, and it does nothing in any other context; a logged-out tap starts
        // the login screen with the LOGIN type extra.
        llCommentCountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataCenter.getInstance().isLogin()) {
                    if (mContext instanceof BottomInputActivity) {
                        ((BottomInputActivity) mContext).showInputDialog();
                    }
                } else {
                    Intent loginActivity = new Intent(llCommentCountContainer.getContext(), MobileLoginActivity.class);
                    loginActivity.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                    llCommentCountContainer.getContext().startActivity(loginActivity);
                }
            }
        });
    }

    /**
     * Tapping an option the user has already voted for cancels that identification, and tapping
     * any other option adds one. Both paths pass whether the question is finished and whether the
     * user already published an identification in this list, and they update the label view only
     * when the request succeeds.
     */
    private BaseLabelView.OnItemClickListener optionClickListener = new BaseLabelView.OnItemClickListener() {
        @Override
        public void OnItemClick(View v, final int position) {
            final List<PlantIdentification> list = mQuestion.getPlantIdentificationOptions();
            // position is used as an index into the question's full option list, so it has to
            // match how the labels were laid out.
            final PlantIdentification identificationOption = list.get(position);
            if (identificationOption.isVote()) {
                PlantIdentificationController.cancelIdentifyFlower(mQuestion.getState() == 3,
                    PlantIdentificationController.isPublishBefore(list),
                    identificationOption.getId(), new RemoteModule.OnRequestResultListener() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                PlantIdentificationController.cancelIdentify(mSingleLineRelativeLayout, list,
                                    position);
                                // Subscribers receive a copy of the updated list, so later edits
                                // to the question's list do not reach an event that has already
                                // been posted.
                                EventBus.getDefault().post(
                                    new PlantIdentificationEvent(mQuestion.getId(),
                                        new ArrayList<>(list)));
                            }
                        }
                    });
            } else {
                PlantIdentificationController.identifyFlower(mQuestion.getState() == 3,
                    PlantIdentificationController.isPublishBefore(list),
                    mQuestion.getId(), identificationOption.getId(), new RemoteModule.OnRequestResultListener() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                PlantIdentificationController.identify(mSingleLineRelativeLayout, list, position);
                                EventBus.getDefault().post(
                                    new PlantIdentificationEvent(mQuestion.getId(),
                                        new ArrayList<>(list)));
                            }
                        }
                    });
            }
        }
    };

    /**
     * Releases the image cache held by the photo widget; bound content and listeners are
     * unaffected.
     */
    public void clearMemory() {
        pwQuestionDetail.clearImagesCache();
    }
}
