/*
 * Lets WebView JavaScript open native screens: each annotated method wraps its argument in a bean
 * and launches an activity from the stored Context.
 */
package com.dramevo.www.h5interface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dramevo.www.activity.CloudZuoZhengActivity;
import com.dramevo.www.activity.PlayerActivity;

import zenvavik.bean.CloudZuoZhengBean;
import zenvavik.bean.ViewPagerSwipeBean;

/**
 * H5 方法拦截类
 */
public class H5Interface {
    private Context context;

    public H5Interface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void playVideo(String uri) {
        // Only the URI comes from the page; the other bean fields are empty strings and 0.
        ViewPagerSwipeBean swipeBean = new ViewPagerSwipeBean("", "", 0L, uri);
        PlayerActivity.launcher(context, swipeBean);
    }

    @JavascriptInterface
    public void viewEvidence(int id) {
        CloudZuoZhengBean cloud = new CloudZuoZhengBean(id);
        CloudZuoZhengActivity.launcher(context, cloud);
    }
}
