/*
 * Binds one question into the header row of a recycler list: author, date, text with links,
 * location, photos, answer count, votes, condition tags, plant identification options and a shop
 * link. setData stores the question and then runs each update step in a fixed order. The enable
 * methods attach touch handlers afterwards, and each handler reads the stored question when the
 * event fires, not when it is attached. Several handlers call remote services, then refresh the
 * views or post an EventBus event with the updated identification list. clearMemory releases the
 * image caches held by the photo widget and Glide.
 */
package com.dramevo.www.adapter;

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
import com.dramevo.www.activity.WebActivity;
import com.dramevo.www.events.PlantIdentificationEvent;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.utils.controller.PlantIdentificationController;
import com.dramevo.www.utils.controller.QuestionConditionController;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.RoundRectBgTextView;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.MenuListDialog;
import com.dramevo.www.widget.label.BaseLabelView;
import com.dramevo.www.widget.label.PlantIdentificationView;
import com.dramevo.www.widget.label.QuestionConditionDisplayView;

import common.tool.SystemTools;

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
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class QuestionDetailViewHolder extends HFRecyclerView.HFViewHolder {

    // 问答详情
    private CircleImageView mQuestionHostPhotoCiv;
    private TextView mQuestionHostNameTv;
    private TextView mQuestionDateTv;
    private LinkTouchTextView mQuestionContentTv;
    private TextView mQuestionShopLinkTv;
    private TextView mQuestionLocationTv;
    private TextView mQuestionAnswerNumberTv;
    private TextView mQuestionLaudNumberTv;
    private LinearLayout mQuestionOwnTopLl;
    private RoundRectBgTextView mQuestionHostUserTypeTv;
    private RoundRectBgTextView mQuestionHostUserHonorTv;
    private PhotosWidget mQuestionPhotosWidget;
    private LinearLayout mQuestionLaudLl;
    private LinearLayout mQuestionTopLl;
    private QuestionConditionDisplayView mQuestionConditionDisplayView;
    private PlantIdentificationView mIdentificationView;

    /**
     * Last question passed to setData; every update step and listener reads it, so after a rebind
     * the listeners act on the new question without being attached again.
     */
    private Question mQuestion;

    /**
     * Looks up every child view once so that rebinding only sets values; each cast assumes the
     * layout declares that id with the matching widget type.
     */
    public QuestionDetailViewHolder(View itemView) {
        super(itemView);

        // question
        mQuestionHostPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_detail_host_photo_civ);
        mQuestionHostNameTv = (TextView) itemView.findViewById(R.id.question_detail_host_name_tv);
        mQuestionDateTv = (TextView) itemView.findViewById(R.id.question_detail_date_tv);
        mQuestionContentTv = (LinkTouchTextView) itemView.findViewById(R.id.question_detail_content_tv);
        mQuestionShopLinkTv = (TextView) itemView.findViewById(R.id.question_detail_shop_link_tv);
        mQuestionLocationTv = (TextView) itemView.findViewById(R.id.question_detail_location_tv);
        mQuestionAnswerNumberTv = (TextView) itemView.findViewById(R.id.question_detail_answer_number_tv);
        mQuestionLaudNumberTv = (TextView) itemView.findViewById(R.id.question_detail_belaud_number_tv);
        mQuestionOwnTopLl = (LinearLayout) itemView.findViewById(R.id.question_detail_own_top_ll);

        mQuestionHostUserTypeTv = (RoundRectBgTextView ) itemView.findViewById(R.id.question_detail_host_user_type_tv);
        mQuestionHostUserHonorTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_host_user_honor_tv);

        mQuestionPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_detail_photosWidget);
        mQuestionLaudLl = (LinearLayout) itemView.findViewById(R.id.question_detail_belaud_ll);
        mQuestionTopLl = (LinearLayout) itemView.findViewById(R.id.question_detail_question_top_ll);
        mQuestionConditionDisplayView = (QuestionConditionDisplayView) itemView.findViewById(R.id.question_conditions_view);
        mIdentificationView = (PlantIdentificationView) itemView.findViewById(R.id.question_identification_view);
    }


    /**
     * A null question is ignored and the views keep whatever the previous bind showed. Order
     * matters: updateShopLink runs after updateVote and sets the laud row's visibility again, so
     * its choice wins. For example, a non-transaction question with no vote gets the laud row
     * hidden by updateVote and then shown by updateShopLink.
     */
    public void setData(Question question){
        if (question != null){
            this.mQuestion = question;
            updateUIOfUser();
            updateDate();
            updateContent();
            updatePhotos();
            updateAnswerCount();
            updateVote();
            updateConditionLabels();
            updateFlowerIdentificationLabels();
            updateShopLink();
        }
    }

    /**
     * For transaction questions the shop link shows only when the URL is non-empty, and the owner
     * sees the top button instead of the laud row. Other users see the reverse. Any other question
     * type hides the link and top button and shows the laud row.
     */
    private void updateShopLink() {
        if (mQuestion != null) {
            if (mQuestion.getType() == RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex()){
                String linkUrl = mQuestion.getLinkUrl();
                mQuestionShopLinkTv.setVisibility(TextUtils.isEmpty(linkUrl) ? View.GONE : View.VISIBLE);
                if (UserUtils.isOwnByUserId(mQuestion.getUserId())){
                    mQuestionOwnTopLl.setVisibility(View.VISIBLE);
                    mQuestionLaudLl.setVisibility(View.GONE);
                }else {
                    mQuestionOwnTopLl.setVisibility(View.GONE);
                    mQuestionLaudLl.setVisibility(View.VISIBLE);
                }
            }else {
                mQuestionShopLinkTv.setVisibility(View.GONE);
                mQuestionOwnTopLl.setVisibility(View.GONE);
                mQuestionLaudLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the widget first, so a recycled holder whose new question has no thumbnails does not
     * keep the old photos. The capacity comes from the thumbnail count, but the displayed images
     * come from the picture infos.
     */
    private void updatePhotos() {
        // 图片处理
        mQuestionPhotosWidget.setVisibility(View.GONE);
        if (mQuestion.getThumbnails() != null && mQuestion.getThumbnails().size() > 0) {
            mQuestionPhotosWidget.setVisibility(View.VISIBLE);
            mQuestionPhotosWidget.setImagesCapacity(mQuestion.getThumbnails().size());
            mQuestionPhotosWidget.setImageInfo(mQuestion.getPictureInfos());
        }
    }

    /**
     * A count of zero or below hides the label; otherwise the count fills the format string
     * resource.
     */
    private void updateAnswerCount() {
        if (mQuestion.getAnswerCount() > 0) {
            mQuestionAnswerNumberTv.setVisibility(View.VISIBLE);
            mQuestionAnswerNumberTv.setText(itemView.getContext().getString(R.string.format_question_answer_number,mQuestion.getAnswerCount()));
        } else {
            mQuestionAnswerNumberTv.setVisibility(View.GONE);
        }
    }

    /**
     * The selected state mirrors whether the current user already voted, so a state-based
     * background can highlight it. The total is formatted by NumFormatUtils before display.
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
     * The current clock is passed in so the formatter can render the creation time relative to
     * now; the text is fixed until the next bind.
     */
    private void updateDate() {
        // 时间格式处理
        mQuestionDateTv.setText(TimeFormatUtils.getFormatTimeString(mQuestion.getCreationTime(),System.currentTimeMillis()));
    }

    /**
     * A null result from getLinkContent means the description has no usable links, and the plain
     * description is shown. Otherwise the spannable is set, along with a movement method so the
     * link spans receive touch events.
     */
    private void updateContent(){
        // 富文本处理
        SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(),mQuestion.getDescription(),mQuestion.getLinks());

        if (spannableString == null){
            mQuestionContentTv.setText(mQuestion.getDescription());
        }else {
            mQuestionContentTv.setText(spannableString);
            mQuestionContentTv.setMovementMethod(new LinkTouchMovementMethod());
        }

        // 地点处理
        if (TextUtils.isEmpty(mQuestion.getRegionFullName())){
            mQuestionLocationTv.setVisibility(View.GONE);
        }else {
            mQuestionLocationTv.setVisibility(View.VISIBLE);
            mQuestionLocationTv.setText(mQuestion.getRegionFullName());
        }
    }

    /**************************** UI Logic *******************************/
    private void updateUIOfUser() {
        User user = mQuestion.getUser();
        if (user != null) {
            UserUtils.dealAvatar(mQuestionHostPhotoCiv,user.getAvatar(),mQuestion.getUserId());
            UserUtils.dealNickname(mQuestionHostNameTv,user.getNickname(),mQuestion.getUserId());
            // The type badge is shown only when the user type equals 2; dealTextViewByUserType
            // then fills it in.
            if (user.getType() == 2){
                mQuestionHostUserTypeTv.setVisibility(View.VISIBLE);
                UserUtils.dealTextViewByUserType(mQuestionHostUserTypeTv,user.getType());
            }else {
                mQuestionHostUserTypeTv.setVisibility(View.GONE);
            }

            // dealTextViewByUserHonor fills the honor badge and returns whether there was anything
            // to show; that result decides its visibility.
            if (UserUtils.dealTextViewByUserHonor(mQuestionHostUserHonorTv,user.getHonor())){
                mQuestionHostUserHonorTv.setVisibility(View.VISIBLE);
            }else {
                mQuestionHostUserHonorTv.setVisibility(View.GONE);
            }
        }

    }


    /**
     * The raw tag string is parsed into condition items by QuestionConditionController; an empty
     * or null string hides the view.
     */
    private void updateConditionLabels() {
        String tags = mQuestion.getTags();
        if (!TextUtils.isEmpty(tags)) {
            mQuestionConditionDisplayView.setVisibility(View.VISIBLE);
            mQuestionConditionDisplayView.setConditions(QuestionConditionController.getConditionList(tags));
        } else {
            mQuestionConditionDisplayView.setVisibility(View.GONE);
        }
    }

    /**
     * The click handler captures list and uses the clicked position as an index into it. Tapping
     * an option the user already voted for cancels that vote; tapping any other option votes for
     * it. After a successful request, the controller updates the list and view in place. temp is
     * then refilled with the list's current elements and posted with the question id, so
     * subscribers can update other copies of this question. A failed request changes nothing.
     */
    private void updateFlowerIdentificationLabels() {
        final List<PlantIdentification> list = mQuestion.getPlantIdentificationOptions();
        final List<PlantIdentification> temp = new ArrayList<>();
        if (list == null || list.size() == 0) {
            mIdentificationView.setVisibility(View.GONE);
        } else {
            mIdentificationView.setVisibility(View.VISIBLE);
            mIdentificationView.setLabels(list);
            mIdentificationView.setOnItemClickListener(new BaseLabelView.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, final int position) {
                    final PlantIdentification identification = list.get(position);
                    if (identification.isVote()) {
                        RemoteModule.cancelIdentifyFlower(identification.getId(), new RemoteModule.OnRequestResultListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    PlantIdentificationController.cancelIdentify(mIdentificationView, list, position);
                                    temp.clear();
                                    temp.addAll(list);
                                    EventBus.getDefault().post(new PlantIdentificationEvent(mQuestion.getId(), temp));
                                }
                            }
                        });
                    } else {
                        RemoteModule.identifyFlower(mQuestion.getId(), identification.getId(), new RemoteModule.OnRequestResultListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    PlantIdentificationController.identify(mIdentificationView, list, position);
                                    temp.clear();
                                    temp.addAll(list);
                                    EventBus.getDefault().post(new PlantIdentificationEvent(mQuestion.getId(), temp));
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Each child of the clicked container is cast to ImageView, so the widget must hold only
     * ImageViews. Their on-screen positions are paired with the picture infos, and the viewer
     * opens at the tapped index so it can animate from that thumbnail.
     */
    public void enablePhotoClickListener() {
        mQuestionPhotosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(ViewGroup parent, View view, int position) {
                if (mQuestion != null) {
                    List<ImageViewInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        infoList.add(PhotoUtil.getImageViewInfo((ImageView) parent.getChildAt(i)));
                    }
                    ArrayList<PictureBean> loadImageBeans =
                            PictureBeanUtil.getPictureBeansOfPictureInfos(mQuestion.getPictureInfos(), infoList);
                    ShowPhotosAnimActivity.startShowPhotos(parent.getContext(), loadImageBeans, position);
                }
            }
        });
    }

    /**
     * The listener is attached only if a question is already bound, so call this after setData.
     * Returning true consumes the long press so no click follows. The menu has a single copy
     * entry, and selecting it puts the description on the clipboard.
     */
    public void enableItemOnLongClickListener(){
        if (mQuestion != null) {
            mQuestionTopLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtils.newMenuDialog(v.getContext(),itemView.getContext().getString(R.string.copy))
                            .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                                @Override
                                public void onMenuItemClick(int index) {
                                    SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(),mQuestion.getDescription());
                                }
                            }).show();
                    return true;
                }
            });
        }
    }

    /**
     * Attaches the caller's listener to the top area only when a question is bound; calling this
     * before setData leaves the area without a click handler.
     */
    public void enableOnClickListener(View.OnClickListener onClickListener){
        if (mQuestion != null) {
            mQuestionTopLl.setOnClickListener(onClickListener);
        }
    }

    /**
     * When RemoteModule.vote reports an update through its callback, the whole holder is rebound
     * from the stored question so the count and selected state redraw. The vote-up request is then
     * sent to the question service, and its response and errors are ignored.
     */
    public void enableLaudListener(){
        mQuestionLaudLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteModule.vote(mQuestion.getUserId(), mQuestion.getVote(), new RemoteModule.UpdateCallBack() {
                    @Override
                    public void update() {
                        setData(mQuestion);

                        AutoLoginCall<Response<String>> call = Services.questionService.questionVoteUp(mQuestion.getId());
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
        });
    }

    /**
     * Only attached when a question is bound. On success the shared static
     * ServiceTimerManager.sTradeMarketTime is zeroed and a success toast is shown; network errors
     * go to NetWorkErrorUtils for a generic error toast.
     */
    public void enableOwnTopListener(){
        if (mQuestion != null) {
            mQuestionOwnTopLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoLoginCall call = Services.questionService.ownTopQuestion(mQuestion.getId());
                    call.enqueue(new ListenerCallback() {
                        @Override
                        public void onResponse(Object response) {
                            ServiceTimerManager.sTradeMarketTime = 0L;
                            ToastUtils.showShortToast(R.string.own_top_success);
                        }
                        @Override
                        public void onErrorResponse(InvocationError error) {
                            NetWorkErrorUtils.showToastOfNormalError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * The URL is read at click time, so it follows the most recently bound question; the link view
     * itself is only visible for transaction questions with a non-empty URL.
     */
    public void enableShopLinkListener(){
        if (mQuestion != null){
            mQuestionShopLinkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startHttpClient(itemView.getContext(), mQuestion.getLinkUrl());
                }
            });
        }
    }

    /**
     * Glide.clear cancels the avatar's pending load. Glide.get(...).clearMemory() then empties
     * Glide's in-memory cache for the whole app, so images on other screens will be reloaded as
     * well. Glide requires this call on the main thread.
     */
    public void clearMemory(){
        mQuestionPhotosWidget.clearImagesCache();
        Glide.clear(mQuestionHostPhotoCiv);
        Glide.get(itemView.getContext()).clearMemory();
    }
}
