/*
 * Lets the user take a photo with the camera or pick one or more images in the chooser screen,
 * optionally sends a single image through the system crop activity, and reports the final file
 * paths to a PhotoInter callback. Most activities start through
 * PhotoInter.onStartActivityForResult so the host can own the launch. The host must forward every
 * result to onActivityResult, which works as a small state machine keyed by request code. The
 * camera path and the prefix of the capture and crop file names live in fields shared between a
 * launch and its result. That is why two save and restore pairs exist to carry them across
 * activity recreation.
 */
package com.dramevo.www.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ChooseImageActivityV2;
import com.dramevo.www.activity.PermissionsActivity;

import common.tool.PermissionsTools;
import common.tool.StorageTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SelectPhotoUtils {


    /**
     * Host contract: the first method must start the intent and send its result back to
     * onActivityResult with the same code; the second gets the finished paths, as a one-element
     * list for single pick, camera or crop.
     */
    public interface PhotoInter {
        void onStartActivityForResult(Intent intent, int requestCode);

        void onPhotoHandlerComplete(List<String> pictures);
    }

    private PhotoInter mPhotoInter;

    private final static String TAG = "SelectPhotoUtil";
    private Activity mActivity = null;

    /**
     * These codes must differ from the chooser mode indexes, because onActivityResult tests the
     * mode indexes first and they double as request codes.
     */
    private final static int REQUEST_CODE_TAKE_PICTURE = 17;
    private final static int REQUEST_CODE_TAKE_PICTURE_THEN_CROP = 18;
    private final static int REQUEST_CODE_PICTURE_CUT = 19;
    private static final int REQUEST_CODE_PERMISSIONS_ACTIVITY = 20;
    /**
     * 拍照图片路径
     */
    private String mTakePicturePath;

    /**
     * 图片目录
     */
    private String mPictureDicmDir ;
    /**
     * Passed to the chooser as its selection limit; it stays 0 unless setMaxSelectedImages is
     * called.
     */
    private int mMaxSelectedPhotos;

    /**
     * Random UUID shared by the capture and crop file names of one take-and-crop round. It is
     * created lazily and cleared after the crop result is delivered, so the next round gets fresh
     * names.
     */
    private String mAvatarPrefix;


    // 裁剪输出尺寸
    private int mOutputX = 1000;
    private int mOutputY = 1000;

    /**
     * Mode used when either dialog's second item opens the chooser.
     */
    private ChooseImageActivityV2.MODE_TYPE mChooseImageMode = ChooseImageActivityV2.MODE_TYPE.SINGLE;

    public SelectPhotoUtils(Activity mActivity, PhotoInter mPhotoInter) {
        this.mActivity = mActivity;
        this.mPhotoInter = mPhotoInter;
        // All camera and crop files go under this directory; it is resolved once here, and
        // restoreState can replace it.
        mPictureDicmDir = StorageTools.getStorageDirectory(MainApplication.getInstance(), Environment.DIRECTORY_DCIM, false).getPath();
    }

    // 保存当前实例状态
    private static final String SAVE_STATE_PICTURE_DIC_DIR = "pictureDicmDir";
    private static final String SAVE_STATE_TAKE_PICTURE_PATH = "takePicturePath";

    private void toTakePicture() {
        // Asks for both permissions through PermissionsActivity. After they are granted,
        // onActivityResult starts the capture, followed by the crop when one was requested.
        if (PermissionsTools.lacksPermissions(mActivity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // This one is started on mActivity directly, not through PhotoInter, so the host
            // activity itself must receive and forward this result.
            PermissionsActivity.startActivityForResult(mActivity, REQUEST_CODE_PERMISSIONS_ACTIVITY, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            if (isNeedCrop) {
                takePictureThenCrop();
            } else {
                takePicture();
            }
        }
    }

    /**
     * The mode index is the request code, which onActivityResult uses to tell single from multiple
     * picks; nothing starts when no PhotoInter is set.
     */
    public void toChoosePicture(ChooseImageActivityV2.MODE_TYPE mode) {
        if (mPhotoInter != null) {
            Intent intent = new Intent(mActivity, ChooseImageActivityV2.class);
            intent.putExtra(ChooseImageActivityV2.MODE, mode.getIndex());
            intent.putExtra(ChooseImageActivityV2.MAX_SELECTED_NUM, mMaxSelectedPhotos);
            mPhotoInter.onStartActivityForResult(intent, mode.getIndex());
        }
    }

    /**
     * 多选最多可以选取的数量
     */
    public void setMaxSelectedImages(int count) {
        this.mMaxSelectedPhotos = count;
    }

    /**
     * The crop asks for a 1:1 aspect and this size only when both values are positive; a zero or
     * negative value leaves the crop free-form.
     */
    public void setZoomDstSize(int outputX, int outputY) {
        this.mOutputX = outputX;
        this.mOutputY = outputY;
    }


    public void setChooseImageMode(ChooseImageActivityV2.MODE_TYPE mModeType) {
        this.mChooseImageMode = mModeType;
    }

    /**
     * Position 0 starts the camera flow, permission-checked and cropped when isNeedCrop is set;
     * position 1 opens the chooser in the configured mode.
     */
    public void showTakePictureWindow() {
        List<String> showList = new ArrayList<>();
        showList.add(mActivity.getResources().getString(R.string.head_photo_new_take));
        showList.add(mActivity.getResources().getString(R.string.head_photo_new_select));
        DialogUtils.showBottomSelectDialog(mActivity, showList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    toTakePicture();
                } else if (position == 1) {
                    toChoosePicture(mChooseImageMode);
                }
            }
        });
    }

    /**
     * Shows the same two choices with the same actions as showTakePictureWindow.
     */
    public void showTakeAlbumWindow() {
        List<String> showList = new ArrayList<>();
        showList.add(mActivity.getResources().getString(R.string.head_photo_new_take));
        showList.add(mActivity.getResources().getString(R.string.head_photo_new_select));
        DialogUtils.showBottomSelectDialog(mActivity, showList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    toTakePicture();
                } else if (position == 1) {
                    toChoosePicture(mChooseImageMode);
                }
            }
        });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled result leaves mTakePicturePath and mAvatarPrefix
     * untouched. The chooser and permission branches read data, so data must not be null there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooseImageActivityV2.MODE_TYPE.SINGLE.getIndex()) {
                // An empty single path is ignored. For cropping, the file is wrapped in a
                // FileProvider content URI on N and later, where file URIs can't be handed to
                // other apps, and in a file URI before.
                String picture = data.getStringExtra("path");
                if (!TextUtils.isEmpty(picture)) {
                    if (isNeedCrop) {
                        File file = new File(picture);
                        Uri cropUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cropUri = FileProvider.getUriForFile(mActivity, "com.dramevo.www.fileprovider", file);
                        } else {
                            cropUri = Uri.fromFile(file);
                        }

                        startPhotoCrop(cropUri);
                    } else {
                        mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(picture));
                    }
                }
            } else if (requestCode == ChooseImageActivityV2.MODE_TYPE.MULTIPLE.getIndex()) {
                // The list is passed on as read, so it is null if the chooser sent no such extra.
                List<String> pictures = data.getStringArrayListExtra("path");
                mPhotoInter.onPhotoHandlerComplete(pictures);

            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {


                // The path was set in takePicture before the launch; if the activity was recreated
                // meanwhile, it comes back only through restoreState.
                mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(mTakePicturePath));

            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE_THEN_CROP) {
                //裁剪
                Uri  contentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The camera wrote to the file named from mAvatarPrefix;
                    // prepareCaptureImageFile rebuilds that same name, so the prefix must survive
                    // between launch and result.
                    contentUri = FileProvider.getUriForFile(mActivity, "com.dramevo.www.fileprovider", prepareCaptureImageFile());
                }else {
                    contentUri = Uri.fromFile(prepareCaptureImageFile());
                }

                startPhotoCrop(contentUri);

            } else if (requestCode == REQUEST_CODE_PICTURE_CUT) {
                // The crop path is read before the prefix is cleared; in the other order
                // getCropImageFile would make a new random name that points at no file.
                mPhotoInter.onPhotoHandlerComplete(Collections.singletonList(getCropImageFile().getPath()));
                mAvatarPrefix = null;
            } else if (requestCode == REQUEST_CODE_PERMISSIONS_ACTIVITY) {
                // Only a grant starts the capture; a denial ends the flow silently.
                boolean isGrantedPermission = data.getBooleanExtra("com.dramevo.www.permission_granted", false);
                if (isGrantedPermission) {
                    if (isNeedCrop) {
                        takePictureThenCrop();
                    } else {
                        takePicture();
                    }
                }
            }
        }
    }

    /**
     * The path, such as DCIM dir plus "/<millis>.jpg", is stored before the launch so the result
     * branch can report it; the camera writes to the EXTRA_OUTPUT URI.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mTakePicturePath = mPictureDicmDir + File.separator + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(mTakePicturePath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mActivity, "com.dramevo.www.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * The capture goes to "<prefix>-p.jpg"; the FileProvider authority here is built from the
     * package name and ".fileprovider".
     */
    private void takePictureThenCrop() {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri captureImageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureImageUri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationContext().getPackageName() + ".fileprovider", getCaptureImageFile());
        } else {
            captureImageUri = Uri.fromFile(getCaptureImageFile());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
        mPhotoInter.onStartActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PICTURE_THEN_CROP);
    }

    /**
     * 调用系统裁剪
     *
     * @param uri 待裁剪图片
     */
    private void startPhotoCrop(Uri uri) {
        // The crop writes to a file URI for "<prefix>-c.jpg" instead of returning a bitmap in the
        // result intent. With the defaults, the crop asks for a 1:1, 1000x1000 image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        if (mOutputX > 0 && mOutputY > 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", mOutputX);
            intent.putExtra("outputY", mOutputY);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropImageFile()));
        intent.putExtra("return-data", false); // 若为false则表示不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        mPhotoInter.onStartActivityForResult(intent, REQUEST_CODE_PICTURE_CUT);
    }


    private boolean isNeedCrop;

    public void setNeedCrop(boolean needCrop) {
        isNeedCrop = needCrop;
    }


    /**
     * Both names share the prefix: with prefix "abc" the crop file is "abc-c.jpg" and the capture
     * file "abc-p.jpg" in the same directory.
     */
    private File getCropImageFile() {
        if (mAvatarPrefix == null) {
            mAvatarPrefix = UUID.randomUUID().toString();
        }
        return new File(mPictureDicmDir, mAvatarPrefix + "-c.jpg");
    }

    private File getCaptureImageFile() {
        if (mAvatarPrefix == null) {
            mAvatarPrefix = UUID.randomUUID().toString();
        }
        return new File(mPictureDicmDir, mAvatarPrefix + "-p.jpg");
    }

    private File prepareCaptureImageFile() {
        final File file = getCaptureImageFile();
        resaveExifOrientation(file);
        return file;
    }

    /**
     * The orientation defaults to 0 (undefined) when absent; any value other than normal or
     * undefined is written back and saved. A missing file is skipped, and IO errors are printed
     * and swallowed so the crop still starts.
     */
    private void resaveExifOrientation(File out) {
        try {
            if (out.exists()) {
                ExifInterface exif = new ExifInterface(out.getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                if (orientation != ExifInterface.ORIENTATION_NORMAL
                        && orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
                    exif.saveAttributes();
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * 保存当前实例状态
     */
    public Parcelable saveState() {
        // Holds the directory and plain camera path but not mAvatarPrefix, which
        // onSaveInstanceState stores; the host needs both pairs to keep every flow across
        // recreation.
        Bundle state = new Bundle();
        state.putString(SAVE_STATE_PICTURE_DIC_DIR, mPictureDicmDir);
        state.putString(SAVE_STATE_TAKE_PICTURE_PATH, mTakePicturePath);
        return state;
    }

    /**
     * 恢复之前的实例状态
     */
    public void restoreState(Parcelable savedState) {
        if (savedState != null) {
            // The Parcelable must be the Bundle built by saveState, or the cast throws.
            Bundle state = (Bundle) savedState;
            mPictureDicmDir = state.getString(SAVE_STATE_PICTURE_DIC_DIR);
            mTakePicturePath = state.getString(SAVE_STATE_TAKE_PICTURE_PATH);
        }
    }

    /**
     * Called when the activity saves its instance state.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("avatarPrefix", mAvatarPrefix);
    }

    /**
     * Called when the activity restores its instance state.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // savedInstanceState must be non-null; a missing key sets the prefix to null, and a new
        // random name is made on the next use.
        mAvatarPrefix = savedInstanceState.getString("avatarPrefix");
    }
}
