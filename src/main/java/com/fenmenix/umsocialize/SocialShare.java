/*
 * Builds one ACTION_SEND intent from a ShareInfo and starts it toward the app that
 * CheckInstallAppUtil names for the chosen platform. buildText joins the text and link into the
 * text extra, and an image is first inserted into the media store and attached as a stream. With
 * no package, the intent goes through the system chooser. The two WEIXIN entries target fixed
 * activities inside the named package, and any other platform is limited to that package. A
 * missing target ends in a toast instead of an exception.
 */
package com.fenmenix.umsocialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dramevo.www.R;
import com.dramevo.www.utils.CheckInstallAppUtil;
import com.dramevo.www.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a ShareInfo to one platform by handing it to the platform's app with a send intent: the
 * text (and link), plus the image when there is one. WeChat friends and WeChat moments go to
 * WeChat's two share screens; SMS ("other") opens the system share chooser.
 */
public class SocialShare {

    private static final String WEIXIN_SHARE_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WEIXIN_SHARE_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Activity mActivity;

    private SocialShare(Activity activity) {
        mActivity = activity;
    }

    public static SocialShare get(Activity activity) {
        // Returns a new instance on every call; it holds only the activity.
        return new SocialShare(activity);
    }

    public void share(ShareInfo shareInfo, SHARE_MEDIA media) {
        if (mActivity == null || shareInfo == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, buildText(shareInfo));
        if (!TextUtils.isEmpty(shareInfo.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
        }
        Uri imageUri = null;
        // A recycled bitmap counts as no image.
        if (shareInfo.getBitmap() != null && !shareInfo.getBitmap().isRecycled()) {
            // The image goes through the media store, which hands other apps a content uri.
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), shareInfo.getBitmap(), shareInfo.getType(), shareInfo.getText());
            // Each image share adds a new entry to the media store, titled with the type and
            // described with the text. A null uri means the insert failed, and the share goes out
            // as plain text.
            if (uri != null) {
                imageUri = Uri.parse(uri);
            }
        }
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Lets the receiving app read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }

        String packageName = CheckInstallAppUtil.getSharePackage(media);
        try {
            // With no package for the platform, the user picks a target from the system chooser.
            if (packageName == null) {
                mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.share_to)));
                return;
            }
            if (media == SHARE_MEDIA.WEIXIN) {
                intent.setComponent(new ComponentName(packageName, WEIXIN_SHARE_FRIEND));
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                intent.setComponent(new ComponentName(packageName, WEIXIN_SHARE_TIMELINE));
            } else {
                intent.setPackage(packageName);
            }
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("请先安装该应用");
        }
    }

    /**
     * The text followed by the link on its own line, when there is one.
     */
    private static String buildText(ShareInfo shareInfo) {
        // A null text counts as empty, so a link-only share starts with a newline: null text and
        // link L give "\nL".
        String text = shareInfo.getText() == null ? "" : shareInfo.getText();
        if (!TextUtils.isEmpty(shareInfo.getTargetUrl())) {
            text = text + "\n" + shareInfo.getTargetUrl();
        }
        return text;
    }
}
