/*
 * Single no-argument callback, onLoadMore, for a widget to notify its owner.
 */
package com.dramevo.www.widget;

public interface  OnLoadMoreListener {

    public void onLoadMore();
}
