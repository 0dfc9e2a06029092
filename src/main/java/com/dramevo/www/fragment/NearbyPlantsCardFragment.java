/*
 * Shows one Question as a framed dialog card: author, linked content, date, first picture sized to
 * the screen, answer count, and like and collect controls. The question comes from the "Data"
 * argument or from setIdentify and is kept in currentLogPoi; every update method reads only that
 * field. Like and collect clicks go through RemoteModule, and their callbacks redraw via setData.
 * EventBus Question events with the same id merge a new vote and answer count into it. ButterKnife
 * binds the views in onCreateView and nulls them in onDestroyView, and setData skips drawing once
 * they are gone.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.activity.QuizDetailActivity;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.utils.DensityUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.RoundRectBgTextView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 附近作物卡片
 */
public class NearbyPlantsCardFragment extends DialogFragment {


    /**
     * 作物调查内容
     */
    @BindView(R.id.question_content_tv)
    LinkTouchTextView mQuestionContentTv;
    /**
     * 提问回答数量
     */
    @BindView(R.id.question_answer_number_tv)
    TextView questionAnswerNumberTv;
    /**
     * 提问点赞数量
     */
    @BindView(R.id.question_belaud_number_tv)
    TextView mQuestionLaudNumberTv;
    /**
     * 提问回答布局
     */
    @BindView(R.id.question_answer_lauout)
    LinearLayout mQuestionAnswerLauout;
    /**
     * 提问点赞布局
     */
    @BindView(R.id.question_belaud_ll)
    LinearLayout mQuestionLaudLl;
    /**
     * 提问收藏布局
     */
    @BindView(R.id.question_collect_ll)
    LinearLayout mQuestionCollectLl;
    /**
     * 作物图片父布局
     */
    @BindView(R.id.card_layout)
    RelativeLayout cardLayout;
    /**
     * 作物图片
     */
    @BindView(R.id.question_image)
    ImageView questionImage;
    /**
     * 用户认证
     */
    @BindView(R.id.question_user_type_tv)
    RoundRectBgTextView questionUserTypeTv;
    /**
     * 用户荣誉
     */
    @BindView(R.id.question_user_honor_tv)
    RoundRectBgTextView questionUserHonorTv;
    /**
     * 提问头像
     */
    @BindView(R.id.question_photo_civ)
    CircleImageView questionPhotoCiv;
    /**
     * 提问人昵称
     */
    @BindView(R.id.question_name_tv)
    TextView questionNameTv;
    /**
     * 提问时间
     */
    @BindView(R.id.question_date_tv)
    TextView questionDateTv;
    /**
     * 提问布局
     */
    @BindView(R.id.question_lauout)
    LinearLayout questionLayout;

    /**
     * Set by ButterKnife.bind in onCreateView; its unbind in onDestroyView nulls every bound view
     * field.
     */
    Unbinder unbinder;

    /**
     * The question being shown, and the only source the update methods read. It is null until
     * setIdentify runs.
     */
    private Question currentLogPoi;


