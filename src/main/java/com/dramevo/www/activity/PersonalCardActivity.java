/*
 * Shows a user's card with avatar, nickname, rating, follow and follower counts, and a follow
 * button, plus that user's questions in an embedded PersonalQuestionFragment. The user id comes
 * from the last path segment of an ACTION_VIEW link or from the extra set by start. The card data
 * is fetched once and drawn by updateUI. The button then follows or unfollows through
 * RemoteModule. After each change, the updated UserFollowInfo is posted on EventBus and
 * ConcernPersonFragment's ACTION_UPDATE_COUNT is broadcast.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.fragment.ConcernPersonFragment;
import com.dramevo.www.fragment.PersonalQuestionFragment;
import com.dramevo.www.manager.NetWorkCallManager;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.widget.CircleImageView;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import zenvavik.bean.FollowStatus;
import zenvavik.bean.UserFollowInfo;

import dorrenex.http.retrofit.AutoLoginCall;

public class PersonalCardActivity extends BaseFragmentActivity {
    @BindView(R.id.personal_avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.rank)
    RatingBar mRatingBar;
    @BindView(R.id.follow_num)
    TextView mFollowNum;
    @BindView(R.id.fans_num)
    TextView mFansNum;
    @BindView(R.id.mutual_concern)
    TextView mMutualConcern;
    /**
     * Set from the card response and then updated in place by the follow and unfollow callbacks
     * before it is posted on EventBus.
     */
    private UserFollowInfo userDetailInfo;
    /**
     * Stays -1 until an id is read from the intent.
     */
    private long mUserId = -1;
    private static final String CALL_NAME_USERINFO = "call_name_userinfo";
    private NetWorkCallManager mNetWorkCallManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.getPath();
                // A path such as /user/42 gives "42" after the last slash. An empty segment leaves
                // the id at -1.
                String id = path.substring(path.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(id)) {
                    mUserId = Long.parseLong(id);
                }
            }
        } else {
            mUserId = getIntent().getLongExtra("guagua.zenvavik.bean.nest.userId", -1);
        }
        initView();
    }

    private void initView() {
        mNetWorkCallManager = new NetWorkCallManager();
        // The card request and the question fragment start independently. The fragment receives
        // the id directly and does not wait for the card response.
        refreshInfo();
        PersonalQuestionFragment mPersonalQuestionFragment = PersonalQuestionFragment.newInstanceOfUser(mUserId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.question_content, mPersonalQuestionFragment);
        transaction.commit();
    }

    private void refreshInfo() {
        AutoLoginCall call = RequestUtil.getUserFollowInfo(new ListenerCallback<Response<UserFollowInfo>>() {
            @Override
            public void onResponse(Response<UserFollowInfo> response) {
                userDetailInfo = response.getPayload();
                updateUI();
            }

            @Override
            public void onErrorResponse(InvocationError ex) {

            }
        }, mUserId);
        // Registered so that onDestroy can cancel it.
        mNetWorkCallManager.putCall(CALL_NAME_USERINFO, call);
    }

    private void updateUI() {
        NbzGlide.with(this).loadAvatar(userDetailInfo.getAvatar()).centerCrop().into(mAvatarView);
        mNickName.setText(userDetailInfo.getNickname());
        mRatingBar.setRating(userDetailInfo.getRank());
        mFollowNum.setText(userDetailInfo.getFollowingCount() + "");
        mFansNum.setText(userDetailInfo.getFollowersCount() + "");
        // Hides the button on the signed-in user's own card; on any other card it shows the button
        // with the current status.
        Long userId = AccountCenter.getInstance().getUserId();
        if (userId == userDetailInfo.getId()) {
            mMutualConcern.setVisibility(View.GONE);
        } else {
            mMutualConcern.setVisibility(View.VISIBLE);
            setFollowStatus();
        }

        // The listener is set again on every updateUI call, replacing the previous one. A
        // signed-out user is sent to MobileLoginActivity in login mode instead of following.
        mMutualConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataCenter.getInstance().isLogin()) {
                    toFollow();
                } else {
                    Intent intent = new Intent(PersonalCardActivity.this, MobileLoginActivity.class);
                    intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Status 0 shows the follow label and background. Statuses 1 and 2 share the followed
     * background and differ only in text. Any other value leaves the button unchanged.
     */
    private void setFollowStatus() {
        if (userDetailInfo.getFollowStatus() == 0) {
            mMutualConcern.setText(getString(R.string.follow));
            mMutualConcern.setBackground(getResources().getDrawable(R.drawable.shape_concern));
        } else if (userDetailInfo.getFollowStatus() == 1) {
            mMutualConcern.setText(getResources().getString(R.string.been_concern));
            mMutualConcern.setBackground(getResources().getDrawable(R.drawable.shape_mutual_concern));
        } else if (userDetailInfo.getFollowStatus() == 2) {
            mMutualConcern.setText(getResources().getString(R.string.mutual_concern));
            mMutualConcern.setBackground(getResources().getDrawable(R.drawable.shape_mutual_concern));
        }
    }

    /**
     * Any nonzero status, whether 1 or 2, counts as followed, so a click unfollows. Status 0
     * follows.
     */
    public void toFollow() {
        if (userDetailInfo.getFollowStatus() != 0) {
            cancelCollectQuestion();
        } else {
            followUser();
        }
    }

    private void followUser() {
        RemoteModule.follow(userDetailInfo.getId(), new RemoteModule.OnRequestFollowListener() {
            @Override
            public void onResult(FollowStatus followStatus) {
                // Uses the status returned by the server instead of assuming one. Redraw, EventBus
                // post and broadcast then run in that order.
                userDetailInfo.setFollowStatus(followStatus.getFollowStatus());
                setFollowStatus();
                EventBus.getDefault().post(userDetailInfo);
                sendBroadcast();
            }
        });
    }

    /**
     * Public overload of Activity.sendBroadcast(Intent). Calls that pass an intent reach the
     * framework method, not this one.
     */
    public void sendBroadcast() {
        Intent intent = new Intent(ConcernPersonFragment.ACTION_UPDATE_COUNT);
        sendBroadcast(intent);
    }


    /**
     * Resets the local status to 0 in the callback, then redraws, posts and broadcasts in the same
     * order as after a follow.
     */
    private void cancelCollectQuestion() {
        RemoteModule.deleteFollow(3, userDetailInfo.getId(), new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                userDetailInfo.setFollowStatus(0);
                setFollowStatus();
                EventBus.getDefault().post(userDetailInfo);
                sendBroadcast();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending card request, if any.
        mNetWorkCallManager.cancel();
    }

    /**
     * Passes the user id under the extra key that onCreate reads on its non-link path.
     */
    public static void start(Context context, long userId) {
        Intent i = new Intent(context, PersonalCardActivity.class);
        i.putExtra("guagua.zenvavik.bean.nest.userId", userId);
        context.startActivity(i);
    }

    /**
     * The generated view binding calls this on a click of back_btn.
     */
    @OnClick(R.id.back_btn)
    void back() {
        onBackPressed();
    }
}
