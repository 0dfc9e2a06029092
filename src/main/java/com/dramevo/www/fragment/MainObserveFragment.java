/*
 * Observe tab screen: a TabLayout bound to a ViewPager that shows three child fragments, with tab
 * titles taken from the observeTabs string array. onActivityCreated builds the page list, and
 * initAdapter then wires the pager, replaces each tab with a CommonTabView and installs an
 * IndicatorDrawable as the tab strip background. Selecting a tab moves the pager, flips the
 * selected state of the custom views and updates the indicator width. TabAdapter takes its page
 * count from the title array and its pages from mFragments, so the two must stay the same length.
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
import com.dramevo.www.enums.PageType;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.CommonTabView;
import com.dramevo.www.widget.IndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 实测界面
 */

public class MainObserveFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabAdapter mAdapter;
    /**
     * Tab titles. Their length sets the page count, the offscreen limit and the width of each tab.
     */
    private String[] mTitleStr;
    /**
     * Pages in tab order, returned by TabAdapter.getItem by index.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private IndicatorDrawable indicatorDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_observe, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) getView().findViewById(R.id.tl_observe);
        mViewPager = (ViewPager) getView().findViewById(R.id.vp_observe);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleStr = getResources().getStringArray(R.array.observeTabs);
        // Pages are rebuilt on each onActivityCreated call; the list is cleared first.
        mFragments.clear();
        // The order of these pages must match the order of titles in observeTabs, since tab i
        // shows title i over page i.
        mFragments.add(ObserveDrillFragment.newInstance(PageType.OBSERVE_DRILL));
        mFragments.add(ObserveEvaluationFragment.newInstance(PageType.OBSERVE_EVALUATION));
        mFragments.add(new com.dramevo.www.fragment.ObserverBottomFragment());
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        // An offscreen limit equal to the page count keeps every page alive once created. With
        // three titles, the limit is 3.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        mTabLayout.setupWithViewPager(mViewPager);

        // The indicator line is two standard dimensions wide, and each tab gets an equal share of
        // the screen width. For example, a 1080 px screen with three titles gives a tabWidth of
        // 360.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;

        int size = mTitleStr.length;

        for (int i = 0; i < size; i++) {
            // setupWithViewPager above creates one tab per adapter page, so getTabAt(i) exists for
            // every index below the title count.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(getActivity());
            tab.setCustomView(tabView);

            tabView.setTabName(mTitleStr[i]);
            if (i == 0) {
                tabView.setTabSelected(true);
                // The first child of the TabLayout is used as the strip that holds the tabs, and
                // the indicator is drawn as that strip's background.
                final LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView, getActivity());
                // Widths are set only after the first tab has been laid out, because getOffset
                // reads the measured view. The listener removes itself, so this runs once.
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

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CommonTabView view = (CommonTabView) tab.getCustomView();
                // Clicking a tab moves the pager to the matching page. Tabs without a custom view
                // skip the state and indicator updates.
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CommonTabView view = (CommonTabView) tab.getCustomView();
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
     * Pager adapter that hands out the fragment instances held in mFragments, rather than creating
     * a new fragment per position.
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
