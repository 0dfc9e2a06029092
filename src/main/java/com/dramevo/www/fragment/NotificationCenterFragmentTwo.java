/*
 * Hosts OriginalFragment pages of the SCREENAGE, EXAM and INFORMATION types in a ViewPager under a
 * TabLayout titled from the my_yuan_chuang array, using the fragment_notification_center layout.
 * onAttach keeps the context, and onCreateView inflates root. onActivityCreated then wires the
 * pager and links the tabs before initBadgeView swaps each tab's look for a CommonTabView. An
 * IndicatorDrawable painted behind the tab strip follows the selected tab, and getCurrentPage
 * exposes the pager position to callers.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.CommonTabView;
import com.dramevo.www.widget.IndicatorDrawable;

public class NotificationCenterFragmentTwo extends Fragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = NotificationCenterFragment.class.getName();
    private View root;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String[] mTitleStr;
    private TabAdapter mAdapter;
    private Context mContext;

    private IndicatorDrawable indicatorDrawable;

    private boolean isFirstHide = true;

    /**
     * Tab views keyed by position, filled once in initBadgeView.
     */
    private SparseArray<CommonTabView> tabViews = new SparseArray<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_notification_center, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleStr = getResources().getStringArray(R.array.my_yuan_chuang);
        mTabLayout = (TabLayout) root.findViewById(R.id.fragment_notification_center_tabLayout);
        mViewPager = (ViewPager) root.findViewById(R.id.fragment_notification_center_viewPager);
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        // All pages stay in memory because the limit equals the tab count.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        mViewPager.setOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
        initBadgeView();//自定义 tab布局
    }

    /**
     * Current pager index, 0 for the first tab; it needs onActivityCreated to have set mViewPager
     * first.
     */
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();

    }

    private void initBadgeView() {

        // Indicator sizes: the line is twice the standard dimension, and each tab gets the screen
        // width divided by the tab count, for example 720 px over three tabs is 240 px.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        int size = mTitleStr.length;
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(mContext);
            // The custom view replaces the tab's default look; the tab exists because
            // setupWithViewPager made one per title.
            tab.setCustomView(tabView);
            tabViews.put(i, tabView);
            tabView.setTabName(mTitleStr[i]);


            // Only the first tab starts selected; it also builds the indicator, whose width update
            // waits for a layout pass and then removes its own listener so it runs once.
            if (i == 0) {
                tabView.setTabSelected(true);
                // Assumes the TabLayout's first child is the LinearLayout strip holding the tabs;
                // the indicator becomes that strip's background.
                final LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView, mContext);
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
        // Selecting a tab moves the pager, highlights its view and slides the indicator by that
        // view's offset; unselecting only clears the highlight.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final CommonTabView view = (CommonTabView) tab.getCustomView();
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, view.getOffset());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final CommonTabView view = (CommonTabView) tab.getCustomView();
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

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
            // Positions 0 to 2 create the SCREENAGE, EXAM and INFORMATION pages; any extra
            // position from a longer title array gets an empty type string.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = OriginalFragment.newInstance(OriginalFragment.SCREENAGE);
                    break;
                case 1:
                    fragment = OriginalFragment.newInstance(OriginalFragment.EXAM);
                    break;
                case 2:
                    fragment = OriginalFragment.newInstance(OriginalFragment.INFORMATION);
                    break;
                default:
                    fragment = OriginalFragment.newInstance("");
                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleStr[position];
        }
    }

    /**
     * Plain factory with no arguments.
     */
    public static NotificationCenterFragmentTwo newInstance() {
        return new NotificationCenterFragmentTwo();

    }
}
