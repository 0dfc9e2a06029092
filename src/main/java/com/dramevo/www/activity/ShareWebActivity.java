/*
 * Serves a web page's file inputs from app screens. The web view calls takePhoto or takeVideo
 * through LocalGalleryListener, and the matching activity is started for a result.
 * onActivityResult turns the reply into a Uri and passes it to whichever pending chooser callback
 * the web view holds, then clears that callback.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dramevo.www.activity.login.NengJianDuActivity;
import com.dramevo.www.bean.VideoBean;
import com.dramevo.www.widget.ProgressWebViewWrap;

import java.io.File;

/**
 * 观测模板等网页（同游戏页面）：页面选择图片时打开能见度拍照页，选择视频时打开本地视频选择页
 */
public class ShareWebActivity extends GameWebActivity implements ProgressWebViewWrap.LocalGalleryListener {

    private static final int REQUEST_CODE_TAKE_PHOTO = 0x31;
    private static final int REQUEST_CODE_SELECT_VIDEO = 0x32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which has to create mWebView first.
        mWebView.setLocalGalleryListener(this);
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
        // Other request codes belong to the superclass, which already saw them in the super call
        // above.
        if (requestCode != REQUEST_CODE_TAKE_PHOTO && requestCode != REQUEST_CODE_SELECT_VIDEO) {
            return;
        }
        Uri uri = null;
        // A cancelled or empty result leaves uri null, which is still delivered below.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The photo screen returns its picture as the intent's data Uri.
                uri = data.getData();
            } else {
                // The video screen returns a VideoBean under "video", and its path becomes a file
                // Uri.
                VideoBean bean = (VideoBean) data.getSerializableExtra("video");
                uri = Uri.fromFile(new File(bean.getPath()));
            }
        }
        // 没有选择时也要回调，页面才能再次选择
        if (mWebView.mUploadCallbackAboveL != null) {
            // mUploadCallbackAboveL takes an array and mUploadCallbackBelow a single Uri. Each is
            // cleared after use so that the same request is never answered twice.
            mWebView.mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mWebView.mUploadCallbackAboveL = null;
        } else if (mWebView.mUploadCallbackBelow != null) {
            mWebView.mUploadCallbackBelow.onReceiveValue(uri);
            mWebView.mUploadCallbackBelow = null;
        }
    }

    /**
     * The page address and the title travel as the plain extras "url" and "title".
     */
    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
