/*
 * Wraps a WebView and a HorizontalProgressView in one frame, sets up the web settings once in the
 * constructor and routes page events back out. Progress is shown in two phases: an animator fakes
 * 0 to 90 over one second, then real load progress is squeezed into the 90 to 100 band until the
 * page finishes. Link clicks stay inside the WebView or go to the system through ACTION_VIEW. Page
 * file-chooser requests are parked in the two public callback fields while LocalGalleryListener
 * picks media, so the host must complete those callbacks itself.
 */
package com.dramevo.www.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dramevo.www.R;
import com.dramevo.www.h5interface.H5Interface;

import common.utils.LogUtil;

/**
 * Description: 封装h5，浏览器视图
 */
public class ProgressWebViewWrap extends FrameLayout {
    private static final String TAG = ProgressWebViewWrap.class.getSimpleName();
    /**
     * Upper end of the fake animation and base of the real-progress band; real progress adds at
     * most 10 on top of it.
     */
    private static final int FAKE_PROGRESS_VALUE = 90;
    HorizontalProgressView mProgressBar;
    WebView mWebView;
    /**
     * Held for the host to answer a file chooser request on Lollipop and later; set in
     * onShowFileChooser.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Same role for the openFileChooser path, whose callback takes a single Uri.
     */
    public ValueCallback<Uri> mUploadCallbackBelow;
    private Activity mactivity;
    private boolean mIsOpenInWebview = true;//是否web内部打开，例外情况是：原链接内一种特定的格式 tel: hebqx: ，此种情况外部打开
    private LocalGalleryListener localGalleryListener;


    public void setLocalGalleryListener(LocalGalleryListener localGalleryListener) {
        this.localGalleryListener = localGalleryListener;
    }


    public ProgressWebViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates progress_webview into this frame; the two lookups below depend on its ids.
        inflate(context, R.layout.progress_webview, this);
        mProgressBar = (HorizontalProgressView) findViewById(R.id.progress);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js

        settings.setTextZoom(100);//特定字体大小调整

        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            //设置混合模式,Https页面可显示Http图片,但不加载Http脚本
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 不支持缩放
        settings.setSupportZoom(false);
        /*关闭内置缩放控件*/
        settings.setBuiltInZoomControls(false);

        //将图片调整到合适的大问题
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置缓存
        // web应用缓存技术
        settings.setAppCacheEnabled(true);
        //web页面的宽度自动适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        // Lets pages start audio or video without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 提供js回调
        addJavaScriptInterface(new H5Interface(getContext()));
        mWebView.setWebChromeClient(new WebChromeClient());

        //使用动画的效果
        ValueAnimator anim = ValueAnimator.ofFloat(0, FAKE_PROGRESS_VALUE).setDuration(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        // Each frame pushes the animated value, from 0 up to 90, into the bar; real progress from
        // onProgressChanged can overwrite it within the same second.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                mProgressBar.setProgress(progress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "url = " + url);
                LogUtil.i(TAG, "mIsOpenInWebview = " + mIsOpenInWebview);
                // Links starting with tel: or hebqx always leave through an ACTION_VIEW intent,
                // whatever mIsOpenInWebview is set to.
                if (url.startsWith("tel:") || url.startsWith("hebqx")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    if (mIsOpenInWebview) {
                        view.loadUrl(url);
                    } else {
                        loadUrl(context, url);
                    }
                }
                // Returning true tells the WebView the URL is handled, so it never starts that
                // navigation by itself.
                return true;
            }
        });
    }

    /**
     * 是否内部打开
     */
    public void isOpenInWebview(boolean bOpenInWebview) {
        mIsOpenInWebview = bOpenInWebview;

    }

    /**
     * Hands the URL to whatever app resolves ACTION_VIEW for it; used when in-web opening is
     * turned off.
     */
    private void loadUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadData(String body) {
        // No base URL and no history URL; the body is rendered as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is dismissed; any other value shows it again if it was gone, so a new
            // navigation brings the bar back.
            if (newProgress == 100) {
                mProgressBar.dismiss();
            } else {
                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                //将网页的加载比例同自己的比例合并
                mProgressBar.setProgress(FAKE_PROGRESS_VALUE + (int) (((float) newProgress) * 0.1f));
            }
            super.onProgressChanged(view, newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        /**
         * The other two overloads funnel into this one, which stores the callback and asks the
         * listener for a photo; with no listener set, the callback is left waiting.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadCallbackBelow = uploadMsg;
            if (localGalleryListener != null) {
                localGalleryListener.takePhoto();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        // 按第一个接受类型决定选视频还是选图片
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Kept for the host to complete once a file is picked, since returning true below
            // tells the WebView an answer will come.
            mUploadCallbackAboveL = filePathCallback;
            String[] mimeTypes = fileChooserParams.getAcceptTypes();
            if (mimeTypes != null) {
                if (mimeTypes[0].equals("video/*")) {
                    if (localGalleryListener != null) {
                        localGalleryListener.takeVideo();
                    }
                } else {
                    if (localGalleryListener != null) {
                        localGalleryListener.takePhoto();
                    }
                }
            }
            return true;
        }
    }

    public void setActivity(Activity activity) {
        mactivity = activity;
    }
    /**
     * 选择本地图片或者照相监听
     */
    public interface LocalGalleryListener {
        void takePhoto();

        void takeVideo();
    }

    public void addJavaScriptInterface(H5Interface javascriptInterface) {
        // Exposes the object to page scripts under the global name android.
        getWebView().addJavascriptInterface(javascriptInterface, "android");
    }
}
