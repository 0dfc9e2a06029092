/*
 * Callbacks that ask a page to scroll to a vertical offset or refresh itself.
 */
package com.dramevo.www.inter;

public interface HandlerPageCallBack {
    //滚动到响应的对应的焦点默认
    void onScrollToPosition(int y);

    //刷新当前
    void onRefreshPage();
}
