/*
 * Hosts two tabbed pages of RankMajorDetailFragment, num 1 for country and num 2 for province, in
 * a ViewPager bound to a TabLayout. onCreateView creates both pages and then asks the server which
 * scope the user follows; tabs are built only in initAdapter, once that answer or an error
 * arrives. A "country" focus opens page 0, any other focus page 1, and a null payload or failed
 * call page 0. Tab count and titles come from the R.array.rank string array while pages come from
 * mFragments, so the array must not be longer than mFragments.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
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
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.RankCommonTabView;
import com.dramevo.www.widget.RankIndicatorDrawable;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Judge;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class RankProfessionalFragment extends Fragment {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String[] mTitleStr;
    private TabAdapter mAdapter;
    private RankIndicatorDrawable indicatorDrawable;
    /**
     * Pages handed out by position in TabAdapter.getItem; index 0 is the country list and index 1
     * the province list, matching the indices initAdapter receives.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_professional, container, false);
        mTitleStr = getResources().getStringArray(R.array.rank);
        mTabLayout = (TabLayout) view.findViewById(R.id.rank_professional_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.rank_professional_viewpager);
        mFragments.add(RankMajorDetailFragment.newInstance(1));
        mFragments.add(RankMajorDetailFragment.newInstance(2));
        initRank();
        return view;
    }
    /**
     * 请求当前国家或省份
     */
    private void initRank() {
        AutoLoginCall<Response<Judge>> call = Services.rankService.getInitList((int) AccountCenter.getInstance().getUserId());
        call.enqueue(new ListenerCallback<Response<Judge>>() {
            @Override
            public void onResponse(Response<Judge> response) {
                Judge j = response.getPayload();
                if(j!=null){
                    // "country" maps to index 0 because that is where the num 1 page was added in
                    // onCreateView.
                    if(j.getFocus().equals("country")){
                        initAdapter(0);
                    }else {
                        initAdapter(1);
                    }
                }else {
                    initAdapter(0);
                }
            }
            @Override
            public void onErrorResponse(InvocationError error) {
                initAdapter(0);
            }
        });
    }
    /**
     * curt is the page index to open first. Builds the pager adapter, jumps to curt without
     * animation, binds the tabs, then gives each tab a custom view and puts the indicator drawable
     * behind the tab strip.
     */
    private void initAdapter(int curt) {
        // A screen left before the answer builds no tabs.
        if (getView() == null) {
            return;
        }
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(curt, false);
        // A limit equal to the number of titles keeps every page alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);//设置Fragment缓存数
        mTabLayout.setupWithViewPager(mViewPager);//tab和viewpager绑定
        // Both widths are the screen width split evenly among the tabs; for example a 1080 px
        // screen with 2 titles gives 540 px each.
        final int tabLineWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        int L = mTitleStr.length;
        for (int i = 0; i < L; ++i) {
            // setupWithViewPager has just made one tab per page title, so every index below L has
            // a tab.
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final RankCommonTabView tabView = new RankCommonTabView(getContext());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);

            if (i == curt) {
                tabView.setTabSelected(true);
                // The TabLayout's first child is taken as the strip holding the tab views, and the
                // indicator is drawn as that strip's background.
                final LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new RankIndicatorDrawable(tabStripView, getContext());
                // The tab view's offset is only known after layout, so the indicator is sized in a
                // global layout listener that removes itself after its first run.
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        indicatorDrawable.updateWidth(tabWidth, tabLineWidth, tabView.getOffset());
                        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tabStripView.setBackground(indicatorDrawable);
            } else {
                tabView.setTabSelected(false);
            }
        }

        // indicatorDrawable is the one built for the initially selected tab; later selections
        // resize it with offset 0 instead of the tab view's offset.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                RankCommonTabView view = (RankCommonTabView) tab.getCustomView();
                // Keeps the pager in step when the user taps a tab rather than swiping.
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                RankCommonTabView view = (RankCommonTabView) tab.getCustomView();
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
     * Returns the prebuilt instances from mFragments instead of creating pages, with count and
     * titles taken from mTitleStr.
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

}
