/*
 * Shows the user's connection screen, with one of two layouts chosen by account type. Professional
 * users get a TabLayout linked to a ViewPager that pages through two fragments, with titles taken
 * from a string array. Other users get a single community fragment in a FrameLayout, with the tabs
 * and pager hidden. initAdapter links the pager and tabs, swaps each tab for a CommonTabView, and
 * draws the selection line with an IndicatorDrawable on the tab strip. A tab listener keeps the
 * pager, each tab's selected look and the indicator in step.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.fragment.BaseFragment;
import com.dramevo.www.fragment.MineConnectionCommunityFragment;
import com.dramevo.www.fragment.MineConnectionPeixunFragment;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.widget.CommonTabView;
import com.dramevo.www.widget.IndicatorDrawable;

import java.util.ArrayList;
import java.util.List;

public class MineConnectionActivity extends TitledActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitleStr;
    private IndicatorDrawable indicatorDrawable;
    private TabAdapter mAdapter;
    /**
     * Holds the pages in the same order as mTitleStr. It is filled only on the professional path.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_connection);
        setTitle(this.getString(R.string.activity_my_connection));

        frameLayout = (FrameLayout) findViewById(R.id.activity_mine_connetion_tl_observe_nopressnal);

        mTitleStr = getResources().getStringArray(R.array.activity_mine_connection);
        mTabLayout = (TabLayout) findViewById(R.id.activity_mine_connetion_tl_observe);
        mViewPager = (ViewPager) findViewById(R.id.activity_mine_connetion_vp_observe);

        // The account type decides which layout is shown. The two branches toggle the visibility
        // of the same three views in opposite ways.
        if (AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
            frameLayout.setFocusable(false);
            frameLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mFragments.add(new MineConnectionPeixunFragment());
            mFragments.add(new MineConnectionCommunityFragment());

            initAdapter();
        } else {
            frameLayout.setFocusable(true);
            frameLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            // Non-professional users get only the community fragment, placed straight into the
            // frame container.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_mine_connetion_tl_observe_nopressnal, new MineConnectionCommunityFragment()).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MineConnectionActivity.class);
        context.startActivity(intent);
    }


    private void initAdapter() {
        mAdapter = new TabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        // The limit equals the tab count, so every page stays alive. With two tabs, a limit of 2
        // keeps both pages even when they are off screen.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        mTabLayout.setupWithViewPager(mViewPager);
        // tabLineWidth is twice the standard dimension. tabWidth is an equal share of the screen
        // width: for example, 1080 px across 2 tabs gives 540 px per tab.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        int size = mTitleStr.length;
        for (int i = 0; i < size; i++) {
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final CommonTabView tabView = new CommonTabView(this);
            // The custom view replaces the default tab view. Its selected look is therefore driven
            // by hand through setTabSelected, here and in the tab listener.
            tab.setCustomView(tabView);
            tabView.setTabName(mTitleStr[i]);
            if (i == 0) {
                tabView.setTabSelected(true);
                // Child 0 of the TabLayout is its tab strip. Setting the drawable as the strip's
                // background is what draws the indicator under the tabs.
                LinearLayout tabStripView = (LinearLayout) mTabLayout.getChildAt(0);
                indicatorDrawable = new IndicatorDrawable(tabStripView, this);
                // The tab view's offset is known only after layout, so the first sizing waits for
                // a global layout pass. The listener then removes itself so the sizing runs once.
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
                CommonTabView commonTabView = (CommonTabView) tab.getCustomView();
                // Moves the pager to the chosen tab, so a tap on a tab changes the page.
                mViewPager.setCurrentItem(tab.getPosition());
                if (commonTabView != null) {
                    commonTabView.setTabSelected(true);
                    // Later selections resize the indicator with an offset of 0, while the first
                    // sizing used the first tab's measured offset.
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CommonTabView commonTabView = (CommonTabView) tab.getCustomView();
                if (commonTabView != null) {
                    commonTabView.setTabSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Returns the instances already built in mFragments instead of creating new fragments for each
     * position.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the title array, but getItem indexes mFragments. The two must
            // have the same length, or getItem reads past the end of the list.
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
