/*
 * Captures the screen through the platform's media projection consent flow, uploads the captured
 * image, and then offers a bottom share menu whose TALK item leads to the publish screen. The host
 * fragment starts consent through requestScreenShot and must forward its activity results to
 * result, which either runs the capture or, after a login round trip, resumes publishing. The
 * share view is disabled while a capture is in flight and re-enabled when the request is
 * cancelled, when the upload fails or is cancelled, and when the menu is dismissed. mDecorBitmap
 * and mDecorPath carry the latest capture between these callbacks, and recycle releases them.
 */
package com.dramevo.www.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.manager.upload.UploadFileManager;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.manager.upload.inter.OnUploadShareListener;
import com.dramevo.www.widget.dialog.BottomMenu;
import com.fenmenix.umsocialize.ShareInfo;

import java.util.Collections;
import java.util.List;

public class ScreenShot {

    public static final String GUATIAN_TYPE = "guatian";
    public static final String TIANYAN_TYPE = "tianyan";
    public static final String MAP_RAINFALL_TYPE = "map_rainfall";
    public static final String MAP_TEMP_TYPE = "map_temperature";


    /**
     * Request codes the host must pass back unchanged to result, which tells the consent screen
     * apart from the login screen started by launchDecorPublic.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    public static final int REQUEST_CODE_DECOR_PUBLIC = 308;

    private Context mContext;
    private String mDecorPath;
    private Bitmap mDecorBitmap;
    /**
     * Trigger view; its enabled flag keeps a second capture from starting while one is still
     * running.
     */
    private View share;

    public ScreenShot(Context context, View share) {
        this.mContext = context;
        this.share = share;
    }

    /**
     * The trigger is disabled first so repeated taps can't stack consent dialogs; below Lollipop
     * media projection doesn't exist, so a toast is shown and the trigger is enabled again at
     * once.
     */
    public void requestScreenShot(Fragment fragment) {
        share.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.startActivityForResult(createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        } else {
            ToastUtils.showToast("版本过低,无法截屏");
            share.setEnabled(true);
        }
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Intent createScreenCaptureIntent() {
        // The literal is the value of Context.MEDIA_PROJECTION_SERVICE, which is why the
        // WrongConstant lint warning is suppressed.
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) mContext.getSystemService("media_projection");
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    /**
     * On OK with the projection code, the previous capture file is deleted before a new capture,
     * so only one capture file is kept at a time. On OK with the publish code, which comes back
     * from login, publishing resumes with the kept path. A cancel of either request clears both
     * capture fields and enables the trigger.
     */
    public void result(int requestCode, int resultCode, Intent data, final String type, final Fragment fragment) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MEDIA_PROJECTION) {
                FileUtils.deleteFile(mDecorPath);
                // Shotter gets the consent result and data; its onFinish may run after result
                // returns, and it stores the bitmap and path before the upload starts, because
                // uploadPicture and thirdShare read those fields.
                Shotter shotter = new Shotter(mContext, resultCode, data);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(Bitmap bitmap, String filePath) {
                        mDecorBitmap = bitmap;
                        mDecorPath = filePath;
                        uploadPicture(type, fragment);
                    }
                });
            } else if (requestCode == REQUEST_CODE_DECOR_PUBLIC) {
                launchDecorPublic(fragment, mDecorPath);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mDecorBitmap = null;
            mDecorPath = null;
            share.setEnabled(true);
        }
    }

    /**
     * The share menu is shown only after a successful upload; failure and cancel delete the local
     * file and re-enable the trigger, since no menu follows.
     */
    private void uploadPicture(final String type, final Fragment fragment) {
        UploadFileManager.uploadDecorFiles(mContext, Collections.singletonList(mDecorPath), new OnUploadShareListener() {
            @Override
            public void onSuccess(List filesPath, long resourcelId) {
                // url stays empty, so thirdShare always uses the generic share text; the server's
                // resource id becomes the share id.
                String url = "";
                ShareInfo shareInfo = thirdShare(url, String.valueOf(resourcelId));
                BottomMenu bottomMenu = DialogUtils.showBottomMenu(fragment.getActivity(), shareInfo, new BottomMenu.OnSettingItemClickListener() {
                    @Override
                    public void onSettingItemClick(BottomMenu.BOTTOM_MENU_ITEM menuItem) {

                        if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.TALK) {
                            launchDecorPublic(fragment, mDecorPath);
                        }
                    }
                });
                // Cancelling the menu discards the capture file, while a plain dismiss only
                // re-enables the trigger and keeps mDecorPath for a later publish.
                bottomMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FileUtils.deleteFile(mDecorPath);
                        share.setEnabled(true);
                    }
                });
                bottomMenu.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        share.setEnabled(true);
                    }
                });
            }

            @Override
            public void onFail(List filePath) {
                FileUtils.deleteFile(mDecorPath);
                share.setEnabled(true);
            }

            @Override
            public void onCancel(List filePath) {
                FileUtils.deleteFile(mDecorPath);
                share.setEnabled(true);
            }
        }, type, share);
    }


    /**
     * The text embeds url only when it is non-empty. The image prefers the in-memory bitmap, then
     * decodes the file; with neither present, ShareInfo gets a null bitmap.
     */
    private ShareInfo thirdShare(String url, String flowerId) {
        String text;
        if (TextUtils.isEmpty(url)) {
            text = mContext.getString(R.string.share_app);
        } else {
            text = String.format(mContext.getString(R.string.guatian_prompt_share), url);
        }
        Bitmap shareBpm = null;
        if (mDecorBitmap != null) {
            shareBpm = mDecorBitmap;
        } else if (!TextUtils.isEmpty(mDecorPath)) {
            shareBpm = BitmapFactory.decodeFile(mDecorPath);
        }
        return new ShareInfo(shareBpm, flowerId,
                text, "Decor");
    }

    /**
     * Logged-out users go to login with the publish request code, so result calls back in here on
     * return. Logged-in users publish the path as a new upload in DEFAULT state, or get an empty
     * publish screen when the path is null or empty.
     */
    public void launchDecorPublic(Fragment fragment, String decorPath) {
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(mContext.getString(R.string.please_login));
            Intent intent = new Intent(mContext, MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
            fragment.startActivityForResult(intent, REQUEST_CODE_DECOR_PUBLIC);
        } else if (!TextUtils.isEmpty(decorPath)) {
            UploadBean uploadBean = new UploadBean(decorPath);
            uploadBean.setState(UploadState.DEFAULT);
            PublishActivity.launcherOfGuatian(mContext,uploadBean,"");
        } else {
            PublishActivity.launcherPublish(mContext);
        }
    }

    /**
     * Frees the bitmap's pixels and deletes the capture file, but leaves both fields set, so the
     * bitmap must not be drawn or shared after this.
     */
    public void recycle(){
        if (mDecorBitmap != null) {
            mDecorBitmap.recycle();
        }
        FileUtils.deleteFile(mDecorPath);
    }


}
