package com.dramevo.www.widget;

/**
 * Callback for a list refresh.
 */
public interface SwipeRefreshTrigger {

    /*** do something when the list is refreshing. */
    void onRefresh();
}
