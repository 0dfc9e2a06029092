/*
 * Hosts the main tabs: the bottom navigation reports a position, and showTab turns it into a slot
 * of mTabs. showTab builds the fragment in that slot on first use and swaps it in by hide and
 * show, so each page keeps its state. onCreate also starts the location lookup, binds
 * RadarImageService and checks whether alarm push is allowed. An intent carrying
 * IS_TO_FIRST_FRAGMENT forces the observe tab, whether it arrives at start or later through
 * onNewIntent. onDestroy releases the navigation and unbinds the service.
 */
package com.dramevo.www.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dramevo.www.R;
import com.dramevo.www.fragment.GuatianHostFragment;
import com.dramevo.www.fragment.MainCommunicationFragment;
import com.dramevo.www.fragment.MapFragment2;
import com.dramevo.www.fragment.MineFragment;
import com.dramevo.www.fragment.NewObServerFragmentThree;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.service.NotifyingService;
import com.dramevo.www.service.RadarImageService;
import com.dramevo.www.service.ToMainActivityBroadcastReceiver;
import com.dramevo.www.utils.ExitBackPressedUtil;
import com.dramevo.www.utils.GuatianLocation;
import com.dramevo.www.widget.MainBottomNavigation;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.service.Services;

/**
 * The main screen: the bottom navigation and the tab fragments it selects. The tags of the
 * navigation are the tab indexes: 0 observe, 1 dynamic, 2 community, 3 me; -1 is the guatian
 * button, which opens its page without moving the selection.
 */
public class MainActivity2 extends BaseFragmentActivity implements MainBottomNavigation.OnTabSelectedListener {

    public static final int TAB_OBSERVE = 0;
    public static final int TAB_DYNAMIC = 1;
    public static final int TAB_GUATIAN = -1;
    /**
     * The guatian page's place among the pages; it has no tab of its own.
     */
    private static final int PAGE_GUATIAN = 4;

    private MainBottomNavigation mBottomNavigation;
    /**
     * Five slots: indexes 0 to 3 hold the tabs and index 4 the guatian page, and each slot stays
     * null until its page is first shown.
     */
    private final Fragment[] mTabs = new Fragment[5];
    /**
     * The fragment now on screen, null before the first showTab; it is used to hide the old page
     * and to skip showing the same page twice.
     */
    private Fragment mCurrentTab;
    private final ExitBackPressedUtil mExitBackPressedUtil = new ExitBackPressedUtil();
    /**
     * The rainfall, temperature and radar files of the map and the guatian compass are downloaded
     * by RadarImageService; its receiver is registered once it is created, so the downloads are
     * asked for when it is connected.
     */
    private final ServiceConnection mRadarConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Controller.startDownloadRainfall();
            Controller.startDownloadTemperature();
            Controller.startDownloadRadar();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mBottomNavigation = (MainBottomNavigation) findViewById(R.id.main_bottom_navigation);
        mBottomNavigation.setOnTabSelectedListener(this);
        // The map, the weather card and the radar download read the location this finds.
        GuatianLocation.getInstance().startLocation();
        // BIND_AUTO_CREATE creates the service if it is not already running, and the matching
        // unbindService is in onDestroy.
        bindService(new Intent(this, RadarImageService.class), mRadarConnection, BIND_AUTO_CREATE);
        startAlarmPoll();
        // The observe tab is for professional users; a BottomBean shows it after their login.
        mBottomNavigation.setShowObserve(mBottomNavigation.getCurrentView().getId() == R.id.tv_observe);
        // A notification intent takes precedence; otherwise the page whose tag the current
        // navigation view carries is shown. For example, tag 3 leads to showTab(3), which builds
        // MineFragment.
        if (!handleToFirstFragment(getIntent())) {
            showTab((int) mBottomNavigation.getCurrentView().getTag());
        }
    }

    /**
     * A user with alarm rights gets the alarm push: NotifyingService arms AlarmReceiver, which
     * pulls the pending alarms, notifies them and starts the service again.
     */
    private void startAlarmPoll() {
        Services.monitoringService.getCheckiswhr().enqueue(new ListenerCallback<Response<Boolean>>() {
            @Override
            public void onResponse(Response<Boolean> response) {
                // Boolean.TRUE.equals treats a null payload as false, so the service starts only
                // on an explicit true.
                if (Boolean.TRUE.equals(response.getPayload())) {
                    startService(new Intent(MainActivity2.this, NotifyingService.class));
                }
            }

            // A failed check leaves the alarm service unstarted.
            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The result is ignored: when the extra is absent, the current tab stays as it is.
        handleToFirstFragment(intent);
    }

    /**
     * A tap on an alarm notification opens the observe tab (its control page follows the
     * TopJumpBean that the receiver posts).
     */
    private boolean handleToFirstFragment(Intent intent) {
        // A missing extra defaults to false, so ordinary launches return here.
        if (!intent.getBooleanExtra(ToMainActivityBroadcastReceiver.IS_TO_FIRST_FRAGMENT, false)) {
            return false;
        }
        // Observe must be made visible before it is clicked, because onCreate may have hidden it.
        mBottomNavigation.setShowObserve(true);
        // Moves the navigation's selection onto observe; showTab on the next line then puts up the
        // page itself.
        mBottomNavigation.onClick(findViewById(R.id.tv_observe));
        showTab(TAB_OBSERVE);
        return true;
    }

    @Override
    public void onTabSelected(int position) {
        // Maps the guatian position -1 to slot 4, so a guatian tap gives showTab(4) and
        // GuatianHostFragment; positions 0 to 3 pass through unchanged.
        showTab(position == TAB_GUATIAN ? PAGE_GUATIAN : position);
    }

    @Override
    public void onTabReSelected(int position) {
        // A repeated tap on the current tab reaches showTab's early return, because the slot
        // already holds the current fragment.
        showTab(position);
    }

    private void showTab(int position) {
        // Lazy creation: each page is built once and then reused for the life of the activity.
        if (mTabs[position] == null) {
            mTabs[position] = createTab(position);
        }
        Fragment tab = mTabs[position];
        // Showing the page that is already on screen does nothing, so no empty transaction is
        // committed.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab != null) {
            transaction.hide(mCurrentTab);
            // The user-visible hint tells each fragment whether the user sees it, because hide and
            // show by themselves do not change the hint.
            mCurrentTab.setUserVisibleHint(false);
        }
        // A fragment added earlier is only shown again and keeps its views and state; a new one is
        // added into main_content.
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.main_content, tab);
        }
        // commitAllowingStateLoss lets the switch run even after the state has been saved, but the
        // change may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        tab.setUserVisibleHint(true);
        mCurrentTab = tab;
    }

    private Fragment createTab(int position) {
        switch (position) {
            case TAB_OBSERVE:
                return NewObServerFragmentThree.getInstance(0);
            case TAB_DYNAMIC:
                return MapFragment2.newInstance();
            case 2:
                return new MainCommunicationFragment();
            case 3:
                return new MineFragment();
            case PAGE_GUATIAN:
                return GuatianHostFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through ExitBackPressedUtil instead of closing the screen at once.
        mExitBackPressedUtil.onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the navigation and the service binding before the superclass tears the activity
        // down.
        mBottomNavigation.onDestroy();
        unbindService(mRadarConnection);
        super.onDestroy();
    }
}
