/*
 * Shows the signed-in user's task dashboard: a header with avatar, name and two totals, and a
 * five-tab ViewPager of TaskFragment lists for categories 1 to 5. onCreateView fills the header,
 * builds the five pages, then asks the task service for counts. Only when that call returns,
 * whether by success, error code or failure, does initAdapter attach the pager, create the tab
 * views and pick the starting tab. After that, each ReFreshTaskNumber event from a TaskFragment
 * triggers refreshTaskNumber, which updates the counts in place without rebuilding the pager.
 */
package com.dramevo.www.fragment.missionsystem;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.fragment.BaseFragment;
import com.dramevo.www.utils.NbzGlide;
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

public class TaskSpecialFragment extends Fragment {

    /**
     * Index of the tab opened first; it is chosen from the counts in initTaskNumber and stays 0 if
     * that call does not succeed.
     */
    private int curt;
    /**
     * One TaskFragment per tab, in tab order; TabAdapter serves these same instances.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    @BindView(R.id.task_personal_avatar)
    CircleImageView taskPersonalAvatar;
    @BindView(R.id.task_tv_name)
    TextView taskTvName;
    @BindView(R.id.task_tv_going)
    TextView taskTvGoing;
    @BindView(R.id.task_tv_finish)
    TextView taskTvFinish;
    @BindView(R.id.task_ll_integral)
    LinearLayout taskLlIntegral;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.task_tablayout)
    TabLayout taskTablayout;
    @BindView(R.id.task_viewpager)
    ViewPager taskViewpager;
    Unbinder unbinder;
    private TabAdapter mAdapter;

    /**
     * Tab titles; their count of 5 sets the page count, the offscreen limit and the tab width.
     */
    private String[] mTitleStr = {"全部", "未开始", "进行中", "已结束", "失效"};
    /**
     * Per-tab counts as text, index-aligned with mTitleStr; they start at "0", initAdapter shows
     * them and both count calls update them.
     */
    private String[] mNumber = {"0", "0", "0", "0", "0"};
    /**
     * Indicator drawn behind the tab strip; initAdapter creates it for the starting tab, and every
     * tab selection resizes it.
     */
    private TaskIndicatorDrawable indicatorDrawable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_task_special, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; the registration lets
        // refreshTaskNumber(ReFreshTaskNumber) receive events.
        EventBus.getDefault().register(this);

