/*
 * Builds a tab bar with one training list for each observer category fetched from the server.
 * onViewCreated finds the tab layout and the pager, then onActivityCreated requests the
 * categories. The answer fills the title array and one ObserveTrainFragment per category, and one
 * of the two initAdapter methods then wires the pager, the tabs, the custom tab views and the
 * indicator. With a name argument, the first category whose name contains it becomes the starting
 * tab; without one, the first tab is selected. mTitleStr and mFragments are shared by the
 * callback, both initAdapter methods and TabAdapter, so both must be filled before an adapter is
 * set.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.CommonTabView;
import com.dramevo.www.widget.IndicatorDrawable;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.ObserverThreeTop;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 观察员
 */
public class ObserverBottomFragment extends BaseFragment{

    private static final String NAME = "ObserverBottomFragmentNAME";
    private static final String TAG = "ObserverBottomFragment";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabAdapter mAdapter;
    /**
     * Filled in the same order as mTitleStr, so tab i shows the fragment for category i.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private String[] mTitleStr;
    private IndicatorDrawable indicatorDrawable;
    /**
     * Optional text from the "name" argument, used to pick the starting tab by substring match.
     */
    private String name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            name = bundle.getString("name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.observer_bottom_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here because the network callback started in onActivityCreated needs both
        // views.
        mTabLayout = (TabLayout) getView().findViewById(R.id.observer_bottom_fragment_tl_observe);
        mViewPager = (ViewPager) getView().findViewById(R.id.observer_bottom_fragment_vp_observe);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The categories are requested each time the activity is created. Errors are ignored,
        // which leaves the pager without tabs.
        AutoLoginCall<Response<List<ObserverThreeTop>>> autoLoginCall = Services.courseServices.getObserverThreeTopList();
        autoLoginCall.enqueue(new ListenerCallback<Response<List<ObserverThreeTop>>>() {

            @Override
            public void onResponse(Response<List<ObserverThreeTop>> response) {
                // A screen left before the answer builds no tabs.
                if (getView() == null) {
                    return;
                }
                List<ObserverThreeTop> list = response.getPayload();
                // Titles and fragments are built in one pass so their indexes line up; each
                // fragment gets the category id as its num.
                mTitleStr = new String[list.size()];
                for (int i = 0; i<list.size(); i++){
                    mTitleStr[i] = list.get(i).getName();
                    mFragments.add(ObserveTrainFragment.newInstanceTwo(list.get(i).getId()));
                }
                // Keeps every category page alive, so switching tabs does not rebuild their lists.
                mViewPager.setOffscreenPageLimit(list.size());
                // With a name, an adapter is set only if some category name contains it; if none
                // matches, no adapter is set and no tabs appear. For example, name "B" with
                // categories ["A", "AB"] starts on index 1.
                if (name!=null){
                    for (int i = 0; i<list.size(); i++){
                        if (list.get(i).getName().contains(name)){
                            initAdapter(i);
                            break;
                        }
                    }
                }else {
                    initAdapter();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    private void initAdapter() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The jump is not animated, so the first tab shows at once.
        mViewPager.setCurrentItem(0, false);
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        mTabLayout.setupWithViewPager(mViewPager);

        // The indicator line is twice the standard dimension wide.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        // An empty category list builds no tabs, so the width is then never used.
        final int tabWidth = ScreenUtil.getScreen().width() / Math.max(mTitleStr.length, 1);
        final int tabSize = mTitleStr.length;
        for (int i = 0; i < tabSize; i++) {
            // Each tab created by setupWithViewPager gets a custom view, one per title.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(getActivity());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);
            if (i == 0) {//第一次
                tabView.setTabSelected(true);
                // The indicator drawable is drawn on the tab strip taken from the TabLayout's
                // first child.
                LinearLayout tabStripView = (LinearLayout)mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView,getActivity());
                // The selected tab view's offset is known only after layout. So the indicator
                // width is set on the first layout pass, and the listener then removes itself so
                // it runs just once.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, tabView.getOffset());
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                tabView.setTabSelected(false);
            }
        }

        // On selection the pager follows the tab, and the indicator width is reset with an offset
        // of 0 instead of the view's offset.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CommonTabView tabView = (CommonTabView) tab.getCustomView();
                mViewPager.setCurrentItem(tab.getPosition());
                if (tabView != null) {
                    tabView.setTabSelected(true);
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CommonTabView tabView = (CommonTabView) tab.getCustomView();
                if (tabView != null) {
                    tabView.setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Same setup as initAdapter() but starting on tab pos, which the matching loop always supplies
     * as a valid index. The tab width is the screen width over the title count: a 1080-pixel
     * screen with 4 titles gives 270 per tab.
     */
    private void initAdapter(int pos) {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(pos, false);
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        mTabLayout.setupWithViewPager(mViewPager);

        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        final int tabSize = mTitleStr.length;
        for (int i = 0; i < tabSize; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(getActivity());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);
            // Only the starting tab is marked selected and anchors the indicator.
            if (i == pos) {
                tabView.setTabSelected(true);
                // the tab strip is the TabLayout's only child
                LinearLayout tabStripView = (LinearLayout)mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView,getActivity());
                // Waits for the first layout, as in initAdapter(), before reading the starting
                // tab's offset.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, tabView.getOffset());
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                tabView.setTabSelected(false);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CommonTabView tabView = (CommonTabView) tab.getCustomView();
                mViewPager.setCurrentItem(tab.getPosition());
                if (tabView != null) {
                    tabView.setTabSelected(true);
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CommonTabView tabView = (CommonTabView) tab.getCustomView();
                if (tabView != null) {
                    tabView.setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Serves pages from mFragments and titles from mTitleStr. getCount reads the array length, so
     * mTitleStr must be set before this adapter is attached.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitleStr.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleStr[position];
        }
    }

    /**
     * onCreate reads the name back; a null name starts on the first tab.
     */
    public static ObserverBottomFragment newInstance(String name) {

        Bundle args = new Bundle();
        args.putString("name",name);
        ObserverBottomFragment fragment = new ObserverBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
