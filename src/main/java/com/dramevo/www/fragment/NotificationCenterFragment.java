/*
 * Hosts the comment, laud and notification lists in a ViewPager under a TabLayout titled from the
 * notification_tabs_title array. onAttach stores the context, and onCreateView inflates root.
 * onActivityCreated then wires the pager and links the tabs with setupWithViewPager before calling
 * initBadgeView, because the tabs it customises exist only after that link. initBadgeView gives
 * each tab a NoticeTabView and paints an IndicatorDrawable behind the tab strip, which the
 * selection listener moves to the chosen tab.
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
import com.dramevo.www.widget.IndicatorDrawable;
import com.dramevo.www.widget.NoticeTabView;

public class NotificationCenterFragment extends Fragment implements ViewPager.OnPageChangeListener {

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
     * Custom tab views keyed by tab position, filled once by initBadgeView.
     */
    private SparseArray<NoticeTabView> tabViews = new SparseArray<>();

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
        mTitleStr = getResources().getStringArray(R.array.notification_tabs_title);
        mTabLayout = (TabLayout) root.findViewById(R.id.fragment_notification_center_tabLayout);
        mViewPager = (ViewPager) root.findViewById(R.id.fragment_notification_center_viewPager);
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        // The limit equals the tab count, so every page stays alive; with three titles, all three
        // list fragments are kept after they are first created.
        mViewPager.setOffscreenPageLimit(mTitleStr.length);
        mViewPager.setOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);
        initBadgeView();//自定义 tab布局
    }

    private void initBadgeView() {

        // tabLineWidth is twice the standard dimension and tabWidth an equal share of the screen
        // width; for example, a 1080 px wide screen with three titles gives 360 px per tab.
        final int tabLineWidth = getResources().getDimensionPixelOffset(R.dimen.standard) * 2;
        final int tabWidth = ScreenUtil.getScreen().width() / mTitleStr.length;
        int size = mTitleStr.length;
        for (int i = 0; i < size; i++) {
            // The tab exists here because setupWithViewPager created one per page title.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            final NoticeTabView tabView = new NoticeTabView(mContext);
            tab.setCustomView(tabView);
            tabViews.put(i, tabView);
            tabView.setTabName(mTitleStr[i]);


            // The first tab starts selected and also sets up the indicator; its width update waits
            // for a layout pass before reading the tab's offset, then removes its own listener so
            // it runs once.
            if (i == 0) {
                tabView.setTabSelected(true);
                // The cast relies on the TabLayout's first child being the LinearLayout strip that
                // holds the tab views; the indicator is drawn as that strip's background.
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
        // Keeps pager, highlight and indicator in step: selecting a tab moves the pager, marks its
        // view selected and moves the indicator by that view's offset, while unselecting only
        // clears the highlight.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final NoticeTabView view = (NoticeTabView) tab.getCustomView();
                mViewPager.setCurrentItem(tab.getPosition());
                if (view != null) {
                    view.setTabSelected(true);
                    view.setDotTabGone(view.isDotGone());
                    indicatorDrawable.updateWidth(tabWidth, tabLineWidth, view.getOffset());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final NoticeTabView view = (NoticeTabView) tab.getCustomView();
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
            // Positions 0 to 2 map to the comment, laud and notification lists; any further
            // position, which a longer title array would create, gets newInstance(null).
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = NotificationListFragment.newCommentInstance();
                    break;
                case 1:
                    fragment = NotificationListFragment.newLaudInstance();
                    break;
                case 2:
                    fragment = NotificationListFragment.newNotificationInstance();
                    break;
                default:
                    fragment = NotificationListFragment.newInstance(null);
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
     * Plain factory; the fragment takes no arguments.
     */
    public static NotificationCenterFragment newInstance() {
        return new NotificationCenterFragment();

    }
}
