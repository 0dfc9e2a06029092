/*
 * Hosts a fixed portal page in a WebView and covers the load cycle with a progress bar, a title
 * bar and an error view that can reload the page. Each page start resets isSuccess and hides the
 * WebView. A main-frame error sets the flag false and shows the error view, and page finish uses
 * the flag to decide whether the title bar stays visible. When a page with the same scheme, host
 * and port as mUrl finishes, the user's tokens, nickname and avatar are pushed into it through its
 * getUserInfo JavaScript function. The page calls back through the bridge named control to close
 * the screen or open login, and returning from login reloads mUrl.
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
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.gyf.immersionbar.ImmersionBar;

import common.ui.inter.OnReloadListener;
import common.ui.widget.LoadStateView;

public class ActivityWebActivity extends AppCompatActivity {
    @BindView(R.id.task_iv_back)
    ImageView taskIvBack;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.task_progress)
    ProgressBar taskProgress;
    @BindView(R.id.task_webView)
    WebView webView;
    @BindView(R.id.task_loadstate)
    LoadStateView taskLoadstate;
    /**
     * Stays true until a main-frame error occurs during the current load; onPageStarted resets it.
     */
    private boolean isSuccess = true;
    private ProgressBar progressBar;
    @BindView(R.id.camera)
    SurfaceView camera;
    /**
     * The start page, the target of reloads and post-login loads, and the origin that isPortalPage
     * compares every finished page against.
     */
    private String mUrl = "https://portal.example/manage/mobile/riddle/index.html";
    private JsInferface jsInferface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_new);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.yuanxiao)
                .keyboardEnable(true)
                .init();
        ButterKnife.bind(this);
        // progressBar and the bound taskProgress refer to the same view; the WebView is also
        // looked up again after binding.
        progressBar = (ProgressBar) findViewById(R.id.task_progress);
        webView = (WebView) findViewById(R.id.task_webView);
        taskLoadstate.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                webView.loadUrl(mUrl);
            }
        });
        setJs(mUrl);
    }

    //不随系统字体大小改变而改变
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so the font scale stays at its
        // default and text sizes ignore the system font setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void finish() {
        super.finish();
        //正常finish不回到首页关闭动画 || 当回到首页finish不会有动画
        if (!isTaskRoot()) {
            // Runs only when another activity of the task remains beneath this one.
            overridePendingTransition(R.anim.activity_in,
                    R.anim.activity_out);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void setJs(final String url) {
        jsInferface = new JsInferface();
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        //支持js交互
        webView.addJavascriptInterface(jsInferface, "control");
        // On API 17 and later, page scripts can reach through control only the methods marked
        // @JavascriptInterface. goBack and login are therefore the page's entry points, and
        // sendTokenToJs is called from Java alone.
        settings.setJavaScriptEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, the same range the bar is given here.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(wcc);
        //不通过系统浏览器打开网页，页面中的链接在当前webview中加载
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView, whatever its host. isPortalPage later decides
                // whether the loaded page receives the tokens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On success the title bar is hidden and the page is full screen. After a
                // main-frame error it stays visible so the back button remains reachable above the
                // error view.
                if (isSuccess) {
                    llTitle.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE); //加载完毕，进度条消失
                } else {
                    llTitle.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE); //加载完毕，进度条消失
                }
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
                // Checked on every finished page, because links can lead away from the portal.
                if (isPortalPage(url)) {
                    jsInferface.sendTokenToJs();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hidden while loading; onPageFinished shows it again whatever isSuccess holds.
                webView.setVisibility(View.GONE);
                isSuccess = true;
                taskLoadstate.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // This overload is called only on API 23 and later. Failures of subresources are
            // ignored, and only the main document sets the error state.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                taskLoadstate.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                taskLoadstate.setErrorTip("请检查您的网络");
                taskLoadstate.updateUIByType(LoadStateView.TYPE.ERROR);
                isSuccess = false;
            }
        });
        isSuccess = true;
        webView.loadUrl(url);
    }


    @OnClick(R.id.task_iv_back)
    public void onViewClicked() {
        finish();
    }

    // 只有与 mUrl 同一站点的页面才会收到登录信息
    private boolean isPortalPage(String url) {
        // Uri.getPort returns -1 when no port is written, so a page URL that states the default
        // port explicitly does not match mUrl, which has none. Host and scheme are compared
        // ignoring case, and a page without a host never matches.
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri portal = Uri.parse(mUrl);
        return portal.getHost() != null
                && portal.getHost().equalsIgnoreCase(page.getHost())
                && portal.getScheme() != null
                && portal.getScheme().equalsIgnoreCase(page.getScheme())
                && portal.getPort() == page.getPort();
    }

    // 转义后放入 js 的单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added for quotes and line breaks are not
        // doubled again; for example a\b'c becomes a\\b\'c. A null input stays null and is later
        // concatenated as the letters null inside the quotes.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public class JsInferface {

        /**
         * 把登录信息传给页面
         */
        public void sendTokenToJs() {
            // Tokens are sent whether or not DataCenter reports a login; only the nickname and
            // avatar are blanked when logged out. Note that getUserDetailInfo is read before that
            // check.
            String accessToken = escapeJs(AccountCenter.getInstance().getAccessToken());
            String refreshToken = escapeJs(AccountCenter.getInstance().getRefreshToken());
            String name = escapeJs(AccountCenter.getInstance().getUserDetailInfo().getNickname());
            String avatar = escapeJs(AccountCenter.getInstance().getUserDetailInfo().getAvatar());
            if (DataCenter.getInstance().isLogin()) {
                webView.loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "','" + name + "','" + avatar + "')");
            } else {
                webView.loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "','" + "" + "','" + "" + "')");
            }
        }

        /**
         * 回调方法
         */
        @JavascriptInterface
        public void goBack() {
            // Called from page script to close this screen, with the exit animation rules of
            // finish.
            finish();
        }

        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(ActivityWebActivity.this, MobileLoginActivity.class);
            // Request code 1111 is matched in onActivityResult.
            startActivityForResult(intent, 1111);
        }


    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads mUrl for any result code, including a cancelled login, so the page receives
        // current token values again through onPageFinished.
        if (requestCode == 1111) {
            webView.loadUrl(mUrl);
        }
    }
}
