/*
 * Shows one picture in two zoomable image views, a thumbnail and a full image, and optionally
 * animates it in from, and back out to, the source view's position given by the picture's
 * image-view info. onCreateView starts a chain that runs in order: loadDefaultCache, then on a
 * cache miss loadThumbnailCache and loadStartThumb, then loadThumbNetwork if needed, then
 * thumbnailDisplay and thumbDisplayEnd, which downloads the full image through loadDefaultNetwork.
 * updateUIState chooses which of the three views is visible and records mState, which onSelected
 * uses to retry a failed download. A long press offers saving or viewing the source image, going
 * through a runtime storage-permission request when needed. The Options must be given through
 * newInstance or setOptions before the view is created.
 */
package com.dramevo.www.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.inter.OnSelectedListener;
import com.dramevo.www.inter.ShowPhotoCallBack;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.GlideUtils;
import com.dramevo.www.utils.ImageUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.deform.OnAnimListener;
import com.dramevo.www.widget.deform.PhotoImageView;
import com.dramevo.www.widget.deform.PictureBean;

import common.tool.ImageTools;
import common.tool.PermissionsTools;
import common.tool.StorageTools;
import common.tool.SystemTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dorrenex.http.glide.NetworkDisablingLoader;

@SuppressWarnings("ALL")
public class OnlineImageFragment extends Fragment implements OnSelectedListener, View.OnLongClickListener, View.OnClickListener {

    /**
     * Settings the host passes in before the view is created. They are read from onCreateView
     * onwards and held by reference.
     */
    public static class Options {

        public PictureBean pictureBean;
        public boolean isNeedEnterExitAnim;
        public boolean isFirstEnter;
        public boolean isNeedSaveAble;
        public ShowPhotoCallBack showPhotoCallBack;
    }

    private View root = null;

    private PhotoImageView mThumbnailZpv;
    private PhotoImageView mDefaultZpv;
    private ProgressBar mLoadPB;

    /**
     * Set by exit so the host can ask through isExiting() whether the exit animation has begun.
     * Nothing shown here sets it back to false.
     */
    private boolean isExiting = false;

    private static final int ANIM_IN_TIME = 200;

    private Options mOptions;

    /**
     * True only when the enter animation applies to this instance. It gates the animation in
     * thumbnailDisplay and defaultDisplay, and the host notice in loadThumbNetwork's failure path.
     */
    private boolean isFirstAnim = false;

    /**
     * Each request code sends onRequestPermissionsResult back to the action that asked.
     * mPermissionTempUrl is a single slot that holds that action's URL while the dialog is open,
     * so a later request overwrites it.
     */
    private static final int REQUEST_CODE_SAVE = 52;
    private static final int REQUEST_CODE_LOOK = 53;
    private static final int REQUEST_CODE_DOWNLOAD = 54;
    private String mPermissionTempUrl;

    /**
     * Target decode size for full images. It is the screen size, or 720x1080 for any dimension the
     * screen reports as zero or less.
     */
    private int mBitmapWidth;
    private int mBitmapHeight;

    /**
     * Makes the enter animation set up at most once per instance, even if onCreateView runs again.
     */
    private boolean isStarted;

    /**
     * Static, so it is shared by every instance and set each time loadDefaultCache runs. The enter
     * animation plays only if the cache result arrives within WAIT_TIME ms. For example, a result
     * 150 ms after the lookup animates; one after 250 ms shows at once.
     */
    private static long mStartTime;
    private static final long WAIT_TIME = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both image views and the progress bar are found here, and updateUIState refuses to act
        // until they exist.
        root = inflater.inflate(R.layout.fragment_zoom_image, container, false);

        Rect rect = SystemTools.getScreen(MainApplication.getInstance());

        // The fallback sizes keep SimpleTarget from getting a non-positive size.
        mBitmapWidth = rect.width() > 0 ? rect.width() : 720;
        mBitmapHeight = rect.height() > 0 ? rect.height() : 1080;

        mLoadPB = (ProgressBar) root.findViewById(R.id.load_pb);
        mThumbnailZpv = (PhotoImageView) root.findViewById(R.id.thumbnail_zpv);
        mDefaultZpv = (PhotoImageView) root.findViewById(R.id.default_zpv);

        // Only the full-image view takes zoom gestures and long presses. The thumbnail gets a
        // click listener later, in thumbDisplayEnd.
        mThumbnailZpv.disEnable();
        mDefaultZpv.enable();

