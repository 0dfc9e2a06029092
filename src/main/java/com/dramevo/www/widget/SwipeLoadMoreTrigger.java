package com.dramevo.www.widget;

/**
 * Callback for a list that has reached its end.
 */
public interface SwipeLoadMoreTrigger {

    /*** do something when the list is load more. */
    void onLoadMore();
}