    public NearbyPlantsCardFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a custom dialog theme; this must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Dialog_Nearby);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nearby_plants_card, container, false);
        unbinder = ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Binding runs first because setIdentify writes straight into the bound views.
            setIdentify((Question) bundle.getParcelable("Data"));
        }
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the held question again now that the view exists, for example the one just set
        // from the arguments.
        if (currentLogPoi != null) {
            setIdentify(currentLogPoi);
        }
    }

    /**
     * Unlike setData there is no null check here. The views must be bound and logPoi must not be
     * null, since every update method dereferences it. Each call replaces the click listeners set
     * by the previous call.
     */
    public void setIdentify(Question logPoi) {
        currentLogPoi = logPoi;
        updateUIOfUser();
        updateContent();
        updateDate();
        updatePhotos();
        updateAnswerCount();
        updateVote();
        updateCollect();
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads currentLogPoi at click time, so the detail screen opens for whichever
                // question was set last.
                QuizDetailActivity.start(getContext(), currentLogPoi.getId());
            }
        });
        enableLaudListener();
        enableCollectListener();
    }

    private void enableCollectListener() {
        mQuestionCollectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCollect();
            }
        });
    }

    /**
     * The collect control is hidden when the vote is null, so a click normally finds a Vote. Its
     * followed flag chooses between removing and adding the collection.
     */
    void toCollect() {
        Vote vote = currentLogPoi.getVote();
        if (vote != null && vote.isFollowed()) {
            cancelCollectQuestion();
        } else {
            collectQuestion();
        }
    }

    /**
     * 收藏提问
     */
    private void collectQuestion() {
        RemoteModule.collect(1, currentLogPoi.getId(),
                new RemoteModule.OnRequestResultListener() {

                    @Override
                    public void onResult(boolean success) {
                        // The outcome becomes the followed state: success marks it followed, while
                        // a failure leaves it unfollowed, as it was before the call.
                        currentLogPoi.getVote().setFollowed(success);
                        setData(currentLogPoi);
                    }
                });
    }

    /**
     * 取消收藏提问
     */
    private void cancelCollectQuestion() {
        RemoteModule.deleteCollection(1, currentLogPoi.getId(),
                new RemoteModule.OnRequestResultListener() {

                    @Override
                    public void onResult(boolean success) {
                        // Inverted: success clears followed, while a failure keeps it set, so the
                        // control still shows as collected.
                        currentLogPoi.getVote().setFollowed(!success);
                        setData(currentLogPoi);

                    }
                });
    }

    /**
     * 赞
     */
    public void enableLaudListener() {
        mQuestionLaudLl.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The redraw runs before questionVoteUp is sent. The request's response and error
                // are both ignored, so its result never changes what is shown.
                RemoteModule.vote(currentLogPoi.getUserId(), currentLogPoi.getVote(),
                        new RemoteModule.UpdateCallBack() {
                            @Override
                            public void update() {
                                setData(currentLogPoi);
                                AutoLoginCall<Response<String>> call =
                                        Services.questionService.questionVoteUp(currentLogPoi.getId());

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
     * Redraws from currentLogPoi, not from the argument; the argument and whether the views are
     * still bound only decide whether anything happens.
     */
    public void setData(Question question) {
        if (question != null && questionLayout != null) {
            updateUIOfUser();
            updateDate();
            updateContent();
            updatePhotos();
            updateAnswerCount();
            updateVote();
            updateCollect();
        }
    }


    private void updateContent() {

        SpannableString ss = SpannableContentUtils.getLinkContent(getContext(), currentLogPoi.getDescription(),
                currentLogPoi.getLinks());
        // A null span means the helper produced no link content, so the plain description is shown
        // without a movement method.
        if (ss == null) {
            mQuestionContentTv.setText(currentLogPoi.getDescription());
        } else {
            mQuestionContentTv.setText(ss);
            // The movement method is needed for touches on the link spans in the text to reach
            // them.
            mQuestionContentTv.setMovementMethod(new LinkTouchMovementMethod());
        }
    }

    private void updatePhotos() {

        // An empty list or a null first entry falls back to the default image.
        PictureInfo pictureInfo = currentLogPoi.getPictureInfos().isEmpty() ? null
                : (PictureInfo) currentLogPoi.getPictureInfos().get(0);
        // Only a real picture resizes the card. The default image keeps whatever layout params the
        // card already had.
        if (pictureInfo != null) {
            setImageParams(pictureInfo);
        }

        if (pictureInfo != null) {

            // The medium-size URL is loaded with fitCenter, so the whole picture fits inside the
            // card sized above.
            NbzGlide.with(this).loadPicture(pictureInfo.getMediumUrl()).fitCenter().into(questionImage);
        } else {
            questionImage.setImageResource(R.drawable.default_image);
        }
    }

    /**
     * 问题的回答总数
     */
    private void updateAnswerCount() {

        int commentsSize = currentLogPoi.getAnswerCount();
        questionAnswerNumberTv.setText(NumFormatUtils.getCountString(commentsSize));
    }

    private void updateVote() {

        Vote vote = currentLogPoi.getVote();

        // A null vote hides the like control entirely. Otherwise its selected state follows
        // isVoted and the count shows total points.
        if (vote != null) {
            mQuestionLaudLl.setVisibility(View.VISIBLE);
            mQuestionLaudLl.setSelected(vote.isVoted());
            mQuestionLaudNumberTv.setText(NumFormatUtils.getCountString(vote.getTotalPoints()));
        } else {
            mQuestionLaudLl.setVisibility(View.GONE);
        }
    }

    private void updateCollect() {

        Vote vote = currentLogPoi.getVote();

        // Same rule as the like control: there is no collect control without a vote, and its
        // selected state follows isFollowed.
        if (vote != null) {
            mQuestionCollectLl.setVisibility(View.VISIBLE);
            mQuestionCollectLl.setSelected(vote.isFollowed());
        } else {
            mQuestionCollectLl.setVisibility(View.GONE);
        }
    }


    private void updateDate() {

        long mDate = currentLogPoi.getCreationTime();
        // Formats the creation time relative to the current clock, so the text depends on when the
        // card is drawn.
        questionDateTv.setText(TimeFormatUtils.getFormatTimeString(mDate, System.currentTimeMillis()));
    }

    /**
     * 更新用户信息
     */
    private void updateUIOfUser() {
        User info = currentLogPoi.getUser();
        if (info != null) {

            setAvatar(info.getAvatar(), info.getId());
            setUserType(info.getType());
            setUserHonor(info.getHonor());
            setNickname(info.getNickname(), info.getId());
        }
    }

    /**
     * 设置头像
     *
     * @param headerImage 头像URL
     */
    private void setAvatar(String headerImage, long userId) {

        UserUtils.dealAvatar(questionPhotoCiv, headerImage, userId);
    }

    /**
     * 设置用户级别标识
     *
     * @param mGrade 级别
     */
    private void setUserType(int mGrade) {

        // Only grade 2 shows the type label; every other value hides it.
        if (mGrade == 2) {
            questionUserTypeTv.setVisibility(View.VISIBLE);
            UserUtils.dealTextViewByUserType(questionUserTypeTv, mGrade);

        } else {
            questionUserTypeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户荣誉
     *
     * @param honor 荣誉的标识
     */
    private void setUserHonor(Integer honor) {

        // The helper's boolean decides visibility, so a false result hides the honor label.
        if (UserUtils.dealTextViewByUserHonor(questionUserHonorTv, honor)) {
            questionUserHonorTv.setVisibility(View.VISIBLE);
        } else {
            questionUserHonorTv.setVisibility(View.GONE);
        }
    }

    /**
     * 昵称
     *
     * @param mNickname 昵称
     */
    private void setNickname(String mNickname, long userId) {

        UserUtils.dealNickname(questionNameTv, mNickname, userId);
    }

    private void setImageParams(PictureInfo pictureInfo) {

        // A wider-than-tall picture fills the screen width, with height = width / aspect and a
        // floor of 218dp. Example: a 1080px screen and a 1600x900 picture give a ratio of about
        // 1.78 and a height of 607. If 218dp is 654px, the height becomes 654. A height of 0 makes
        // the ratio infinite, so the height becomes 0 and is raised to the floor.
        if (pictureInfo.getWidth() > pictureInfo.getHeight()) {

            int width = DensityUtils.getScreenSize(getContext())[0];
            float f1 = (pictureInfo.getWidth() * 1.0f / pictureInfo.getHeight());
            int height = (int) (width / f1);
            int fixedHeight = DensityUtils.dipTopx(getContext(), 218);
            height = height < fixedHeight ? fixedHeight : height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            cardLayout.setLayoutParams(params);

        } else {

            // 54dp margin on the left and right
            int margins = 54;
            // Doubled because the 54dp margin is applied to both the left and the right.
            int mWdith = DensityUtils.dipTopx(getContext(), margins) * 2;
            float f1 = (pictureInfo.getWidth() * 1.0f / pictureInfo.getHeight());
            int width = DensityUtils.getScreenSize(getContext())[0] - mWdith;
            int height = (int) (width / f1);
            int maxHeight = DensityUtils.dipTopx(getContext(), 400);
            // Tall or square pictures are capped at 400dp. Example: a 756px width and a 900x1600
            // picture (ratio 0.5625) give 1344. If 400dp is 1200px, the height is cut to 1200.
            height = height > maxHeight ? maxHeight : height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = DensityUtils.dipTopx(getContext(), margins);
            params.rightMargin = DensityUtils.dipTopx(getContext(), margins);
            cardLayout.setLayoutParams(params);
        }
    }

    @OnClick(R.id.nearby_plants_card_close)
    void onCloseClicked() {

        // Bound to the close view through the binding class's debounced click listener.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound views are null, so async callbacks that arrive later fall through
        // setData's guard without drawing.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateQuestionDetial(Question event) {

        // Only an event for the same question id is applied. Only the vote and the answer count
        // are copied, and the other fields are kept. The main-thread mode lets setData touch views
        // directly.
        if (currentLogPoi.getId() == event.getId()) {

            currentLogPoi.setVote(event.getVote());
            currentLogPoi.setAnswerCount(event.getAnswerCount());
            setData(currentLogPoi);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here, not in onDestroyView, means events arriving in between still reach
        // the handler; setData's guard then skips the redraw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Applied in onStart, once the dialog and its window exist. It dims the content behind the
        // card by 0.8.
        params.dimAmount = 0.8f;
        window.setAttributes(params);
    }
}
