/*
 * Shows a page in a ProgressWebViewWrap, reading a url, an optional title and an httpClient flag
 * from its intent. The three launchers write different subsets of these extras. When the flag is
 * set, the HTML is fetched through weatherService and loaded as data, instead of the WebView
 * loading the URL itself. The back key first walks the WebView history before closing the screen.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dramevo.www.R;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.widget.ProgressWebViewWrap;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.service.Services;

/**
 * 通用网页页面
 */
public class WebActivity extends TitledActivity {

    /**
     * Extra keys shared by onCreate and the launchers.
     */
    private static final String TAG_URL = "url";
    private static final String TAG_TITLE = "title";
    private static final String TAG_HTTP_CLIENT = "httpClient";

    private ProgressWebViewWrap mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (ProgressWebViewWrap) findViewById(R.id.aw_webView);
        mWebView.setActivity(this);

        String title = getIntent().getStringExtra(TAG_TITLE);
        // An empty or missing title leaves whatever title the base activity set.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(TAG_URL);
        if (getIntent().getBooleanExtra(TAG_HTTP_CLIENT, false)) {
            loadByHttpClient(url);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 通过接口取得网页内容再显示
     */
    private void loadByHttpClient(String url) {
        Services.weatherService.getWebViewHtml(url).enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                if (response != null && response.getPayload() != null) {
                    // The payload is typed Object, so String.valueOf turns it into the page text;
                    // nothing is loaded for a null response or a null payload.
                    mWebView.loadData(String.valueOf(response.getPayload()));
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the page history; the default handling closes the screen only when no
        // history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.getWebView().canGoBack()) {
            mWebView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, url);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 风场页面
     */
    public static void launchWithWind(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 页面内容由接口请求得到
     */
    public static void startHttpClient(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_HTTP_CLIENT, true);
        context.startActivity(intent);
    }
}