        mDefaultZpv.setOnClickListener(this);
        mDefaultZpv.setOnLongClickListener(this);

        if (mOptions != null && mOptions.pictureBean != null) {
            String thumbnailImage = mOptions.pictureBean.getThumbnailPath();
            // With no thumbnail path the cache chain is skipped. The full image loads straight
            // into mDefaultZpv, with no enter animation and no host callback.
            if (TextUtils.isEmpty(thumbnailImage)) {
                updateUIState(STATE.DEFAULT);
                NbzGlide.with(getContext()).load(mOptions.pictureBean.getDefaultPath()).fitCenter().into(mDefaultZpv);
            } else {
                // All three branches run loadDefaultCache. They differ only in whether isFirstAnim
                // is set and the animation time is fixed.
                if(mOptions.isNeedEnterExitAnim) {
                    if (!isStarted && mOptions.isFirstEnter) {
                        isFirstAnim = true;
                        isStarted = true;
                        mThumbnailZpv.setAnimTime(ANIM_IN_TIME);
                        mDefaultZpv.setAnimTime(ANIM_IN_TIME);
                        loadDefaultCache();
                    } else {
                        isFirstAnim = false;
                        loadDefaultCache();
                    }
                }else {
                    loadDefaultCache();
                }
            }
        }

        return root;
    }

    public void setOptions(Options options) {
        this.mOptions = options;
    }

    /**
     * Each loader checks this because Glide callbacks can arrive after the fragment has lost its
     * context.
     */
    private boolean isNoLoadPhoto(){
        return getContext() == null || mOptions == null || mOptions.pictureBean == null;
    }

    public boolean isExiting() {
        return isExiting;
    }

    /**
     * The enter animation plays only when animation is enabled, this is the first animated entry,
     * and the cache answered within WAIT_TIME. Every path ends in thumbDisplayEnd, after the
     * animation if there is one.
     */
    private void thumbnailDisplay(){
        if(mOptions != null && mOptions.isNeedEnterExitAnim) {
            if (isFirstAnim) {
                if (System.currentTimeMillis() - mStartTime < WAIT_TIME && mThumbnailZpv != null) {
                    mThumbnailZpv.animFrom(mOptions.pictureBean.getImageViewInfo(), new OnAnimListener() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            settingActivityUI(true, true);
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            thumbDisplayEnd();
                        }
                    });
                } else {
                    thumbDisplayEnd();
                }
            } else {
                thumbDisplayEnd();
            }
        }else {
            thumbDisplayEnd();
        }
    }

    /**
     * Shows the host's UI without animation, then starts the full-image download over the
     * thumbnail.
     */
    private void thumbDisplayEnd(){
        settingActivityUI(true, false);

        loadDefaultNetwork();

        if (mThumbnailZpv != null) {
            mThumbnailZpv.setOnClickListener(this);
        }
    }

    /**
     * Unlike thumbnailDisplay, no download follows, because the full image is already shown. When
     * animation is on but isFirstAnim is false, the host is not notified here.
     */
    private void defaultDisplay(){
        if(mOptions != null && mOptions.isNeedEnterExitAnim) {
            if (isFirstAnim) {
                if (System.currentTimeMillis() - mStartTime < WAIT_TIME && mDefaultZpv != null) {
                    mDefaultZpv.animFrom(mOptions.pictureBean.getImageViewInfo(), new OnAnimListener() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            settingActivityUI(true, true);
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();

                            settingActivityUI(true, false);

                        }
                    });
                } else {
                    settingActivityUI(true, false);
                }
            }
        }else {
            settingActivityUI(true, false);
        }
    }

    /**
     * Posted through a new Handler on the calling thread's looper, so the host callback runs after
     * the current work. mOptions is read again when it runs.
     */
    private void settingActivityUI(final boolean isShown, final boolean isAnim){
        if (getActivity() != null && mOptions != null && mOptions.showPhotoCallBack != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mOptions.showPhotoCallBack.onHostCallBack(isShown, isAnim);
                }
            });
        }
    }

    /**
     * Records the start time for the WAIT_TIME check, then asks GlideUtils whether the full image
     * is cached at screen size. A hit shows it at once; a miss or a read failure falls back to the
     * thumbnail chain.
     */
    private void loadDefaultCache(){
        mStartTime = System.currentTimeMillis();
        if(!isNoLoadPhoto()) {
            GlideUtils.existInCacheListener(getContext(), mOptions.pictureBean.getDefaultPath(), mBitmapWidth, mBitmapHeight, new GlideUtils.OnExistCacheListener() {
                @Override
                public void onNoExistCache() {
                    loadThumbnailCache();
                }

                @Override
                public void onExistCache(Bitmap resource) {
                    // updateUIState returns false while any view field is still null, and then
                    // nothing is drawn.
                    if (updateUIState(STATE.DEFAULT)) {
                        mDefaultZpv.setImageBitmap(resource);
                        defaultDisplay();
                    }
                }

                @Override
                public void onExistCacheLoadFail(Exception e) {
                    loadThumbnailCache();
                }
            });
        }
    }

    private void loadThumbnailCache(){
        if(!isNoLoadPhoto()) {
            // This lookup passes no size. Both a miss and a failure hand null to loadStartThumb,
            // which treats null as "download the thumbnail".
            GlideUtils.existInCacheListener(getContext(), mOptions.pictureBean.getThumbnailPath(), new GlideUtils.OnExistCacheListener() {
                @Override
                public void onNoExistCache() {
                    loadStartThumb(null);
                }

                @Override
                public void onExistCache(Bitmap resource) {
                    loadStartThumb(resource);
                }

                @Override
                public void onExistCacheLoadFail(Exception e) {
                    loadStartThumb(null);
                }
            });
        }
    }

    /**
     * A non-null bitmap is a cached thumbnail and is shown directly. A null bitmap goes to the
     * network load.
     */
    private void loadStartThumb(Bitmap resource){
        if(!isNoLoadPhoto()) {
            if (resource == null) {
                loadThumbNetwork();
            } else {
                if (updateUIState(STATE.THUMBNAIL)) {
                    mThumbnailZpv.setImageBitmap(resource);
                    thumbnailDisplay();
                }
            }
        }
    }

    /**
     * Downloads the thumbnail. On failure it goes straight to the full-image download, first
     * showing the host's UI without animation if this was the animated entry.
     */
    private void loadThumbNetwork(){
        if(!isNoLoadPhoto()) {
            Glide.with(getContext()).load(mOptions.pictureBean.getThumbnailPath()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (updateUIState(STATE.THUMBNAIL)) {
                        mThumbnailZpv.setImageBitmap(resource);
                        thumbnailDisplay();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);

                    if (isFirstAnim) {
                        settingActivityUI(true, false);
                    }

                    loadDefaultNetwork();
                }
            });
        }
    }

    /**
     * Switches to LOADING, which shows the thumbnail with the progress bar. Success switches to
     * DEFAULT.
     */
    private void loadDefaultNetwork(){
        if(!isNoLoadPhoto()) {
            updateUIState(STATE.LOADING);
            Glide.with(getContext()).load(mOptions.pictureBean.getDefaultPath()).asBitmap().into(new SimpleTarget<Bitmap>(mBitmapWidth, mBitmapHeight) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (updateUIState(STATE.DEFAULT)) {
                        mDefaultZpv.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A ForcedFailureException from NetworkDisablingLoader gives no toast and no
                    // state change, so mState stays LOADING. Any other failure sets DEFAULT_FAIL,
                    // which onSelected retries.
                    boolean isShow = !(e instanceof NetworkDisablingLoader.ForcedFailureException);
                    if (isShow){
                        updateUIState(STATE.DEFAULT_FAIL);
                        ToastUtils.showShortToast(R.string.download_picture_failed);
                    }
                }
            });
        }
    }

    /**
     * Returns the save-location file for the URL only when that file exists. An empty URL, or no
     * file on disk, gives null.
     */
    private File getLocalFile(String url){
        File result = null;
        if(!TextUtils.isEmpty(url)){
            File localFile = FileUtils.getLookSaveFile(url);
            if(localFile != null && localFile.exists()){
                result = localFile;
            }
        }

        return result;
    }

    /**
     * Called when this page is selected. It retries the full download only after a failure other
     * than a forced one. A null root means the view was never created.
     */
    @Override
    public void onSelected() {
        if (root != null) {
            if (mState == STATE.DEFAULT_FAIL) {
                loadDefaultNetwork();
            }
        }
    }

    /**
     * Starts as THUMBNAIL, so onSelected does nothing until a real failure sets DEFAULT_FAIL.
     */
    private STATE mState = STATE.THUMBNAIL;

    private enum STATE {
        THUMBNAIL, DEFAULT, LOADING, DEFAULT_FAIL;
    }

    /**
     * THUMBNAIL and DEFAULT_FAIL show only the thumbnail. LOADING shows the thumbnail and the
     * progress bar. DEFAULT shows only the full image.
     */
    private boolean updateUIState(STATE state) {
        if (mThumbnailZpv == null || mLoadPB == null || mDefaultZpv == null) {
            return false;
        }

        mState = state;
        if (mState == STATE.THUMBNAIL || mState == STATE.DEFAULT_FAIL) {
            mThumbnailZpv.setVisibility(View.VISIBLE);
            mLoadPB.setVisibility(View.GONE);
            mDefaultZpv.setVisibility(View.GONE);
        } else if (mState == STATE.LOADING) {
            mThumbnailZpv.setVisibility(View.VISIBLE);
            mLoadPB.setVisibility(View.VISIBLE);
            mDefaultZpv.setVisibility(View.GONE);
        } else {
            mThumbnailZpv.setVisibility(View.GONE);
            mLoadPB.setVisibility(View.GONE);
            mDefaultZpv.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Animates back whichever view holds an image, preferring the full image, and gestures are
     * disabled before it moves. With no image, no image-view info, or animation off, the callback
     * runs at once. These direct paths call completeCallBack without a null check, and mLoadPB
     * must already exist when a picture is set.
     */
    public void exit(final Runnable completeCallBack) {
        isExiting = true;
        if (mOptions != null && mOptions.pictureBean != null) {
            mLoadPB.setVisibility(View.GONE);
            if(mOptions.isNeedEnterExitAnim) {
                if (mOptions.pictureBean.getImageViewInfo() != null) {
                    if (mDefaultZpv.getDrawable() == null) {
                        if (mThumbnailZpv.getDrawable() != null) {
                            exitAnim(mThumbnailZpv, completeCallBack);
                        } else {
                            completeCallBack.run();
                        }
                    } else {
                        mDefaultZpv.disEnable();
                        exitAnim(mDefaultZpv, completeCallBack);
                    }

                } else {
                    completeCallBack.run();
                }

            }else {
                completeCallBack.run();
            }
        } else {
            completeCallBack.run();
        }
    }

    /**
     * Tells the host to hide its UI as the animation starts. The completion callback runs only
     * after the view reaches the source position.
     */
    private void exitAnim(PhotoImageView view, final Runnable completeCallBack){
        view.animTo(mOptions.pictureBean.getImageViewInfo(), new OnAnimListener() {

            @Override
            public void onStart() {
                super.onStart();
                settingActivityUI(false, false);
            }

            @Override
            public void onEnd() {
                super.onEnd();

                if (completeCallBack != null) {
                    completeCallBack.run();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Clicks on either image are passed to the host, which decides what a tap does.
        if(v.getId() == R.id.thumbnail_zpv || v.getId() == R.id.default_zpv){
            if(mOptions != null && mOptions.showPhotoCallBack != null){
                mOptions.showPhotoCallBack.onPhotoClick(v);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The menu has a single item, so position 0 is the save action. For HANDLE_TYPE.ALL the
        // full image is saved. Otherwise the source image is viewed if it is already on disk, or
        // else downloaded and then viewed.
        if(!isNoLoadPhoto() && mOptions.isNeedSaveAble) {
            List<String> list = new ArrayList<String>();

            list.add(getResources().getString(R.string.save_picture));

            DialogUtils.showBottomSelectDialog(getActivity(), list, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        if (PictureBean.HANDLE_TYPE.ALL.equals(mOptions.pictureBean.getHandleType())) {
                            saveImagePermission(mOptions.pictureBean.getDefaultPath());
                        } else {
                            String sourceUrl = mOptions.pictureBean.getSourcePath();
                            if (isExistFile(sourceUrl)) {
                                lookSourceImagePermission(sourceUrl);
                            } else {
                                downloadImagePermission(sourceUrl);
                            }
                        }
                    }
                }
            });
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * True only for a non-empty path whose save file already exists on disk.
     */
    private boolean isExistFile(String path){
        boolean result = false;
        if(!TextUtils.isEmpty(path)){
            File file = getLocalFile(path);
            if(file != null && file.exists()){
                result = true;
            }
        }

        return result;
    }

    /**
     * If the write permission is missing, the URL is stored and the action resumes in
     * onRequestPermissionsResult. Otherwise the save runs at once.
     */
    private void saveImagePermission(String url) {
        if (PermissionsTools.lacksPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPermissionTempUrl = url;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SAVE);
        } else {
            saveImage(url);
        }
    }

    /**
     * Same pattern as saveImagePermission, needing write access and resuming as a download.
     */
    private void downloadImagePermission(String url) {
        if (PermissionsTools.lacksPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPermissionTempUrl = url;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_DOWNLOAD);
        } else {
            downloadImage(url);
        }
    }

    /**
     * Needs read access, because it only loads a file that was already saved.
     */
    private void lookSourceImagePermission(String url) {
        if (PermissionsTools.lacksPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mPermissionTempUrl = url;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_LOOK);
        } else {
            lookSourceImage(url);
        }
    }

    /**
     * A file already at the save location only triggers a "saved" toast. Otherwise the image is
     * saved there, and the success message names the save directory, worded by whether external
     * storage is present.
     */
    private void saveImage(String url) {
        File file = getLocalFile(url);
        if(file != null && file.exists()){
            ToastUtils.showShortToast(MainApplication.getInstance().getString(R.string.saved_picture));
        }else {
            ToastUtils.showShortToast(R.string.save_picture_start);
            ImageUtils.saveImage(getContext(), url, FileUtils.getLookSaveFile(url), new ImageTools.OnSaveListener() {
                @Override
                public void onSave(boolean result) {
                    if (result) {
                        String tip;
                        if (StorageTools.haveExternalStorage()) {
                            tip = MainApplication.getInstance().getString(R.string.format_save_success_SD, FileUtils.LOOK_PHOTO_SAVE_DIR);
                        } else {
                            tip = MainApplication.getInstance().getString(R.string.format_save_success_phone, FileUtils.LOOK_PHOTO_SAVE_DIR);
                        }
                        ToastUtils.showLongToast(tip);
                    } else {
                        ToastUtils.showShortToast(R.string.save_fail);
                    }
                }
            });
        }
    }

    /**
     * Always downloads to the save location. On success it shows the result in the full-image view
     * through lookSourceImage.
     */
    private void downloadImage(final String url) {

        ToastUtils.showShortToast(R.string.download_source_picture_start);

        ImageUtils.saveImage(getContext(), url, FileUtils.getLookSaveFile(url), new ImageTools.OnSaveListener() {
            @Override
            public void onSave(boolean result) {
                if (result) {
                    String tip;
                    if (StorageTools.haveExternalStorage()) {
                        tip = MainApplication.getInstance().getString(R.string.format_download_source_picture_success_SD, FileUtils.LOOK_PHOTO_SAVE_DIR);
                    } else {
                        tip = MainApplication.getInstance().getString(R.string.format_download_source_picture_success_phone, FileUtils.LOOK_PHOTO_SAVE_DIR);
                    }
                    ToastUtils.showShortToast(tip);
                    lookSourceImage(url);
                } else {
                    ToastUtils.showShortToast(R.string.download_source_picture_failed);
                }
            }
        });
    }

    /**
     * Loads the saved file at screen size into mDefaultZpv. mState and view visibility are left
     * unchanged.
     */
    private void lookSourceImage(String url) {
        if(mDefaultZpv != null && getContext() != null) {
            File file = FileUtils.getLookSaveFile(url);
            if (file != null) {
                Glide.with(getContext()).load(file.getPath()).asBitmap().into(new SimpleTarget<Bitmap>(mBitmapWidth, mBitmapHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (mDefaultZpv != null) {
                            mDefaultZpv.setImageBitmap(resource);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs only when a URL is pending and every requested permission was granted. A denial
        // does nothing.
        if (!TextUtils.isEmpty(mPermissionTempUrl) && PermissionsTools.hasAllPermissionsGranted(grantResults)) {
            switch (requestCode) {
                case REQUEST_CODE_SAVE:
                    saveImage(mPermissionTempUrl);
                    break;
                case REQUEST_CODE_LOOK:
                    lookSourceImage(mPermissionTempUrl);
                    break;
                case REQUEST_CODE_DOWNLOAD:
                    downloadImage(mPermissionTempUrl);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending load into mDefaultZpv, then clears Glide's memory cache, which Glide
        // shares across the app.
        Glide.clear(mDefaultZpv);
        Glide.get(getContext()).clearMemory();
        super.onDestroy();
    }

    /**
     * The options are kept only in a field, not in the arguments Bundle.
     */
    public static OnlineImageFragment newInstance(Options options) {
        OnlineImageFragment zif = new OnlineImageFragment();
        zif.setOptions(options);

        return zif;
    }
}
