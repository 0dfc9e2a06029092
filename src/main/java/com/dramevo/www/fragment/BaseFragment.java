/*
 * Tracks whether a fragment is really visible to the user by combining the resumed state, the
 * user-visible hint and the parent's own visibility. It reports each change through onUserVisible
 * and onUserInvisible. The showing flag is set only inside those two methods, which also push the
 * change down to child BaseFragments. Subclasses that override them must call super, or the flag
 * and the children are no longer updated.
 */
package com.dramevo.www.fragment;

import android.support.v4.app.Fragment;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    private boolean showing;

    @Override
    public void onResume() {
        super.onResume();
        // A nested fragment turns visible on resume only when it has no parent or its parent is a
        // BaseFragment already showing; under any other parent it waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (!showing && (getParentFragment() == null ||
                    ((getParentFragment() instanceof BaseFragment) && ((BaseFragment) getParentFragment())
                            .isShowing()))) {
                onUserVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (showing) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes made before the fragment is attached are ignored here; onResume acts on the
        // hint later.
        if (isAdded()) {
            if (isVisibleToUser && isResumed() && !showing) {
                onUserVisible();
            } else if (showing && !isVisibleToUser) {
                onUserInvisible();
            }

        }
    }

    protected void onUserVisible() {
        showing = true;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f instanceof BaseFragment) {
                    BaseFragment baseFragment = ((BaseFragment) f);
                    // Children that are already showing, hinted invisible or not resumed are
                    // skipped, so each child gets at most one onUserVisible per change.
                    if (!baseFragment.isShowing() && baseFragment.getUserVisibleHint
                            () && baseFragment.isResumed()) {
                        baseFragment.onUserVisible();
                    }
                }
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    protected void onUserInvisible() {
        showing = false;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f instanceof BaseFragment) {
                    BaseFragment baseFragment = ((BaseFragment) f);
                    if (baseFragment.isShowing()) {
                        baseFragment.onUserInvisible();
                    }
                }
            }
        }
    }
}
