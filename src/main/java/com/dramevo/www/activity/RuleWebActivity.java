/*
 * Shows a web page from the url extra under a title bar taken from the title extra, with a
 * progress bar and an error view. onCreate binds the views and hands the URL to setJs. setJs
 * configures the WebView, exposes a "control" object whose goBack closes the screen, installs
 * clients for progress and errors, then loads the page. Both the back icon in the title bar and
 * the page's script can finish the activity.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.gyf.immersionbar.ImmersionBar;

import common.ui.widget.LoadStateView;

public class RuleWebActivity extends BaseActivity {

    @BindView(R.id.rule_iv_back)
    ImageView ruleIvBack;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.rule_progress)
    ProgressBar ruleProgress;
    @BindView(R.id.rule_webView)
    WebView ruleWebView;
    @BindView(R.id.rule_loadstate)
    LoadStateView ruleLoadstate;
    @BindView(R.id.rule_title)
    TextView ruleTitle;
    private String mUrl;
    private JsInferface jsInferface;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_web);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.new_main_color).keyboardEnable(true)
                .init();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // There is no default, so a missing extra reaches loadUrl as null.
        mUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        ruleTitle.setText(title);
        setJs(mUrl);
    }


    /**
     * Must run after ButterKnife.bind, since every step uses ruleWebView. Settings and the
     * interface are set before loadUrl so that the first page already sees them.
     */
    public void setJs(String url) {
        jsInferface = new JsInferface();
        WebSettings settings = ruleWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setter exists only from API 21. With ALWAYS_ALLOW, a page served over https may
            // load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true); // 开启DOM storage API 功能
        ruleWebView.addJavascriptInterface(jsInferface, "control");

        settings.setJavaScriptEnabled(true);

        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);


            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress from 0 to 100 goes straight to the bar. The bar is hidden in
                // onPageFinished and nothing here shows it again.
                ruleProgress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };

        ruleWebView.setWebChromeClient(wcc);

        ruleWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true cancels every navigation the page starts, so links keep the user
                // on the first page.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ruleProgress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // This overload is called only on API 23 and later. Errors from sub-resources are
            // ignored; only a failed main page switches the load state view to ERROR with a
            // network hint.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                ruleLoadstate.setErrorTip("请检查您的网络");
                ruleLoadstate.updateUIByType(LoadStateView.TYPE.ERROR);

            }
        });
        ruleWebView.loadUrl(url);
    }

    public class JsInferface {
        public void sendTokenToJs() {
            String accessToken = AccountCenter.getInstance().getAccessToken();
            String refreshToken = AccountCenter.getInstance().getRefreshToken();
            ruleWebView.loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "')");

        }

        /**
         * The only method the page can call; it closes the activity.
         */
        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }


    @OnClick(R.id.rule_iv_back)
    public void onViewClicked() {
        finish();
    }

    public static void launch(Context context, String url, String title) {
        Intent launchIntent = new Intent(context, RuleWebActivity.class);
        launchIntent.putExtra("url", url);
        launchIntent.putExtra("title", title);
        // NEW_TASK lets the caller pass a context that is not an activity, such as the
        // application.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(launchIntent);
    }
}
