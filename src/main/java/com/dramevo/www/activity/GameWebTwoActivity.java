package com.dramevo.www.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.widget.ProgressWebViewWrap;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 兵棋推演页面：页面自带标题栏，通过 "control" 返回，同站点页面加载完后收到登录信息
 */
public class GameWebTwoActivity extends AppCompatActivity {

    private ProgressWebViewWrap mWebView;
    private String mUrl;
    private JsInferface jsInferface;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.new_main_color)
                .keyboardEnable(true)
                .init();
        mWebView = (ProgressWebViewWrap) findViewById(R.id.aw_webView);
        mWebView.setActivity(this);

        mUrl = getIntent().getStringExtra("url");
        jsInferface = new JsInferface();
        mWebView.getWebView().addJavascriptInterface(jsInferface, "control");
        mWebView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isSameOrigin(url)) {
                    jsInferface.sendTokenToJs();
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private boolean isSameOrigin(String url) {
        if (url == null || mUrl == null) {
            return false;
        }
        Uri base = Uri.parse(mUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    // 转义后放入 js 的单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsInferface {
        public void sendTokenToJs() {
            String accessToken = escapeJs(AccountCenter.getInstance().getAccessToken());
            String refreshToken = escapeJs(AccountCenter.getInstance().getRefreshToken());
            mWebView.getWebView().loadUrl("javascript:getUserInfo('" + accessToken + "','" + refreshToken + "')");
        }

        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, GameWebTwoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
