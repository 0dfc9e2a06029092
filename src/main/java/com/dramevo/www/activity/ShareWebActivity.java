package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.dramevo.www.R;
import com.dramevo.www.activity.login.NengJianDuActivity;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.widget.ProgressWebViewWrap;

import java.io.File;

/**
 * 观测模板等网页：页面选择图片时打开能见度拍照页，选择视频时打开本地视频选择页
 */
public class ShareWebActivity extends TitledActivity implements ProgressWebViewWrap.LocalGalleryListener {

    private static final int REQUEST_CODE_TAKE_PHOTO = 0x31;
    private static final int REQUEST_CODE_SELECT_VIDEO = 0x32;

    private ProgressWebViewWrap mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = (ProgressWebViewWrap) findViewById(R.id.aw_webView);
        mWebView.setActivity(this);
        mWebView.setLocalGalleryListener(this);
        mWebView.getWebView().addJavascriptInterface(new JsInferface(), "control");

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void takePhoto() {
        startActivityForResult(new Intent(this, NengJianDuActivity.class), REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void takeVideo() {
        startActivityForResult(new Intent(this, VideoSelectActivity.class), REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE_PHOTO && requestCode != REQUEST_CODE_SELECT_VIDEO) {
            return;
        }
        Uri uri = null;
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                uri = data.getData();
            } else {
                VideoBean bean = (VideoBean) data.getSerializableExtra("video");
                uri = Uri.fromFile(new File(bean.getPath()));
            }
        }
        // 没有选择时也要回调，页面才能再次选择
        if (mWebView.mUploadCallbackAboveL != null) {
            mWebView.mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mWebView.mUploadCallbackAboveL = null;
        } else if (mWebView.mUploadCallbackBelow != null) {
            mWebView.mUploadCallbackBelow.onReceiveValue(uri);
            mWebView.mUploadCallbackBelow = null;
        }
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
        @JavascriptInterface
        public void goBack() {
            finish();
        }
    }

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
