/*
 * Single no-argument callback, onRefresh, through which a widget notifies its owner.
 */
package com.dramevo.www.widget;

public interface OnRefreshListener {

    public void onRefresh();
}
