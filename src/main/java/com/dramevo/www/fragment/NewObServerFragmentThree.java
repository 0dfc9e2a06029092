/*
 * Hosts a five-tab screen: a top bar whose height grows by the status bar height, a row of tab
 * labels, and a frame that shows one child fragment at a time. Selecting a tab, by a click or by a
 * TopJumpBean event for the control tab, works the same way each time. initDefalt first resets
 * every label to 16sp, normal weight and a transparent underline. Then the chosen label is
 * enlarged and bolded, the top image is set, and changeFrg is called with that tab's index into
 * the fragments array. Badge counts for the task and maintain tabs are fetched from
 * Services.taskServices on each resume and on TopTaskNumber events. EventBus registration in
 * onCreateView is paired with unregistration in onDestroyView, and the other events switch tabs
 * between visible and gone.
 */
package com.dramevo.www.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.activity.ActivityWebActivity;
import com.dramevo.www.activity.NewObServerFragmentDetail;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.fragment.instrument.InstrumentFragment;
import com.dramevo.www.fragment.missionsystem.TaskSpecialFragment;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ScreenUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import zenvavik.bean.TopActivityBean;
import zenvavik.bean.TopBean;
import zenvavik.bean.TopContrilBean;
import zenvavik.bean.TopJumpBean;
import zenvavik.bean.TopTaskNumber;
import zenvavik.service.Services;

import q.rorbin.badgeview.QBadgeView;

import dorrenex.http.retrofit.AutoLoginCall;

