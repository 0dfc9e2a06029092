/*
 * Shows the two class rankings as swipeable pages under a tab bar whose titles come from
 * R.array.rank. Each tab gets a custom RankCommonTabView, and the tab strip's background is a
 * RankIndicatorDrawable sized to one tab's share of the screen width. Selecting a tab moves the
 * pager, marks its view selected, unmarks the old one and updates the indicator.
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
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.RankCommonTabView;
import com.dramevo.www.widget.RankIndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

public class RankClassFragment extends Fragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitleStr;
    private TabAdapter mAdapter;
    /**
     * The pages are indexed by tab position, and getItem returns these stored instances.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private RankIndicatorDrawable indicatorDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_class, container, false);
        mTitleStr = getResources().getStringArray(R.array.rank);
        mTabLayout = (TabLayout) view.findViewById(R.id.rank_class_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.rank_class_viewpager);
        // num 1 selects the country list and num 2 the province list in RankClassDetailFragment.
        mFragments.add(RankClassDetailFragment.newInstance(1));
        mFragments.add(RankClassDetailFragment.newInstance(2));
        initAdapter();
        return view;
    }

    private void initAdapter() {
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        // The limit equals the page count, so every page stays alive with its loaded data while
        // off screen.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why getTabAt
        // below finds one tab per title.
        mTabLayout.setupWithViewPager(mViewPager);
        // Both widths are the screen width split evenly: a 1080-pixel screen with two titles gives
        // 540 each.
        final int tabLineWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        int size = mTitleStr.length;
        for (int i = 0; i < size; i++) {
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final RankCommonTabView tabView = new RankCommonTabView(getContext());
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);
            if (i == 0) {
                tabView.setTabSelected(true);
                // The first child of the TabLayout is the strip that holds the tab views, and the
                // indicator is drawn as its background.
                final LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new RankIndicatorDrawable(tabStripView, getContext());
                // The tab view's offset is known only after layout. The indicator is therefore
                // sized on the first global layout pass, and the listener then removes itself so
                // it runs once.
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
                RankCommonTabView view = (RankCommonTabView) tab.getCustomView();
                // Moving the pager here keeps it in step when a tab is tapped.
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    // Passes offset 0, unlike the first-layout call, which passes the tab view's
                    // measured offset.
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

    private class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows the title array while mFragments holds two pages, so the two sizes
            // must match for getItem to find a page.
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
