/*
 * Hosts the web page named by the tagUrl extra inside a ProgressWebViewWrap and exposes a
 * "control" object to its script. Each time a page finishes loading with the same scheme, host and
 * port as the start URL, the user id and tokens from AccountCenter are passed to the page's
 * getUserInfo function. The page can close the activity through backFunc. The back key walks the
 * web history before it leaves the screen.
 */
package com.dramevo.www.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.widget.ProgressWebViewWrap;

public class RecoveryErrorActivity extends Activity {

    public static final String TAG_URL="tagUrl";

    @BindView(R.id.aw_webView)
    ProgressWebViewWrap mWebView;

    private JsInferface jsInferface;

    private Uri mStartUri;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);


        mWebView.setActivity(this);

        String url = getIntent().getStringExtra(TAG_URL);
        // Parsed once so every finished page can be compared with it; stays null when the extra is
        // missing, and then no page ever receives the user info.
        mStartUri = url == null ? null : Uri.parse(url);
        jsInferface = new JsInferface();
        mWebView.getWebView().addJavascriptInterface(jsInferface,"control");
        mWebView.getWebView().setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isStartOrigin(url)) {
                    jsInferface.sendInfoToJs();
                }
            }
        });
        mWebView.loadUrl(url);
    }

    private boolean isStartOrigin(String pageUrl) {
        if (mStartUri == null || pageUrl == null) return false;
        Uri page = Uri.parse(pageUrl);
        return mStartUri.getHost() != null
                && mStartUri.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(mStartUri.getScheme(), page.getScheme())
                && mStartUri.getPort() == page.getPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getWebView().canGoBack()) {
            // Caching is turned off before going back, so the earlier page is fetched again, and
            // it stays off for every later load in this WebView.
            mWebView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launch(Context context , String tagUrl){
        Intent intent = new Intent(context , RecoveryErrorActivity.class);
        intent.putExtra(TAG_URL,tagUrl);
        context.startActivity(intent);
    }

    public class JsInferface {


        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backFunc(String name){
            // Ignores its argument and closes the activity.
            finish();
        }

        public void sendInfoToJs(){
            long userId = AccountCenter.getInstance().getUserId();
            String accessToken = AccountCenter.getInstance().getAccessToken();
            String refreshToken=AccountCenter.getInstance().getRefreshToken();
            // Sends the three values as string arguments, for example
            // getUserInfo('42','abc','def'). This method has no @JavascriptInterface, so the page
            // cannot call it itself.
            mWebView.getWebView().loadUrl("javascript:getUserInfo('"+userId+"','"+accessToken+"','"+refreshToken+"')");
        }
    }
}
