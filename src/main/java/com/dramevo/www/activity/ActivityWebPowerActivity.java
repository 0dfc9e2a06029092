/*
 * Shows one web page in a WebView, reports loading progress through a progress bar, and shows
 * main-frame errors in a LoadStateView whose reload action goes back to the base URL. setJs sets
 * up the settings, the page clients and a JavaScript bridge named control, then starts the load.
 * Every finished page whose scheme, host and port match the base URL receives the account tokens,
 * plus the nickname and avatar when logged in, through the page's getUserInfo function. Page
 * script closes the screen through the bridge's goBack.
 */
package com.dramevo.www.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

public class ActivityWebPowerActivity extends TitledActivityV2 {

    @BindView(R.id.task_progress)
    ProgressBar taskProgress;
    @BindView(R.id.task_webView)
    WebView webView;
    @BindView(R.id.task_loadstate)
    LoadStateView taskLoadstate;
    private ProgressBar progressBar;
    /**
     * Set to false once the main frame reports an error; onPageStarted and setJs set it back to
     * true before each load.
     */
    private boolean isSuccess = true;
    /**
     * Loaded at start and on every reload, and also the reference origin that isSameOrigin
     * compares each finished page against.
     */
    private String mUrl = "http://203.0.113.1:8181/";
    private JsInferface jsInferface;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the custom enter animation replaces the default one for
        // this launch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_power_new);
        ButterKnife.bind(this);
        // Both views are fetched again by id after ButterKnife.bind. progressBar is only assigned
        // here, and the page callbacks use it, so this must run before setJs.
        progressBar = (ProgressBar) findViewById(R.id.task_progress);
        webView = (WebView) findViewById(R.id.task_webView);
        taskLoadstate.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                webView.loadUrl(mUrl);
            }
        });
        setTitleTv("智能供电系统");
        setJs(mUrl);
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to its defaults and writes it into the shared
        // Resources. For example, a larger system font scale is put back to 1.0 before any layout
        // or string is read.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void finish() {
        super.finish();
        // The closing animation is applied only when another activity in the task will show
        // beneath this one.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in ,R.anim.activity_out);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setJs(String url) {
        jsInferface = new JsInferface();
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        // On API 17 and later the platform exposes only @JavascriptInterface methods to pages.
        // Scripts can therefore call control.goBack(), but not sendTokenToJs, which only the
        // native side calls.
        webView.addJavascriptInterface(jsInferface, "control");
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebChromeClient wcc=new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(wcc);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, so each navigation passes through
                // onPageStarted and onPageFinished here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isSuccess) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
                // Tokens go only to pages on the base origin; after a link leads to another host,
                // nothing is sent.
                if (isSameOrigin(url)) {
                    jsInferface.sendTokenToJs();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.GONE);
                isSuccess = true;
                taskLoadstate.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is delivered only from API 23 on. Errors from images, scripts or
                // frames inside the page are ignored, so they don't replace a page that otherwise
                // loaded.
                if (!request.isForMainFrame()) {
                    return;
                }
                taskLoadstate.setVisibility(View.VISIBLE);
                taskLoadstate.setErrorTip("请检查您的网络");
                taskLoadstate.updateUIByType(LoadStateView.TYPE.ERROR);
                isSuccess = false;
            }
        });
        isSuccess=true;
        webView.loadUrl(url);
    }

    /**
     * Scheme and host are compared ignoring case, and the port must match exactly. With a base
     * port of 8181, a URL on the same host that names no port gets -1 from getPort and does not
     * match.
     */
    private boolean isSameOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(mUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityWebPowerActivity.class);
        context.startActivity(intent);
    }

    public class JsInferface {
        public void sendTokenToJs() {
            // Each value is escaped because it is placed between single quotes in a script URL. A
            // null value stays null, and concatenation then puts the text null inside the quotes.
            String accessToken = escapeJs(AccountCenter.getInstance().getAccessToken());
            String refreshToken = escapeJs(AccountCenter.getInstance().getRefreshToken());
            String name = escapeJs(AccountCenter.getInstance().getUserDetailInfo().getNickname());
            String avatar = escapeJs(AccountCenter.getInstance().getUserDetailInfo().getAvatar());
            // When logged out, the tokens are still passed, but the name and avatar arguments are
            // empty strings.
            if (!DataCenter.getInstance().isLogin()) {
                webView.loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "','" + "" + "','" + "" + "')");
            } else {
                webView.loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "','" + name + "','" + avatar + "')");
            }
        }

        // Escapes a value for use inside a single-quoted JavaScript string literal
        private String escapeJs(String value) {
            if (value == null) {
                return null;
            }
            // Backslashes are doubled first, so the backslashes added by the later replacements
            // are not doubled again; it'd becomes it\'d.
            return value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }

        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }
}