        UserDetailInfo instance = AccountCenter.getInstance().getUserDetailInfo();
        if (instance != null) {
            NbzGlide.with(this).loadAvatar(instance.getAvatar()).into(taskPersonalAvatar);
            // The bracketed suffix is added only when ownership info is non-empty; otherwise only
            // the nickname is shown.
            if (instance.getOwnershipInfo() != null&& !TextUtils.isEmpty(instance.getOwnershipInfo())) {
                taskTvName.setText(instance.getNickname() + "(" + instance.getOwnershipInfo() + "气象局)");
            } else {
                taskTvName.setText(instance.getNickname());
            }
        }
        // The pages must exist before initTaskNumber, whose callback builds the adapter that
        // serves them.
        initFragmen();
        initTaskNumber();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the header fill from onCreateView so that account changes made elsewhere show
        // when the user returns.
        UserDetailInfo instance = AccountCenter.getInstance().getUserDetailInfo();
        if (instance != null) {
            NbzGlide.with(this).loadAvatar(instance.getAvatar()).into(taskPersonalAvatar);
            if (instance.getOwnershipInfo() != null && !TextUtils.isEmpty(instance.getOwnershipInfo())) {
                taskTvName.setText(instance.getNickname() + "(" + instance.getOwnershipInfo() + "气象局)");
            } else {
                taskTvName.setText(instance.getNickname());
            }
        }
    }

    public void initTaskNumber() {
        AutoLoginCall<Response<TaskNumber>> call = Services.taskServices.getCount();
        call.enqueue(new ListenerCallback<Response<TaskNumber>>() {
            @Override
            public void onResponse(Response<TaskNumber> response) {
                // The callback can arrive after onDestroyView has unbound the views; returning
                // here keeps it away from the cleared fields.
                if (getView() == null) {
                    return;
                }
                TaskNumber taskNumber = response.getPayload();
                if (response.getCode() == 0) {
                    // Count6 and count7 fill the header totals, and counts 1 to 5 map to the five
                    // tabs in order.
                    taskTvGoing.setText(taskNumber.getCount6() + "");
                    taskTvFinish.setText(taskNumber.getCount7() + "");
                    mNumber[0] = taskNumber.getCount1() + "";
                    mNumber[1] = taskNumber.getCount2() + "";
                    mNumber[2] = taskNumber.getCount3() + "";
                    mNumber[3] = taskNumber.getCount4() + "";
                    mNumber[4] = taskNumber.getCount5() + "";
                    // Opens the first non-empty tab, checking indexes 2, 1, 0 in that order, and
                    // falls back to index 2. For example, counts 4, 0, 0 for tabs 0 to 2 open tab
                    // 0, while all zeros open tab 2.
                    if (taskNumber.getCount3() != 0) {
                        curt = 2;
                    } else if (taskNumber.getCount2() != 0) {
                        curt = 1;
                    } else if (taskNumber.getCount1() != 0) {
                        curt = 0;
                    } else {
                        curt = 2;
                    }
                    // Must run before the loop below, because initAdapter creates the custom tab
                    // views that the loop casts and updates.
                    initAdapter(curt);
                    for (int i = 0; i < mNumber.length; i++) {
                        TabLayout.Tab tab = taskTablayout.getTabAt(i);
                        TaskTabLayout tabView = (TaskTabLayout) tab.getCustomView();
                        tabView.setTvTabNum(mNumber[i]);
                    }
                } else {
                    // The pager is still attached on a server error, with the default curt, so the
                    // tabs remain usable.
                    initAdapter(curt);
                    ToastUtils.showShortToast(response.getDesc());
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (getView() == null) {
                    return;
                }
                // A transport failure also attaches the pager, with the counts left at their
                // current values.
                initAdapter(curt);
            }
        });
    }

    private void initFragmen() {
        mFragments.clear();
        mFragments.add(TaskFragment.newInstance(1));
        mFragments.add(TaskFragment.newInstance(2));
        mFragments.add(TaskFragment.newInstance(3));
        mFragments.add(TaskFragment.newInstance(4));
        mFragments.add(TaskFragment.newInstance(5));
    }

    /**
     * Refreshes the counts only; unlike initTaskNumber it never rebuilds the adapter, so repeated
     * events change only text.
     */
    public void refreshTaskNumber() {
        AutoLoginCall<Response<TaskNumber>> call = Services.taskServices.getCount();
        call.enqueue(new ListenerCallback<Response<TaskNumber>>() {
            @Override
            public void onResponse(Response<TaskNumber> response) {
                if (getView() == null) {
                    return;
                }
                TaskNumber taskNumber = response.getPayload();
                if (response.getCode() == 0) {
                    taskTvGoing.setText(taskNumber.getCount6() + "");
                    taskTvFinish.setText(taskNumber.getCount7() + "");
                    mNumber[0] = taskNumber.getCount1() + "";
                    mNumber[1] = taskNumber.getCount2() + "";
                    mNumber[2] = taskNumber.getCount3() + "";
                    mNumber[3] = taskNumber.getCount4() + "";
                    mNumber[4] = taskNumber.getCount5() + "";
                    for (int i = 0; i < mNumber.length; i++) {
                        TabLayout.Tab tab = taskTablayout.getTabAt(i);
                        if (tab == null) {
                            // initAdapter has not run yet; it shows mNumber when it does.
                            break;
                        }
                        TaskTabLayout tabView = (TaskTabLayout) tab.getCustomView();
                        tabView.setTvTabNum(mNumber[i]);
                    }
                } else {
                    ToastUtils.showShortToast(response.getDesc());
                }
            }

            // Failures are ignored, and the previous counts stay on screen.
            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    /**
     * Attaches a new TabAdapter, selects the starting tab without animation, wires the page and
     * tab listeners, and replaces every tab view with a TaskTabLayout showing its title and count.
     */
    private void initAdapter(int curt) {
        mAdapter = new TabAdapter(getChildFragmentManager());
        taskViewpager.setAdapter(mAdapter);
        taskViewpager.setCurrentItem(curt, false);
        taskViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change calls loadPageDataOfState(0) on that page's TaskFragment; the
                // cast holds because initFragmen adds only TaskFragment instances.
                BaseFragment fragment = mFragments.get(position);
                ((TaskFragment) fragment).loadPageDataOfState(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps all five pages alive while the user switches tabs.
        taskViewpager.setOffscreenPageLimit(mTitleStr.length);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below has tabs for
        // indexes 0 to 4.
        taskTablayout.setupWithViewPager(taskViewpager);

        // The indicator line is twice the standard dimension wide. tabWidth splits the screen
        // evenly; for example, a 1080 px screen gives 1080 / 5 = 216 px per tab.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;

        int size = mTitleStr.length;
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = taskTablayout.getTabAt(i);
            final TaskTabLayout tabView = new TaskTabLayout(getContext());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);
            tabView.setTvTabNum(mNumber[i]);

            if (i == curt) {
                tabView.setTabSelected(true);
                // The first child of TabLayout is the strip holding the tab views, and the
                // indicator drawable becomes its background.
                final LinearLayout tabStripView = (LinearLayout) taskTablayout.getChildAt(0);

                indicatorDrawable = new TaskIndicatorDrawable(tabStripView, getContext());
                // Widths are applied after the first layout pass, once the tab is measured; the
                // listener then removes itself so it runs only once.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tabStripView.setBackground(indicatorDrawable);
            } else {
                tabView.setTabSelected(false);
            }
        }
        taskTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TaskTabLayout view = (TaskTabLayout) tab.getCustomView();
                // Keeps the pager in step when a tab is tapped; swipes on the pager also arrive
                // here through setupWithViewPager.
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

    /**
     * Serves the prebuilt fragments from mFragments by position, while getCount comes from
     * mTitleStr, so both must hold five entries.
     */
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which is why the network callbacks check getView() before using
        // them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so refreshTaskNumber can update views directly; TaskFragment
     * posts this event after each successful load.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTaskNumber(ReFreshTaskNumber reFreshTaskNumber) {
        refreshTaskNumber();
    }
}
