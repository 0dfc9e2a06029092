/*
 * Hosts two child tabs: the followed-accounts list (`ConcernFragment`) and the followers list
 * (`FansFragment`). Above them, two counters show how many of each. Child fragments are looked up
 * by tag first, so ones restored by the fragment manager are reused. Only the followed tab is
 * added at start; the followers tab is added on its first click. Switching tabs shows the chosen
 * fragment and hides the other in one transaction. A broadcast receiver registered in `onAttach`
 * and unregistered in `onDestroy` listens for `ACTION_UPDATE_COUNT`. When it arrives, the fragment
 * reloads the counts and auto-refreshes whichever tabs exist.
 */
package com.dramevo.www.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.RequestUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.FollowsCount;

public class ConcernPersonFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = ConcernPersonFragment.class.getSimpleName();
    /**
     * Tags under which the two child fragments are added and later found in the child fragment
     * manager.
     */
    private static final String CONCERN_TAG = TAG + ".CONCERN_TAG";//我的关注
    private static final String FANS_TAG = TAG + ".FANS_TAG";//我的粉丝

    @BindView(R.id.follow_person)
    TextView followPerson;
    @BindView(R.id.fans_person)
    TextView fansPerson;
    View mRoot;
    private ConcernFragment mConcernFragment;
    private FansFragment mFansFragment;
    /**
     * Broadcast action that makes this fragment refetch both counts and refresh both lists.
     */
    public static final String ACTION_UPDATE_COUNT = TAG + ".ACTION_UPDATE_COUNT";

    @Override
    public void onAttach(Activity activity) {
        IntentFilter mFileter = new IntentFilter();
        mFileter.addAction(ACTION_UPDATE_COUNT);
        // The receiver is registered on the activity, so `onDestroy` unregisters it through
        // `getActivity()`.
        activity.registerReceiver(mReceiver, mFileter);
        super.onAttach(activity);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null or empty actions are ignored; only the update action triggers a refresh.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_UPDATE_COUNT)) {
                    refreshFollowCount();
                    // Each tab is refreshed only if it has been created; the followers tab is null
                    // until first opened.
                    if (mConcernFragment != null) {
                        mConcernFragment.autoRefresh();
                    }
                    if (mFansFragment != null) {
                        mFansFragment.autoRefresh();
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied
        // against a container.
        mRoot = inflater.inflate(R.layout.fragment_concern_person, null);
        ButterKnife.bind(this, mRoot);
        initView();
        return mRoot;
    }

    private void initView() {
        mConcernFragment = (ConcernFragment) getChildFragmentManager().findFragmentByTag(CONCERN_TAG);
        mFansFragment = (FansFragment) getChildFragmentManager().findFragmentByTag(FANS_TAG);
        // When the fragment manager holds no tagged followed tab, it is created, added and its
        // label marked selected.
        if (mConcernFragment == null) {
            mConcernFragment = new ConcernFragment();
            followPerson.setSelected(true);

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_content, mConcernFragment, CONCERN_TAG);
            fragmentTransaction.commit();
        }
        followPerson.setOnClickListener(this);
        fansPerson.setOnClickListener(this);

        // The counts are fetched each time the view is created.
        refreshFollowCount();
    }

    private void refreshFollowCount() {
        RequestUtil.getFollowsCount(new ListenerCallback<Response<FollowsCount>>() {
            @Override
            public void onResponse(Response<FollowsCount> response) {
                // A screen left before the answer shows nothing. The payload is assumed to be
                // non-null.
                if (getView() == null) {
                    return;
                }
                updateCount(response.getPayload());
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    private void updateCount(FollowsCount payload) {
        // Each label is a format string filled with its count, such as the following count for the
        // first tab.
        followPerson.setText(String.format(getString(R.string.follow_person), payload.getFollowingCount()));
        fansPerson.setText(String.format(getString(R.string.fans_person), payload.getFollowersCount()));
    }

    @Override
    public void onClick(View v) {
        // Each branch looks its fragment up by tag again, so a restored instance is shown instead
        // of a second one being added under the same tag.
        switch (v.getId()) {
            case R.id.follow_person:
                followPerson.setSelected(true);
                fansPerson.setSelected(false);
                mConcernFragment = (ConcernFragment) getChildFragmentManager().findFragmentByTag(CONCERN_TAG);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // A new fragment is added and shown, while an existing one is only shown; either
                // way the other tab is hidden in the same transaction.
                if (mConcernFragment == null) {

                    mConcernFragment = new ConcernFragment();
                    fragmentTransaction.add(R.id.fragment_content, mConcernFragment, CONCERN_TAG);
                    showFollowTab(fragmentTransaction);
                } else {
                    fragmentTransaction.show(mConcernFragment);
                    showFollowTab(fragmentTransaction);
                }
                break;
            case R.id.fans_person:
                followPerson.setSelected(false);
                fansPerson.setSelected(true);
                mFansFragment = (FansFragment) getChildFragmentManager().findFragmentByTag(FANS_TAG);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (mFansFragment == null) {
                    mFansFragment = new FansFragment();
                    transaction.add(R.id.fragment_content, mFansFragment, FANS_TAG);
                    showFansTab(transaction);
                } else {
                    transaction.show(mFansFragment);
                    showFansTab(transaction);
                }
                break;
        }
    }

    /**
     * Hides the followed tab if it exists and commits the transaction started in `onClick`, which
     * does not commit it itself.
     */
    private void showFansTab(FragmentTransaction transaction) {
        if (mConcernFragment != null) {
            transaction.hide(mConcernFragment);
        }
        transaction.commit();
    }

    /**
     * Mirror of `showFansTab`: hides the followers tab if it exists, then commits.
     */
    private void showFollowTab(FragmentTransaction fragmentTransaction) {
        if (mFansFragment != null) {
            fragmentTransaction.hide(mFansFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in `onAttach`.
        if(mReceiver!=null){
            getActivity().unregisterReceiver(mReceiver);
        }
    }
}
