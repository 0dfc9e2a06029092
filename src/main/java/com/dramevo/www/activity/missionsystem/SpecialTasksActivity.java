/*
 * Shows the user's task screen: a header with avatar, name and two totals, plus five pager pages
 * of TaskFragment, each with a count badge on its tab. onCreate binds views, registers on
 * EventBus, fills the header from AccountCenter, builds the fragments, requests the counts and
 * then builds the pager starting on page 2. refreshTaskNumber writes the server counts into
 * mNumber and into the tab views, and it runs again whenever a ReFreshTaskNumber event arrives.
 * mFragments, mTitleStr and mNumber are indexed by the same tab position, so they must stay the
 * same length.
 */
package com.dramevo.www.activity.missionsystem;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.BaseActivity;
import com.dramevo.www.activity.MineMyBonusPointsActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.fragment.BaseFragment;
import com.dramevo.www.fragment.missionsystem.TaskFragment;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.TaskIndicatorDrawable;
import com.dramevo.www.widget.TaskTabLayout;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ReFreshTaskNumber;
import zenvavik.bean.TaskNumber;
import zenvavik.bean.UserDetailInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 任务
 */

public class SpecialTasksActivity extends BaseActivity {

    @BindView(R.id.task_iv_back)
    ImageView taskIvBack;
    @BindView(R.id.task_personal_avatar)
    CircleImageView taskPersonalAvatar;
    @BindView(R.id.task_tv_name)
    TextView taskTvName;
    @BindView(R.id.task_ll_integral)
    LinearLayout taskLlIntegral;
    @BindView(R.id.task_tv_going)
    TextView taskTvGoing;
    @BindView(R.id.task_tv_finish)
    TextView taskTvFinish;
    @BindView(R.id.task_tablayout)
    TabLayout taskTablayout;
    @BindView(R.id.task_viewpager)
    ViewPager taskViewpager;
    private TabAdapter mAdapter;
    /**
     * Position i holds TaskFragment.newInstance(i + 1); the adapter hands out these instances
     * rather than creating new ones.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * The number of titles drives getCount, the offscreen page limit and the tab width, so adding
     * a title also needs a matching fragment and count.
     */
    private String[] mTitleStr = {"全部", "未开始", "进行中", "已结束", "失效"};
    /**
     * Badge text for each tab, shown as "0" until a successful count response overwrites it.
     */
    private String[] mNumber = {"0", "0", "0", "0", "0"};
    /**
     * Created only for the starting tab and shared by the first-layout listener and the
     * tab-selection listener.
     */
    private TaskIndicatorDrawable indicatorDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_tasks);
        ButterKnife.bind(this);
        // Registration is required for the @Subscribe method below and is undone in onDestroy.
        EventBus.getDefault().register(this);

        UserDetailInfo userDetailInfo = AccountCenter.getInstance().getUserDetailInfo();
        if (userDetailInfo != null) {
            NbzGlide.with(this).loadAvatar(userDetailInfo.getAvatar()).into(taskPersonalAvatar);


            // A non-empty ownership value adds a suffix in parentheses, e.g. nickname "A" with
            // ownership "B" shows "A(B气象局)".
            if (userDetailInfo.getOwnershipInfo() != null && !TextUtils.isEmpty(userDetailInfo.getOwnershipInfo()) ){
                taskTvName.setText(userDetailInfo.getNickname()+ "("+userDetailInfo.getOwnershipInfo()+"气象局)" );
            }else {
                taskTvName.setText(userDetailInfo.getNickname());
            }
        }
        // The fragments must exist before initAdapter, because getItem reads mFragments by
        // position.
        initFragmen();
        // The request is only queued here; its handler casts each tab's custom view, which
        // initAdapter installs on the next line.
        refreshTaskNumber();
        // Opens on index 2, the third title.
        initAdapter(2);
    }

    private void initFragmen() {
        mFragments.add(TaskFragment.newInstance(1));
        mFragments.add(TaskFragment.newInstance(2));
        mFragments.add(TaskFragment.newInstance(3));
        mFragments.add(TaskFragment.newInstance(4));
        mFragments.add(TaskFragment.newInstance(5));
    }


    @OnClick({R.id.task_iv_back, R.id.task_ll_integral})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_iv_back:
                onBackPressed();
                break;
            case R.id.task_ll_integral:

                // isFastClick() returning true suppresses a repeated tap, so a quick second tap
                // does not open the points screen twice.
                if (!NoFastClickUtils.isFastClick()) {
                    MineMyBonusPointsActivity.launch(this);
                }
                break;
        }
    }


    private class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitleStr.length;
        }

    }


    /**
     *  ViewPager就绪
     */
    private void initAdapter(int curt) {
        mAdapter=new TabAdapter(getSupportFragmentManager());
        taskViewpager.setAdapter(mAdapter);
        // The page is chosen before the change listener is added, so the starting page does not
        // trigger loadPageDataOfState.
        taskViewpager.setCurrentItem(curt, false);
        taskViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((TaskFragment) mFragments.get(position)).loadPageDataOfState(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit equal to the tab count keeps all five pages alive instead of recreating them on
        // swipe.
        taskViewpager.setOffscreenPageLimit(mTitleStr.length);
        // The tabs created here take their text from the TaskTabLayout custom views set in the
        // loop below, not from the adapter.
        taskTablayout.setupWithViewPager(taskViewpager);

        // The tab width is an equal share of the screen, e.g. 1080 px / 5 = 216 px; the indicator
        // line is twice the standard dimension.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard)*2;
        final int tabWidth = ScreenUtil.getScreen().width()/mTitleStr.length;

        for (int i=0; i< mTitleStr.length; ++i){
            TabLayout.Tab tab = taskTablayout.getTabAt(i);

            final TaskTabLayout tabView = new TaskTabLayout(this);
            tab.setCustomView(tabView);

            tabView.setTabName(mTitleStr[i]);
            tabView.setTvTabNum(mNumber[i]);

            if (i==curt){
                tabView.setTabSelected(true);
                // The TabLayout's first child is the strip holding the tab views, and the
                // indicator is drawn as its background.
                final LinearLayout tabStripView = (LinearLayout )taskTablayout.getChildAt(0);
                indicatorDrawable = new TaskIndicatorDrawable(tabStripView, this);
                // Sizes are known only after layout, so the indicator width is set on the first
                // layout pass and the listener then removes itself to run once.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                tabStripView.setBackground(indicatorDrawable);
            }else {
                tabView.setTabSelected(false);
            }

        }
        taskTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TaskTabLayout view = (TaskTabLayout) tab.getCustomView();
                // Selecting a tab also moves the pager and redraws the indicator with the same
                // widths, while the unselect callback only clears the old tab's highlight.
                taskViewpager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TaskTabLayout view = (TaskTabLayout) tab.getCustomView();
                if (view != null) {
                    view.setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The closing animation is applied only when another activity in the task remains to be
        // shown.
        if (!isTaskRoot()){
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }


    /**
     * 获取任务状态数量
     */
    public void refreshTaskNumber() {

    AutoLoginCall<Response<TaskNumber>> call =
        Services.taskServices.getCount();
    call.enqueue(new ListenerCallback<Response<TaskNumber>>() {
        @Override
        public void onResponse(Response<TaskNumber> response) {
            TaskNumber taskNumber = response.getPayload();
            // Code 0 means success: counts 6 and 7 fill the header totals, and counts 1 to 5 fill
            // the tabs in order. Any other code shows the response description as a toast.
            if (response.getCode() == 0) {

                taskTvGoing.setText(""+taskNumber.getCount6());
                taskTvFinish.setText(""+taskNumber.getCount7());

                mNumber[0] = ""+taskNumber.getCount1();
                mNumber[1] = ""+taskNumber.getCount2();
                mNumber[2] = ""+taskNumber.getCount3();
                mNumber[3] = ""+taskNumber.getCount4();
                mNumber[4] = ""+taskNumber.getCount5();
                // mNumber is updated as well as the tab views, so initAdapter would show the
                // latest counts if it ran again.
                for (int i = 0; i < mNumber.length; ++i) {
                    TabLayout.Tab tab = taskTablayout.getTabAt(i);
                    TaskTabLayout tabView = (TaskTabLayout) tab.getCustomView();
                    tabView.setTvTabNum(mNumber[i]);
                }

            } else {
                ToastUtils.showShortToast(response.getDesc());
            }
        }

        @Override
        public void onErrorResponse(InvocationError errorResponse) {

        }
    });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event carries no data that is read; it only triggers a fresh count request.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTaskNumber(ReFreshTaskNumber reFreshTaskNumber){
        refreshTaskNumber();
    }
}
