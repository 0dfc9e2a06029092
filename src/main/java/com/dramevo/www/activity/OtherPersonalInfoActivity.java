/*
 * Shows another user's profile header and that user's list of questions. The user id comes either
 * from the last path segment of an ACTION_VIEW link or from a long extra set by start. initView
 * builds the list and then fires two independent requests. One fills the avatar, name, rating and
 * medal; the other replaces the question list. Both requests are stored in one NetWorkCallManager
 * under separate names, so onDestroy can cancel whichever is still pending.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.adapter.QuestionAdapter;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.utils.DecorationUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.widget.CircleImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.Question;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

import retrofit.Call;

import dorrenex.http.retrofit.AutoLoginCall;

public class OtherPersonalInfoActivity extends TitledActivity {
    @BindView(R.id.personal_avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.personal_name)
    TextView mPersonalName;
    @BindView(R.id.medal)
    ImageView mMedal;
    @BindView(R.id.medal_name)
    TextView mMedalName;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.posts_listRecyclerView)
    RecyclerView mPostsListRecyclerView;

    private QuestionAdapter mQuestionAdapter;

    /**
     * Handed to the adapter at creation. loadQuestion later rebinds this field to the response
     * list and passes that list to the adapter.
     */
    private List<Question> questions;

    private String[] mHideTopics;

    /**
     * These are the keys under which the two requests are registered in mNetWorkCallManager.
     * Reusing a key for a new request would place it in the same slot.
     */
    private static final String CALL_NAME_USERINFO = "call_name_userinfo";
    private static final String CALL_NAME_QUESTION = "call_name_question";
    private NetWorkCallManager mNetWorkCallManager;

    /**
     * -1 means no usable id was found. It is still sent as-is to both requests in that case.
     */
    private long mUserId = -1;

    /**
     * Set from the profile response just before updateUI reads it.
     */
    private UserDetailInfo userDetailInfo;

    private boolean mIsNeedTopic = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_personal);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String action = intent.getAction();
        // A link path such as /user/42 yields "42", the text after the last slash. A path ending
        // in a slash yields an empty string and keeps -1.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.getPath();
                String id = path.substring(path.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(id)) {
                    // mUserId stays -1 when the last segment is not a whole number.
                    try {
                        mUserId = Long.parseLong(id);
                    } catch (NumberFormatException e) {
                        mUserId = -1;
                    }
                }
            }
        } else {
            // Uses the same key that start writes. A missing extra leaves -1.
            mUserId = getIntent().getLongExtra("guagua.zenvavik.bean.nest.userId", -1);
        }
        initView();
    }

    private void initView() {
        questions = new ArrayList<>();
        mNetWorkCallManager = new NetWorkCallManager();
        mPostsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuestionAdapter = new QuestionAdapter(questions);
        mQuestionAdapter.setIsNeedTopic(mIsNeedTopic, mHideTopics);
        mPostsListRecyclerView.addItemDecoration(DecorationUtils.getZoneLineItemDecoration(this, false));
        mPostsListRecyclerView.setAdapter(mQuestionAdapter);
        // Both requests start only after the adapter is attached, so the question callback always
        // has an adapter to update.
        refreshInfo();
        loadQuestion();
    }

    private void refreshInfo() {
        AutoLoginCall<compat.json.Response<UserDetailInfo>> call = RequestUtil.getOtherUserInfo(new ListenerCallback<Response<UserDetailInfo>>() {
            @Override
            public void onResponse(Response<UserDetailInfo> response) {
                userDetailInfo = response.getPayload();
                updateUI();
            }

            @Override
            public void onErrorResponse(InvocationError ex) {

            }
        }, mUserId);
        // Registering the call lets onDestroy cancel it if the screen closes before the reply.
        mNetWorkCallManager.putCall(CALL_NAME_USERINFO, call);
    }

    private void loadQuestion() {
        // Requests the question list for mUserId with the fixed arguments 0, 0 and 20.
        Call<compat.json.Response<Page<Question>>> request = Services.questionService.getMyQuestionList(mUserId, 0, 0, 20);
        request.enqueue(new ListenerCallback<compat.json.Response<Page<Question>>>() {
            @Override
            public void onResponse(compat.json.Response<Page<Question>> response) {
                Page<Question> page = response.getPayload();
                // The field is replaced by the page's list rather than filled in place. The
                // adapter is then given this new list through updateData.
                questions = page.getList();
                mQuestionAdapter.updateData(questions);
            }

            @Override
            public void onErrorResponse(InvocationError ex) {
                // Failures surface as a toast through the shared error helper.
                NetWorkErrorUtils.showToastOfNormalError(ex);
            }
        });
        // Stored under its own key, so it is cancelled together with the profile request.
        mNetWorkCallManager.putCall(CALL_NAME_QUESTION, request);
    }

    private void updateUI() {
        // Rank drives both the star count and the medal image. For example, rank 3 gives three
        // stars and icon_level03. A rank outside 1 to 5 still sets the stars but leaves the medal
        // image unchanged.
        NbzGlide.with(this).loadAvatar(userDetailInfo.getAvatar()).centerCrop().into(mAvatarView);
        mPersonalName.setText(userDetailInfo.getNickname());
        mRatingBar.setRating(userDetailInfo.getRank());
        mMedalName.setText(userDetailInfo.getRankName());
        if (userDetailInfo.getRank() == 1) {
            mMedal.setImageResource(R.drawable.icon_level01);
        } else if (userDetailInfo.getRank() == 2) {
            mMedal.setImageResource(R.drawable.icon_level02);
        } else if (userDetailInfo.getRank() == 3) {
            mMedal.setImageResource(R.drawable.icon_level03);
        } else if (userDetailInfo.getRank() == 4) {
            mMedal.setImageResource(R.drawable.icon_level04);
        } else if (userDetailInfo.getRank() == 5) {
            mMedal.setImageResource(R.drawable.icon_level05);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the calls registered under both names.
        mNetWorkCallManager.cancel();
    }

    /**
     * This is the in-app entry point. It passes the user id under the extra key that onCreate
     * reads on its non-link path.
     */
    public static void start(Context context, long userId) {
        Intent i = new Intent(context, OtherPersonalInfoActivity.class);
        i.putExtra("guagua.zenvavik.bean.nest.userId", userId);
        context.startActivity(i);
    }
}
