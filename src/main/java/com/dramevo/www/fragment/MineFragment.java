/*
 * Builds the account tab: it binds its views with ButterKnife, wires each row's click to this
 * fragment, and then either shows a logged-out default layout or fetches fresh user details. A
 * successful detail fetch calls updateUI, which runs initRank again and shows or hides the member
 * rows by login state and professional status. For professional users, initRank starts two
 * independent requests whose callbacks fill the ranking badges and the level bar. A broadcast
 * receiver, registered in onAttach and removed in onDetach, reloads details when a login update is
 * announced, and onResume reloads them each time the tab returns. Logging out clears the stored
 * account state, starts a device login, resets the layout and sends a broadcast.
 */
package com.dramevo.www.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.AboutActivity;
import com.dramevo.www.activity.ActivityWebActivity;
import com.dramevo.www.activity.ActivityWebPowerActivity;
import com.dramevo.www.activity.AirPressureActivity;
import com.dramevo.www.activity.ArticleActivity;
import com.dramevo.www.activity.FeedbackActivity;
import com.dramevo.www.activity.GameWebActivity;
import com.dramevo.www.activity.InnovationActivity;
import com.dramevo.www.activity.MineConnectionActivity;
import com.dramevo.www.activity.MineMessageActivity;
import com.dramevo.www.activity.MineMyBonusPointsActivity;
import com.dramevo.www.activity.PersonalInfoActivity;
import com.dramevo.www.activity.PrivacyPolicyActivity;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.activity.QuestionActivity;
import com.dramevo.www.activity.RehearsalRecordsActivity;
import com.dramevo.www.activity.RuleWebActivity;
import com.dramevo.www.activity.login.MineSettingActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.inter.OnCacheUserDetailListener;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.widget.CircleImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.fenmenix.umsocialize.ShareInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.LevelInfo;
import zenvavik.bean.MyRankingBean;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class MineFragment extends SimpleImmersionFragment implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; with RESULT_OK and a non-empty nickname it opens
     * the question screen.
     */
    public static final int REQUEST_CODE_QUESTION = 295;
    /**
     * Although named as a result code, onActivityResult compares it against requestCode; with
     * RESULT_OK and a non-empty nickname it opens the publish screen.
     */
    public static final int RESULT_CODE_PUBLIC = 296;
    /**
     * Request code that, with RESULT_OK, opens the user's activities web page, built with the
     * current user id and access token.
     */
    public static final int REQUEST_CODE_ACTIVITY = 297;
    /**
     * Inflated root of this tab, kept so the unannotated innovation row can be looked up by id.
     */
    View root;
    @BindView(R.id.sign_out_rl)
    RelativeLayout signOutRl;
    @BindView(R.id.class_progress)
    ProgressBar classProgress;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class_progress)
    LinearLayout llClassProgress;
    @BindView(R.id.tv_rank_num_qg)
    TextView tvRankNumQg;
    @BindView(R.id.ll_qg)
    LinearLayout llQg;
    @BindView(R.id.tv_rank_num_sj)
    TextView tvRankNumSj;
    @BindView(R.id.ll_sj)
    LinearLayout llSj;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.knowlege_rl)
    RelativeLayout knowlegeRl;
    @BindView(R.id.medal_layout)
    LinearLayout mMedalLayout;
    @BindView(R.id.personal_layout)
    RelativeLayout mPersonalLayout;
    @BindView(R.id.personal_avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.personal_name)
    TextView mPersonalName;
    @BindView(R.id.fragment_mine_sign)
    TextView mFragmentMineSign;
    @BindView(R.id.fragment_mine_place)
    TextView mFragmentMinePlace;
    @BindView(R.id.fragment_mine_connection_icon)
    ImageView mFragmentMineConnectionIcon;
    @BindView(R.id.fragment_mine_connection_tv)
    TextView mFragmentMineConnectionTv;
    //设置
    @BindView(R.id.fragment_mine_setting_icon)
    ImageView mFragmentMineSettingIcon;
    @BindView(R.id.fragment_mine_setting_title)
    TextView mFragmentMineSettingTitle;
    @BindView(R.id.fragment_mine_setting_title_view)
    FrameLayout mFragmentMineSettingTitleView;
    @BindView(R.id.fragment_mine_connection_rl)
    RelativeLayout mFragmentMineConnectionRl;
    @BindView(R.id.fragment_my_message_icon)
    ImageView mFragmentMyMessageIcon;
    @BindView(R.id.fragment_my_message_rl)
    RelativeLayout mFragmentMyMessageRl;
    @BindView(R.id.fragment_my_message_tv)
    TextView mFragmentMyMessageTv;
    @BindView(R.id.fragment_mine_about_suggest_view)
    FrameLayout mFragmentMineAboutSuggestView;
    @BindView(R.id.fragment_mine_about_suggest_rl)
    RelativeLayout mFragmentMineAboutSuggestRl;
    @BindView(R.id.fragment_mine_about_share_rl)
    RelativeLayout mFragmentMineAboutShareRl;
    @BindView(R.id.fragment_mine_about_share_view)
    FrameLayout mFragmentMineAboutShareView;
    @BindView(R.id.fragment_mine_yinsi_rl)
    RelativeLayout fragmentMineYinsiRl;

    /**
     * Not bound by ButterKnife; onCreateView fills it with findViewById, and this must happen
     * before initView sets its click listener.
     */
    RelativeLayout mineFragmetZcRl;
    @BindView(R.id.fragment_airpressure_activity_tv)
    TextView fragmentAirpressureActivityTv;
    @BindView(R.id.fragment_airpressure_activity_rl)
    RelativeLayout fragmentAirpressureActivityRl;
    @BindView(R.id.fragment_observational_data_icon)
    ImageView mFragmentObservationalDataIcon;
    @BindView(R.id.fragment_observational_data_tv)
    TextView mFragmentObservationalDataTv;
    @BindView(R.id.fragment_observational_data_rl)
    RelativeLayout mFragmentObservationalDataRl;
    @BindView(R.id.fragment_observation_station_icon)
    ImageView mFragmentObservationStationIcon;
    @BindView(R.id.fragment_observation_station_title)
    TextView mFragmentObservationStationTitle;
    @BindView(R.id.fragment_my_message_view)
    FrameLayout mFragmentMyMessageView;
    @BindView(R.id.fragment_my_bonus_points_icon)
    ImageView mFragmentMyBonusPointsIcon;
    @BindView(R.id.fragment_my_bonus_points_tv)
    TextView mFragmentMyBonusPointsTv;
    @BindView(R.id.fragment_my_bonus_points_rl)
    RelativeLayout mFragmentMyBonusPointsRl;
    @BindView(R.id.fragment_my_bonus_points_rl_view)
    FrameLayout mFragmentMyBonusPointsRlView;
    @BindView(R.id.fragment_Rehearsal_records_icon)
    ImageView mFragmentRehearsalRecordsIcon;
    @BindView(R.id.fragment_Rehearsal_records_tv)
    TextView mFragmentRehearsalRecordsTv;
    @BindView(R.id.fragment_Rehearsal_records_tv_view)
    FrameLayout mFragmentRehearsalRecordsTvView;
    @BindView(R.id.fragment_Rehearsal_records_rl)
    RelativeLayout mFragmentRehearsalRecordsRl;
    @BindView(R.id.fragment_about_title_view)
    FrameLayout mFragmentAboutTitleView;
    @BindView(R.id.fragment_mine_setting)
    RelativeLayout mFragmentMineSetting;
    @BindView(R.id.fragment_Rehearsal_activity_rl)
    RelativeLayout fragmentRehearsalActivityRl;
    @BindView(R.id.fragment_power_activity_rl)
    RelativeLayout fragmentPowerActivityRl;
    @BindView(R.id.fragment_mine_customization_rl)
    RelativeLayout fragmentMineCustomizationRl;
    /**
     * Holds the ButterKnife binding so onDestroyView can release it; after unbind the bound view
     * fields can no longer be used, which is why async callbacks check getView() first.
     */
    private Unbinder mUnbinder;
    /**
     * Reloads user details when the login screen broadcasts a user-info update, so the tab matches
     * a login made elsewhere.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onAttach contains only this action, so this comparison
            // passes for every intent delivered here.
            if (intent.getAction().equals("MobileLoginActivity.ACTION_UPDATE_USERINFO")) {
                loadUserDetailInfoFromNet();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.mine_fragment, container, false);
        mineFragmetZcRl = (RelativeLayout) root.findViewById(R.id.mine_fragment_zc_rl);
        // Binding must come before initRank and initView, because both read the annotated view
        // fields.
        mUnbinder = ButterKnife.bind(this, root);
        initRank();
        initView();
        return root;
    }

    /**
     * Sets the level bar and the two ranking badges. Logged-out users and non-professional users
     * get only the signature line. Professional users trigger two network calls. If the user is
     * logged in but no detail info is cached, visibility is left as it was.
     */
    private void initRank() {
        // Logged out: hide the level bar and both rankings and show the signature line in their
        // place.
        if (!DataCenter.getInstance().isLogin()) {
            llClassProgress.setVisibility(View.GONE);
            llQg.setVisibility(View.GONE);
            llSj.setVisibility(View.GONE);
            mFragmentMineSign.setVisibility(View.VISIBLE);
        } else {
            // Uses the locally cached details; fresh values arrive only after
            // loadUserDetailInfoFromNet succeeds, and updateUI then calls this method again.
            UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
            if (userDetailInfo != null) {
                if (!userDetailInfo.isProfessional()) {
                    llClassProgress.setVisibility(View.GONE);
                    llQg.setVisibility(View.GONE);
                    llSj.setVisibility(View.GONE);
                    mFragmentMineSign.setVisibility(View.VISIBLE);
                } else {
                    //如果观测程度是专业用户，那么网络请求
                    AutoLoginCall<Response< MyRankingBean>> call = Services.rankService.getMyRanking((int) AccountCenter.getInstance().getUserId());
                    // The callback may run after the view is destroyed, so each branch returns
                    // early when getView() is null and never touches unbound fields.
                    call.enqueue(new ListenerCallback<Response< MyRankingBean>>() {

                        @Override
                        public void onResponse(Response< MyRankingBean> response) {
                            if (getView() == null) return;
                            // A null payload leaves every visibility unchanged.
                            MyRankingBean myRankingBean = response.getPayload();
                            if (myRankingBean != null) {
                                //国家和省级两个都是null 显示TextView签名
                                if (myRankingBean.getCurrentRankCountry() == null && myRankingBean.getCurrentRankProvince() == null) {
                                    mFragmentMineSign.setVisibility(View.VISIBLE);
                                    llQg.setVisibility(View.GONE);
                                    llSj.setVisibility(View.GONE);
                                } else {
                                    mFragmentMineSign.setVisibility(View.GONE);
                                    //国家和省级分别判断，为null的隐藏，不为null的显示
                                    if (myRankingBean.getCurrentRankCountry() != null) {
                                        llQg.setVisibility(View.VISIBLE);
                                        // Appending an empty string turns the numeric rank into
                                        // text; a bare int passed to setText would be read as a
                                        // string resource id.
                                        tvRankNumQg.setText(myRankingBean.getCurrentRankCountry().getRankNum() + "");
                                    } else {
                                        llQg.setVisibility(View.GONE);
                                    }
                                    if (myRankingBean.getCurrentRankProvince() != null) {
                                        llSj.setVisibility(View.VISIBLE);
                                        tvRankNumSj.setText(myRankingBean.getCurrentRankProvince().getRankNum() + "");
                                    } else {
                                        llSj.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(InvocationError invocationError) {
                            if (getView() == null) return;
                            // On failure, fall back to the signature line, the same as having no
                            // rankings.
                            llQg.setVisibility(View.GONE);
                            llSj.setVisibility(View.GONE);
                            mFragmentMineSign.setVisibility(View.VISIBLE);
                        }
                    });
                    // This second request is independent of the ranking call; both run at once and
                    // may finish in either order, and each touches only its own views.
                    AutoLoginCall<Response<LevelInfo>> call1 = Services.rankService.getLevelInfo((int) AccountCenter.getInstance().getUserId());
                    call1.enqueue(new ListenerCallback<Response<LevelInfo>>() {

                        @Override
                        public void onResponse(Response<LevelInfo> response) {
                            if (getView() == null) return;
                            LevelInfo levelInfo = response.getPayload();
                            if (levelInfo != null) {
                                llClassProgress.setVisibility(View.VISIBLE);
                                // Levels map to seven colour and drawable buckets: below 9, 9–10,
                                // 11–12, 13–14, 15–16, 17–18 and 19–20. For example, level 12
                                // fails the first two tests and matches the third bucket. Only
                                // levels 1–20 are matched explicitly.
                                if (levelInfo.getLevelNum() < 9) {
                                    tvClass.setTextColor(Color.parseColor("#0070FF"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_1));
                                } else if (levelInfo.getLevelNum() > 8 && levelInfo.getLevelNum() < 11) {
                                    tvClass.setTextColor(Color.parseColor("#38BEE8"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_2));
                                } else if (levelInfo.getLevelNum() > 10 && levelInfo.getLevelNum() < 13) {
                                    tvClass.setTextColor(Color.parseColor("#9FD549"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_3));
                                } else if (levelInfo.getLevelNum() > 12 && levelInfo.getLevelNum() < 15) {
                                    tvClass.setTextColor(Color.parseColor("#E9C149"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_4));
                                } else if (levelInfo.getLevelNum() > 14 && levelInfo.getLevelNum() < 17) {
                                    tvClass.setTextColor(Color.parseColor("#FF6209"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_5));
                                } else if (levelInfo.getLevelNum() > 16 && levelInfo.getLevelNum() < 19) {
                                    tvClass.setTextColor(Color.parseColor("#FF4242"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_6));
                                } else if (levelInfo.getLevelNum() > 18 && levelInfo.getLevelNum() < 21) {
                                    tvClass.setTextColor(Color.parseColor("#AB5BFF"));
                                    classProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progressbar_mini_7));
                                }
                                tvClass.setText("Lv" + levelInfo.getLevelNum());
                                // Percentage of the way from the current level's threshold to the
                                // next, using integer division. For example, present 150, current
                                // 100, next 300 gives (50*100)/200 = 25.
                                int progress = ((levelInfo.getPresentEXP() - levelInfo.getCurrentLevelEXP()) * 100) / (levelInfo.getNextLevelEXP() - levelInfo.getCurrentLevelEXP());
                                classProgress.setProgress(progress);
                            } else {
                                // No level payload hides the whole progress row.
                                llClassProgress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onErrorResponse(InvocationError invocationError) {
                            if (getView() == null) return;
                            llClassProgress.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Registers on the host activity before calling super. onDetach unregisters it, so the
     * receiver lives as long as the attachment.
     */
    @Override
    public void onAttach(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MobileLoginActivity.ACTION_UPDATE_USERINFO");
        activity.registerReceiver(mReceiver, intentFilter);
        super.onAttach(activity);
    }

    /**
     * Sets every row's click handler and applies the logged-out defaults. When logged in, it
     * leaves the layout to loadUserDetailInfoFromNet, whose success path calls updateUI. loginOut
     * also calls it, to reset the screen.
     */
    private void initView() {
        //设置
        mFragmentMineSetting.setOnClickListener(this);
        //登录
        mPersonalLayout.setOnClickListener(this);
        //知识库
        knowlegeRl.setOnClickListener(this);
        //关于
        aboutRl.setOnClickListener(this);
        //退出登录
        signOutRl.setOnClickListener(this);
        //我的积分
        mFragmentMyBonusPointsRl.setOnClickListener(this);
        //排练记录 mFragmentRehearsalRecordsRl
        mFragmentRehearsalRecordsRl.setOnClickListener(this);
        //设备接入管理
        mFragmentMineConnectionRl.setOnClickListener(this);
        //活动列表
        fragmentPowerActivityRl.setOnClickListener(this);
        //我的消息
        mFragmentMyMessageRl.setOnClickListener(this);
        //意见反馈
        mFragmentMineAboutSuggestRl.setOnClickListener(this);
        //分享功能
        mFragmentMineAboutShareRl.setOnClickListener(this);
        //创新
        mineFragmetZcRl.setOnClickListener(this);
        // The avatar leads to the same place as the personal layout: the profile when logged in,
        // the login screen otherwise.
        mAvatarView.setOnClickListener(this);
        //排练活动
        fragmentRehearsalActivityRl.setOnClickListener(this);
        //专项定制服务
        fragmentMineCustomizationRl.setOnClickListener(this);
        //气压监测服务器 视图
        fragmentAirpressureActivityRl.setOnClickListener(this);
        // Logged-out defaults: placeholder avatar, login prompt as the name, empty place text, and
        // every member-only row hidden.
        if (!DataCenter.getInstance().isLogin()) {
            signOutRl.setVisibility(View.GONE);
            mFragmentMineAboutSuggestView.setVisibility(View.GONE);//意见反馈
            // 加载默认信息
            mAvatarView.refreshDrawableState();
            mAvatarView.setImageResource(R.drawable.avatar);
            mPersonalName.setText("点击登录");
            mFragmentMineSign.setText("登录更精彩");
            mFragmentMinePlace.setText("");

            mineFragmetZcRl.setVisibility(View.GONE);
            mFragmentMyMessageView.setVisibility(View.GONE);
            mFragmentMyBonusPointsRl.setVisibility(View.GONE);
            mFragmentRehearsalRecordsRl.setVisibility(View.GONE);
            mFragmentMineSetting.setVisibility(View.GONE);
            fragmentRehearsalActivityRl.setVisibility(View.GONE);
            fragmentPowerActivityRl.setVisibility(View.GONE);
            fragmentMineCustomizationRl.setVisibility(View.GONE);
        } else {
            // Logged in: nothing is shown from the cache here; the rows update once the network
            // reload succeeds.
            loadUserDetailInfoFromNet();
        }
    }

    /**
     * Redraws the whole tab from the current login flag and cached details. It calls initRank
     * first, so every detail refresh also re-requests ranking and level.
     */
    private void updateUI() {
        initRank();
        // This logged-out branch hides more than initView does, including the share,
        // settings-title, points and records divider views, so it fully reverses the logged-in
        // layout.
        if (!DataCenter.getInstance().isLogin()) {
            // 加载默认信息
            signOutRl.setVisibility(View.GONE);
            mFragmentMineAboutShareView.setVisibility(View.GONE);//分享
            mFragmentMineAboutSuggestView.setVisibility(View.GONE);//意见反馈
            mAvatarView.refreshDrawableState();
            mAvatarView.setImageResource(R.drawable.avatar);
            mPersonalName.setText("点击登录");
            mFragmentMineSign.setText("登录更精彩");
            mFragmentMinePlace.setText("");
            mFragmentMineSettingTitleView.setVisibility(View.GONE);
            mFragmentMyBonusPointsRl.setVisibility(View.GONE);//我的积分
            mFragmentMyBonusPointsRlView.setVisibility(View.GONE);
            mFragmentMineSetting.setVisibility(View.GONE);//设置
            mFragmentRehearsalRecordsRl.setVisibility(View.GONE);//排练记录
            mFragmentRehearsalRecordsTvView.setVisibility(View.GONE);//排练记录
            mineFragmetZcRl.setVisibility(View.GONE);
            fragmentRehearsalActivityRl.setVisibility(View.GONE);
            fragmentPowerActivityRl.setVisibility(View.GONE);
            mFragmentMyMessageView.setVisibility(View.GONE);
            fragmentMineCustomizationRl.setVisibility(View.GONE);
        } else {
            // Message, share and feedback entries are shown for every logged-in user, before the
            // professional check.
            mFragmentMyMessageView.setVisibility(View.VISIBLE);
            mFragmentMineAboutShareView.setVisibility(View.VISIBLE);
            mFragmentMineAboutSuggestView.setVisibility(View.VISIBLE);
            UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
            if (userDetailInfo != null) {
                // Professional users show ownership info as the place and the observation service
                // string as the signature. A null or empty service string clears the signature.
                if (userDetailInfo.isProfessional()) {//professional
                    if (userDetailInfo.getOwnershipInfo() != null)
                        mFragmentMinePlace.setText(userDetailInfo.getOwnershipInfo());
                    if (userDetailInfo.getObservationServiceString() != null && !AccountCenter.getInstance().getUserDetailInfo().getObservationServiceString().equals("")) {
                        mFragmentMineSign.setText(userDetailInfo.getObservationServiceString());
                    } else {
                        mFragmentMineSign.setText("");
                    }
                } else {
                    // Non-professional users show the device location from DataCenter and their
                    // own signature. Null values leave the previous text in place.
                    if (DataCenter.getInstance().getLocationDetails() != null) {
                        mFragmentMinePlace.setText(DataCenter.getInstance().getLocationDetails());
                    }
                    if (userDetailInfo.getSignature() != null) {
                        mFragmentMineSign.setText(userDetailInfo.getSignature());
                    }
                }
                // Avatar and nickname are set for both user kinds, after the place and signature.
                NbzGlide.with(this).loadAvatar(userDetailInfo.getAvatar()).centerCrop().into(mAvatarView);
                mPersonalName.setText(userDetailInfo.getNickname());

                signOutRl.setVisibility(View.VISIBLE);

                // Professional users get every member row, including innovation, both activity
                // rows, records, points, customization and settings. Others keep only settings and
                // its title. Each row's divider view is toggled together with it.
                if (AccountCenter.getInstance().getUserDetailInfo() != null) {
                    if (userDetailInfo.isProfessional()) {//观测程度是专业的
                        mineFragmetZcRl.setVisibility(View.VISIBLE);
                        fragmentRehearsalActivityRl.setVisibility(View.VISIBLE);
                        fragmentPowerActivityRl.setVisibility(View.VISIBLE);
                        mFragmentRehearsalRecordsRl.setVisibility(View.VISIBLE);
                        mFragmentRehearsalRecordsTvView.setVisibility(View.VISIBLE);
                        mFragmentMyBonusPointsRl.setVisibility(View.VISIBLE);
                        mFragmentMyBonusPointsRlView.setVisibility(View.VISIBLE);
                        mFragmentMineSettingTitleView.setVisibility(View.VISIBLE);
                        mFragmentMineSetting.setVisibility(View.VISIBLE);//设置
                        fragmentMineCustomizationRl.setVisibility(View.VISIBLE);
                    } else {
                        mineFragmetZcRl.setVisibility(View.GONE);
                        fragmentRehearsalActivityRl.setVisibility(View.GONE);
                        fragmentPowerActivityRl.setVisibility(View.GONE);
                        mFragmentRehearsalRecordsRl.setVisibility(View.GONE);
                        mFragmentRehearsalRecordsTvView.setVisibility(View.GONE);
                        fragmentMineCustomizationRl.setVisibility(View.GONE);
                        mFragmentMyBonusPointsRl.setVisibility(View.GONE);
                        mFragmentMyBonusPointsRlView.setVisibility(View.GONE);
                        mFragmentMineSetting.setVisibility(View.VISIBLE);//设置
                        mFragmentMineSettingTitleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MineFragment.RESULT_CODE_PUBLIC) {
                // 如果是已经完善用户信息的， 直接进入发表界面；
                UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
                // Opens the publish screen only when the profile has a nickname; otherwise nothing
                // happens.
                if (udi != null && !TextUtils.isEmpty(udi.getNickname())) {
                    PublishActivity.launcherPublish(getContext());
                }
            } else if (requestCode == MineFragment.REQUEST_CODE_QUESTION) {
                // 如果是已经完善用户信息的， 直接进入提问界面；
                UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
                if (udi != null && !TextUtils.isEmpty(udi.getNickname())) {
                    QuestionActivity.launch(getActivity());
                }
            } else if (requestCode == MineFragment.REQUEST_CODE_ACTIVITY) {
                // User id and access token go into the query string, so the page is built from the
                // current session values at the moment of the result.
                String url = "https://portal.weather-app.example/manage/mobile/game/my-activities.html?userId=" + AccountCenter.getInstance().getUserId() + "&token=" + AccountCenter.getInstance().getAccessToken();
                GameWebActivity.launch(getContext(), url, getContext().getString(R.string.my_activities));
            }

        }
    }

    /**
     * Re-caches user details through RemoteModule and redraws via updateUI. It is called from
     * initView, the login broadcast, onResume and after a device login. Errors are ignored, so the
     * tab keeps its last layout.
     */
    private void loadUserDetailInfoFromNet() {
        RemoteModule.reCacheUserDetailInfo(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                // The fetch can finish after the view is destroyed; skipping updateUI avoids
                // touching unbound views.
                if (getView() == null) return;
                updateUI();
            }

            @Override
            public void onError(InvocationError invocationError) {

            }
        });
    }

    /**
     * Routes clicks from the rows wired in initView. Each case first drops taps that
     * NoFastClickUtils reports as too quick, so one double tap cannot open a screen twice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Personal layout, avatar, connection, points and messages share one pattern: go to
            // the target screen when logged in, otherwise to the mobile login screen with the
            // LOGIN type.
            case R.id.personal_layout:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        PersonalInfoActivity.launch(getContext());//个人信息页面
                    } else {
                        Intent intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.personal_avatar:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        PersonalInfoActivity.launch(getContext());//个人信息页面
                    } else {
                        Intent intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
            // Sign-out shows a confirmation dialog only while logged in; loginOut runs only from
            // the dialog's confirm listener.
            case R.id.sign_out_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {//登出
                        DialogUtils.showOutDialog(getContext(), "", getString(R.string.exit_the_sign), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginOut();
                            }
                        });
                    }
                }
                break;
            case R.id.knowlege_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ArticleActivity.launch(getContext());
                }
                break;
            case R.id.about_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    AboutActivity.launcher(getContext());
                }
                break;
            case R.id.fragment_Rehearsal_records_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    RehearsalRecordsActivity.launch(getContext());//排练记录
                }
                break;
            // The rehearsal activity, power activity, air pressure, knowledge, about and
            // innovation rows open their screens with no login check here; updateUI hides some of
            // these rows from users who may not use them.
            case R.id.fragment_Rehearsal_activity_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ActivityWebActivity.launch(getContext());
                }
                break;
            case R.id.fragment_power_activity_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    ActivityWebPowerActivity.launch(getContext());
                }
                break;
            case R.id.fragment_airpressure_activity_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    AirPressureActivity.launch(getContext());
                }
                break;
            case R.id.fragment_mine_connection_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {
                        MineConnectionActivity.launch(getContext());
                    } else {
                        Intent intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.fragment_my_bonus_points_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {//我的积分明细
                        MineMyBonusPointsActivity.launch(getContext());
                    } else {
                        Intent intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.fragment_my_message_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    if (DataCenter.getInstance().isLogin()) {//我的消息
                        Intent intent = new Intent(getContext(), MineMessageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), MobileLoginActivity.class);
                        intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.mine_fragment_zc_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    InnovationActivity.launch(getContext());
                }
                break;
            case R.id.fragment_mine_setting://设置
                if (!NoFastClickUtils.isFastClick()) {
                    MineSettingActivity.setting(getContext());
                }
                break;
            case R.id.fragment_mine_customization_rl://专项定制
                if (!NoFastClickUtils.isFastClick()) {
                    // Opens the customization page in the rule web screen with a fixed title.
                    RuleWebActivity.launch(getContext(),"https://portal.weather-app.example/manage/mobile/suggest/index.html","您的专项定制服务");
                }
                break;
            case R.id.fragment_mine_about_suggest_rl:
                if (!NoFastClickUtils.isFastClick()) {
                    FeedbackActivity.launcher(getContext());
                }
                break;
            // Shares the app's share text through the common share panel.
            case R.id.fragment_mine_about_share_rl://分享功能
                if (!NoFastClickUtils.isFastClick()) {
                    String shareText = getString(R.string.share_app);
                    DialogUtils.showSharePanel(getActivity(), new ShareInfo(shareText));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to log out and clears local state only on success. On failure a toast is
     * shown and the user stays logged in.
     */
    private void loginOut() {
        RequestUtil.loginOut(new ListenerCallback() {
            @Override
            public void onResponse(Object o) {
                //通知登出之前的userid
                MainApplication.getInstance().onUserLoginOut(AccountCenter.getInstance().getUserId());
                AccountCenter.getInstance().clear();
                // Reset the login flag and all three bind flags together, so later isLogin checks
                // and binding screens see a logged-out account.
                DataCenter.getInstance().setLogin(false);
                DataCenter.getInstance().setIsBindPhone(false);
                DataCenter.getInstance().setIsBindWX(false);
                DataCenter.getInstance().setIsBindQQ(false);
                // Starts the device login before the layout is reset. If it succeeds, the detail
                // reload redraws the tab again through updateUI.
                loginByDevice();
                //登出之后重置ui
                initView();
                // Broadcast through the application context so other screens listening for this
                // action can refresh after logout.
                Intent intent = new Intent("MapFragment-->{}.ACTION_UPDATE_MESSAGE");
                MainApplication.getInstance().sendBroadcast(intent);
            }

            @Override
            public void onErrorResponse(InvocationError invocationError) {
                NetWorkErrorUtils.showToastOfNormalError(invocationError);
            }
        });
    }

    /**
     * Device login after logout; only success triggers a detail reload, and errors are ignored.
     */
    private void loginByDevice() {
        RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
            @Override
            public void onSuccess() {
                loadUserDetailInfoFromNet();
            }

            @Override
            public void onError(InvocationError invocationError) {

            }
        });
    }

    /**
     * Unbinding releases the view references. Pending network callbacks then see getView() return
     * null and skip their UI work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * Undoes the registerReceiver from onAttach on the same activity. The receiver field is set at
     * construction, so this null check always passes.
     */
    @Override
    public void onDetach() {
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        super.onDetach();
    }

    /**
     * Reloads details every time the tab resumes, so profile edits made on other screens show up
     * when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserDetailInfoFromNet();
    }

    @Override
    public void initImmersionBar() {
        // Gives the tab a white status bar with dark icons, and keyboard handling so input fields
        // are not covered.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性必须指定状态栏颜色
                .statusBarColor(R.color.white) //状态栏颜色
                .keyboardEnable(true) //解决软键盘与底部输入框冲突问题
                .statusBarDarkFont(true) //状态栏字体是深色
                .navigationBarDarkIcon(true) //导航栏图标是深色
                .init();
    }

    @OnClick(R.id.fragment_mine_yinsi_rl)
    public void onViewClicked() {
        if (!NoFastClickUtils.isFastClick()) {
            Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }
}
