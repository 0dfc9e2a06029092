/*
 * Shows a web page in a titled screen: launch puts the url and an optional title into the intent,
 * and onCreate reads them back, sets the title only when one was passed and loads the url. The
 * back key walks the page's history first. Page script can close the screen through the object
 * exposed under the name "control".
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.dramevo.www.R;
import com.dramevo.www.widget.ProgressWebViewWrap;

/**
 * 游戏、我的活动页面（地址中已带用户信息）
 */
public class GameWebActivity extends TitledActivity {

    protected ProgressWebViewWrap mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (ProgressWebViewWrap) findViewById(R.id.aw_webView);
        mWebView.setActivity(this);
        // The page reaches JsInferface under the name "control", and script can call only the
        // methods marked @JavascriptInterface.
        mWebView.getWebView().addJavascriptInterface(new JsInferface(), "control");

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page's history first, and only when there is no history left does
        // the default handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsInferface {
        @JavascriptInterface
        public void goBack() {
            // Closes the whole screen, not just one history step.
            finish();
        }
    }

    public static void launch(Context context, String url) {
        // A null title keeps the screen's default title, because onCreate skips empty titles.
        launch(context, url, null);
    }

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