public class NewObServerFragmentThree extends SimpleImmersionFragment {


    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView unbinds it, after which
     * every bound view field is null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_homepage)
    TextView tvHomepage;
    @BindView(R.id.view_homepage)
    View viewHomepage;
    @BindView(R.id.ll_homepage)
    LinearLayout llHomepage;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.view_task)
    View viewTask;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.tv_maintain)
    TextView tvMaintain;
    @BindView(R.id.view_main_tain)
    View viewMainTain;
    @BindView(R.id.ll_maintain)
    LinearLayout llMaintain;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.view_rank)
    View viewRank;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.main_fl)
    FrameLayout mainFl;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.view_control)
    View viewControl;
    @BindView(R.id.ll_control)
    LinearLayout llControl;


    /**
     * Child fragment manager, set in onCreateView before the first changeFrg call needs it.
     */
    FragmentManager manager;
    /**
     * Slot order is what the click handlers pass to changeFrg: 0 homepage, 1 task, 2 maintain, 3
     * control, 4 rank.
     */
    Fragment[] fragments = new Fragment[5];
    /**
     * Index of the tab currently shown, or -1 before the first changeFrg, so that the first switch
     * has nothing to hide.
     */
    int oldindex = -1;

    /**
     * Attached to tvTask by initNum, hidden when the unfinished count is zero or the request
     * fails.
     */
    QBadgeView badge;//任务
    /**
     * Attached to tvMaintain by initMaintainNum, with the same show and hide rules as the task
     * badge.
     */
    QBadgeView maintainBadge; //值班信息消息


    private int pendingIntent; //"type" argument
    /**
     * Order matters here: views must be bound before the visibility and layout calls, and initFrg
     * must run before changeFrg(0). The badges are created here so that onResume can bind them.
     * Arguments must be set, as getInstance does, or getArguments() is null when "type" is read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_new_ob_server_fragment_three, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // These three tabs start from the DataCenter flags; the TopBean, TopActivityBean and
        // TopContrilBean events later override them.
        if (DataCenter.getInstance().isMaintain())
        {
            llMaintain.setVisibility(View.VISIBLE);
        }else {
            llMaintain.setVisibility(View.GONE);
        }
        if (DataCenter.getInstance().isActtivity())
        {
            llActivity.setVisibility(View.VISIBLE);
        }else {
            llActivity.setVisibility(View.GONE);
        }

        if (DataCenter.getInstance().isControl())
        {
            llControl.setVisibility(View.VISIBLE);
        }else {
            llControl.setVisibility(View.GONE);
        }

        // The bar height is the dp_44 dimension plus the status bar height. For example, 132px
        // plus a 72px status bar gives 204px; the cast truncates any fraction of the float
        // dimension.
        int high = ScreenUtil.getStatusHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.dp_44) + high;
        rlTop.setLayoutParams(layoutParams);
        // The child manager is used here. Children are added into this fragment's main_fl and
        // follow this fragment's view lifetime.
        manager = getChildFragmentManager();
        initFrg();
        badge = new QBadgeView(getContext());
        maintainBadge = new QBadgeView(getContext());
        pendingIntent = this.getArguments().getInt("type", 0);
        // The homepage tab is the initial selection, styled the same way as the ll_homepage branch
        // of onViewClicked.
        initDefalt();
        ivTop.setImageResource(R.drawable.dabg);
        tvHomepage.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
        tvHomepage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewHomepage.setBackgroundResource(R.drawable.new_select_bg);
        changeFrg(0);

        return view;
    }


    @Override
    public void onResume() {
        initNum();
        initMaintainNum();
        super.onResume();
    }


    /*
    * 值班信息 消息数量
    * */
    private void initMaintainNum() {
        // Binds and styles the badge on every call, then requests the count asynchronously. A
        // payload of 3 shows "3"; a payload of 0 or an error hides the badge.
        maintainBadge.bindTarget(tvMaintain).setBadgeTextSize(10, true).setBadgePadding(1, false).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(0, true).setBadgeBackgroundColor(ContextCompat.getColor(getContext(), R.color.dot));
        AutoLoginCall<Response<Integer>> call = Services.taskServices.getCheckStationNum();
        call.enqueue(new ListenerCallback<Response<Integer>>() {
            @Override
            public void onResponse(Response<Integer> intResponse) {
                if (intResponse.getPayload() != 0) {
                    maintainBadge.hide(false);
                    maintainBadge.setBadgeNumber(intResponse.getPayload());
                } else {
                    maintainBadge.hide(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                maintainBadge.hide(true);
            }
        });
    }


    /**
     * Works like initMaintainNum, but uses the getUnfinished count and the task badge on tvTask.
     */
    private void initNum() {
        badge.bindTarget(tvTask).setBadgeTextSize(10, true).setBadgePadding(1, false).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(0, true).setBadgeBackgroundColor(ContextCompat.getColor(getContext(), R.color.dot));
        AutoLoginCall<Response<Integer>> call = Services.taskServices.getUnfinished();
        call.enqueue(new ListenerCallback<Response<Integer>>() {
            @Override
            public void onResponse(Response<Integer> intResponse) {
                if (intResponse.getPayload() != 0) {
                    badge.hide(false);
                    badge.setBadgeNumber(intResponse.getPayload());
                } else {
                    badge.hide(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                badge.hide(true);
            }
        });
    }

    /**
     * Instances are created once and kept across view recreation, and changeFrg decides whether
     * to add or show one based on isAdded.
     */
    private void initFrg() {
        // Checking only slot 0 is enough, because all five slots are filled together below.
        if (fragments[0] != null) {
            return;
        }
        fragments[0] = new NewObServerFragmentDetail();
        fragments[1] = new TaskSpecialFragment();
        fragments[2] = new InstrumentFragment();
        fragments[3] = new ControlFragment();
        fragments[4] = new NewRankingListFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.ll_homepage, R.id.ll_task, R.id.ll_maintain, R.id.ll_rank,R.id.ll_control})
    public void onViewClicked(View view) {
        initDefalt();
        switch (view.getId()) {
            case R.id.ll_control:
                ivTop.setImageResource(R.drawable.dabg);
                tvControl.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
                tvControl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewControl.setBackgroundResource(R.drawable.new_select_bg);
                changeFrg(3);
                break;
            case R.id.ll_homepage:
                ivTop.setImageResource(R.drawable.dabg);
                tvHomepage.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
                tvHomepage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewHomepage.setBackgroundResource(R.drawable.new_select_bg);
                changeFrg(0);
                break;
            case R.id.ll_maintain:
                ivTop.setImageResource(R.color.new_main_color);
                tvMaintain.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
                tvMaintain.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewMainTain.setBackgroundResource(R.drawable.new_select_bg);
                changeFrg(2);
                break;
            case R.id.ll_rank:
                ivTop.setImageResource(R.drawable.dabg);
                tvRank.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
                tvRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewRank.setBackgroundResource(R.drawable.new_select_bg);
                changeFrg(4);
                break;

            case R.id.ll_task:
                ivTop.setImageResource(R.drawable.dabg);
                tvTask.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
                tvTask.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewTask.setBackgroundResource(R.drawable.new_select_bg);
                changeFrg(1);
                break;
        }
    }


    /**
     * Unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so the pixel sizes from
     * getDimensionPixelSize are applied as they are.
     */
    private void initDefalt() {
        tvHomepage.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_16));
        tvMaintain.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_16));
        tvRank.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_16));
        tvTask.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_16));
        tvControl.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_16));
        tvHomepage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMaintain.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTask.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvControl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewHomepage.setBackgroundResource(R.color.touming);
        viewMainTain.setBackgroundResource(R.color.touming);
        viewRank.setBackgroundResource(R.color.touming);
        viewTask.setBackgroundResource(R.color.touming);
        viewControl.setBackgroundResource(R.color.touming);
    }

    /**
     * Fragments are only hidden and never removed, so each one keeps its state while another tab
     * is shown. A fragment is added to main_fl the first time its tab is chosen and shown after
     * that. commitAllowingStateLoss lets the switch run even after state has been saved, where
     * commit would throw; such a switch may not survive a restore.
     */
    private void changeFrg(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (oldindex != -1) {
            transaction.hide(fragments[oldindex]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_fl, fragments[index]).show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        oldindex = index;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }


    /**
     * Delivered on the main thread, since both refreshes touch badge views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTaskNumber(TopTaskNumber topTaskNumber) {
        initNum();
        initMaintainNum();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void isMain(TopBean topBean) {
        initDefalt();
        if (topBean.isMain())
        {
            llMaintain.setVisibility(View.VISIBLE);
        }else {
            llMaintain.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void isactivity(TopActivityBean topActivityBean) {
        if (topActivityBean.isActivity())
        {
            llActivity.setVisibility(View.VISIBLE);
        }else {
            llActivity.setVisibility(View.GONE);
        }
    }


    /**
     * The control tab's visibility follows the event's isMain flag.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void isControl(TopContrilBean topContrilBean) {
        if (topContrilBean.isMain())
        {
            llControl.setVisibility(View.VISIBLE);
        }else {
            llControl.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void isJump(TopJumpBean topContrilBean) {
        if (DataCenter.getInstance().isControl())
        {
            initDefalt();
            ivTop.setImageResource(R.drawable.dabg);
            tvControl.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_20));
            tvControl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewControl.setBackgroundResource(R.drawable.new_select_bg);
            changeFrg(3);
        }
    }

    @OnClick(R.id.ll_activity)
    public void onViewClicked() {
        if (!NoFastClickUtils.isFastClick()) {
            ActivityWebActivity.launch(getContext());
        }
    }

    /**
     * Stores type under "type", which onCreateView reads back with a default of 0.
     */
    public static NewObServerFragmentThree getInstance(int type) {
        NewObServerFragmentThree three = new NewObServerFragmentThree();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        three.setArguments(bundle);
        return three;
    }
}
