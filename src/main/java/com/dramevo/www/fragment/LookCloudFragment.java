/*
 * Camera screen for photographing the sky: it runs a `SimpleCamera` preview, takes a picture or
 * accepts a gallery pick, stores the result and its metadata in `DataHolder`, and then opens
 * `DiscernActivity`. While resumed, the accelerometer and magnetic sensors feed a roll angle into
 * `onAngleChanged`. That method sets `isHeavenlyMode`, which decides whether "targetDirection" is
 * saved as 1 or 2. The preview starts 300 ms after `onResume` and whenever the page becomes
 * visible, and the camera is released when the page is hidden. Bitmaps from the last capture are
 * recycled in `onDestroy`.
 */
package com.dramevo.www.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.activity.ChooseImageActivityV2;
import com.dramevo.www.activity.DiscernActivity;
import com.dramevo.www.data.DataHolder;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.BlurTransformation;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.sensor.RotationVectorChecker;
import com.fenmenix.iflowercamera.RotateDetector;
import com.fenmenix.iflowercamera.SimpleCamera;

import java.io.File;
import java.util.UUID;

/**
 * 我可以看见云彩的fragment
 */

public class LookCloudFragment extends Fragment {
    private static final String TAG = "LookCloudFragment";

    /**
     * Fixed size in pixels, used both as the camera's destination size and as the crop intent's
     * output size.
     */
    private static final int FIX_WIDTH_SIDE = 525;
    private static final int FIX_HEIGHT_SIDE = 901;

    @BindView(R.id.simpleCamera)
    SimpleCamera mCameraView;

    @BindView(R.id.flashMode)
    ImageView mFlashModeImageView;

    @BindView(R.id.rl_keep_screen_on)
    RelativeLayout mKeepScreenOnView;

    BlurTransformation mBlurTransformation;

    /**
     * Index-aligned with `FLASH_MODE_DRAWABLE`: `mCurrentFlashMode` selects the camera mode string
     * and its icon from the same position.
     */
    private static final String[] FLASH_MODE = {
            "off",
            "on",
            "auto"
    };

    private static final int[] FLASH_MODE_DRAWABLE = {
            R.drawable.flash_mode_off,
            R.drawable.flash_mode_on,
            R.drawable.flash_mode_auto
    };

    /**
     * Index into the two flash arrays; it starts at 0, which is "off".
     */
    private int mCurrentFlashMode;

    private Unbinder mUnbinder;
    private boolean mIsDestory = false;

    /**
     * Created with the constructing thread's looper. It runs the delayed preview start and the
     * `hideModeLayout` timer.
     */
    private Handler handler = new Handler();

    public static LookCloudFragment newInstance() {
        return new LookCloudFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_cloud, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mCameraView.setDstSize(FIX_WIDTH_SIDE, FIX_HEIGHT_SIDE);
        mCameraView.setPictureQuality(2);

        mBlurTransformation = new BlurTransformation(getActivity(), 10.0F);

        resizeCamera();
        // The modulo keeps the index inside the three-entry array, so an out-of-range value still
        // maps to a valid icon.
        mFlashModeImageView.setImageResource(FLASH_MODE_DRAWABLE[mCurrentFlashMode % FLASH_MODE_DRAWABLE.length]);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // mCameraView可能还未绑定
        if (null != mCameraView) {
            // Becoming visible starts the preview. Becoming hidden releases the camera so another
            // page can use it.
            if (isVisibleToUser) {
                startCameraPreview();
            } else {
                mCameraView.releaseCamera();
            }
        }
    }


    private void resizeCamera() {
        mCameraView.setDstSize(FIX_WIDTH_SIDE, FIX_HEIGHT_SIDE);
        mCameraView.setPictureQuality(2);
        // Applies the current flash mode, with the same modulo guard used for the icon.
        mCameraView.setFlashMode(FLASH_MODE[mCurrentFlashMode % FLASH_MODE.length]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new detector is built on every start, and its degree listener does nothing. `onResume`
        // feeds it the orientation changes reported by the camera view.
        mRotateDetector = new RotateDetector(new RotateDetector.RotationDegreeListener() {
            @Override
            public void onRotationDegreeChanged(int degree) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the preview and stops sensor updates. `onResume` shows the preview again and
        // re-registers both sensors.
        mCameraView.setVisibility(View.GONE);
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.setVisibility(View.VISIBLE);
        mCameraView.setOrientationChangedListener(new RotateDetector.OrientationChangedListener() {
            @Override
            public void onOrientationChanged(int rotation) {
                mRotateDetector.onRotated(rotation);
            }
        });
        // The preview start is delayed 300 ms rather than started directly in `onResume`.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCameraPreview();
            }
        }, 300);

        // Uses `getContext()`, which is non-null while the fragment is resuming.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        new RotationVectorChecker(sensorManager);
        mAccelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors report to the same listener at UI rate, and each event refreshes the
        // orientation calculation.
        sensorManager.registerListener(sensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorEventListener, mMagneticFieldSensor, SensorManager.SENSOR_DELAY_UI);
    }

    private SensorManager sensorManager;
    private Sensor mAccelerometerSensor;
    private Sensor mMagneticFieldSensor;
    /**
     * Latest accelerometer and magnetometer readings. Both are zero-filled until their first
     * events arrive.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    private float[] r = new float[9];
    private float[] values = new float[3];
    /**
     * `isHeavenlyMode` is the accepted mode, `currHeavenlyMode` is the mode read from the latest
     * angle, and `startTime` is when the mode last switched.
     */
    private boolean isHeavenlyMode = false;
    private boolean currHeavenlyMode = false;
    private long startTime = 0L;

    private SensorEventListener sensorEventListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Copied because the framework may reuse the event's array. Each event updates
                    // only one array, and the other keeps its last reading.
                    accValues = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magValues = event.values.clone();
                    break;
            }
            float[] R = new float[9];
            float[] values = new float[3];
            // `getOrientation` yields azimuth, pitch and roll in radians, in that order, from the
            // rotation matrix built from both readings.
            SensorManager.getRotationMatrix(R, null, accValues, magValues);
            SensorManager.getOrientation(R, values);
            float azimuth = values[0];
            float pitchAngle = values[1];
            float rollAngle = values[2];

            onAngleChanged(rollAngle, pitchAngle, azimuth);


        }
    };


    private Runnable hideModeLayout = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Uses a dead band. A roll above 110° means sky mode, below 70° means normal, and anything
     * between changes nothing. For example, roll 1.98 rad ≈ 113° sets true, while 1.5 rad ≈ 86°
     * returns early.
     */
    private void onAngleChanged(float rollAngle, float pitchAngle, float azimuth) {
        if (Math.abs(Math.toDegrees(rollAngle)) > 110) {
            currHeavenlyMode = true;
        } else if (Math.abs(Math.toDegrees(rollAngle)) < 70) {
            currHeavenlyMode = false;
        } else {
            return;
        }

        if (isHeavenlyMode != currHeavenlyMode) {
            // A change is accepted only if more than 1000 ms have passed since the last accepted
            // switch. A change refused here is checked again on the next sensor event, because
            // `currHeavenlyMode` still differs.
            if (System.currentTimeMillis() - startTime > 1000) {
                isHeavenlyMode = currHeavenlyMode;
                startTime = System.currentTimeMillis();
                if (isHeavenlyMode) {
                    // Either way, any pending `hideModeLayout` is cancelled and scheduled to run 3
                    // s from now.
                    handler.removeCallbacks(hideModeLayout);
                    handler.postDelayed(hideModeLayout, 3000);
                } else {
                    handler.removeCallbacks(hideModeLayout);
                    handler.postDelayed(hideModeLayout, 3000);
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private String cropUrl;

    RotateDetector mRotateDetector;

    @Override
    public void onDestroy() {
        super.onDestroy();

        mIsDestory = true;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (null != mBlurTransformation) {
            mBlurTransformation.destroy();
            mBlurTransformation = null;
        }

        // Frees the memory of the three bitmaps kept from the last capture.
        if (null != mSrcBitmap) {
            mSrcBitmap.recycle();
            mSrcBitmap = null;
        }

        if (mCropBitmap != null) {
            mCropBitmap.recycle();
            mCropBitmap = null;
        }
        if (mScaleBitmap != null) {
            mScaleBitmap.recycle();
            mScaleBitmap = null;
        }
    }

    private Bitmap mSrcBitmap;
    private Bitmap mCropBitmap;
    private Bitmap mScaleBitmap;

    private String mCropPath;

    public void tackPicClick(final View takePictureBtn) {
        // The button stays disabled until the loading dialog is dismissed. The dismiss listener
        // then re-enables it, resumes scanning and restores keep-screen-on.
        takePictureBtn.setClickable(false);

        updateUIView(false);

        // Stored in a field because the capture callback checks and dismisses this same dialog.
        dialog = DialogUtils.createLoadingDialog(getContext());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                takePictureBtn.setClickable(true);
                if (null != mCameraView) {
                    mCameraView.setScan(true);
                }

                updateUIView(true);
            }
        });

        // 7: 原图、裁剪图和缩放图
        mCameraView.takePicture(7, new SimpleCamera.BitmapCallback<Bitmap[]>() {

            @Override
            public void onResult(Bitmap[] bitmaps) {
                // When the camera returns null, nothing is done here.
                if (null != bitmaps) {

                    // The array order follows the capture request: source, cropped, then scaled.
                    mSrcBitmap = bitmaps[0];
                    mCropBitmap = bitmaps[1];
                    mScaleBitmap = bitmaps[2];

                    if (mSrcBitmap != null) {
                        DataHolder.getInstance().save("SrcBitmap", mSrcBitmap);

                        // "targetDirection" is 1 in sky mode and 2 otherwise; the crop path saves
                        // 0. "ImageSource" 2 marks a camera capture.
                        if (isHeavenlyMode) {
                            DataHolder.getInstance().save("targetDirection", 1);
                        } else {
                            DataHolder.getInstance().save("targetDirection", 2);
                        }

                        DataHolder.getInstance().save("ImageSource", 2);
                        // The analysis screen is opened only while the dialog is still showing.
                        // Dismissing it also fires the listener that restores the button and the
                        // UI.
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                            DiscernActivity.launcher(getContext());
                        }
                    } else {
                        // Shown when the source bitmap is missing from the result.
                        ToastUtils.showToast(getString(R.string.pic_analysis_fail));
                    }
                }
            }
        });
    }

    @OnClick(R.id.flashMode)
    void changeSplashMode() {
        // Cycles 0 → 1 → 2 → 0 (off, on, auto). The camera, the icon and the stored preference are
        // all updated to the same index.
        mCurrentFlashMode = (mCurrentFlashMode + 1) % FLASH_MODE_DRAWABLE.length;
        mCameraView.setFlashMode(FLASH_MODE[mCurrentFlashMode]);
        // 设置背景
        mFlashModeImageView.setImageResource(FLASH_MODE_DRAWABLE[mCurrentFlashMode]);
        DataCenter.getInstance().setCameraFlashModel(mCurrentFlashMode);
    }

    /**
     * 开始加载相机
     */
    private void startCameraPreview() {
        if (null != mCameraView) {
            mCameraView.startPreview();
        }
        // Called even without a camera view; `showTakePicUI` acts only when the fragment is
        // resumed.
        showTakePicUI();
    }

    public void showTakePicUI() {
        // The visibility hint can arrive while paused, so the UI is updated only once resumed.
        if (isResumed()) {
            updateUIView(true);
            mCameraView.setVisibility(View.VISIBLE);
        }
    }

    private void updateUIView(boolean showTackPic) {
        // The flash view and the keep-screen-on view are bound and cleared together, so a non-null
        // flash view means the layout is bound. The screen is kept on only while the take-picture
        // UI is active.
        if (null != mFlashModeImageView) {
            mKeepScreenOnView.setKeepScreenOn(showTackPic);
        }
    }

    /**
     * 相册的图片路径
     */
    private String imagePath;

    /**
     * 相册选图和裁剪的请求码
     */
    public static final int REQUEST_CODE_PICK = 2;
    /**
     * Request codes used to tell apart the gallery and crop results in `onActivityResult`.
     */
    public static final int REQUEST_CODE_CROP = 3;

    public void onGalleryClick() {
        // Opens the picker in single-selection mode. The chosen path comes back under the "path"
        // extra with `REQUEST_CODE_PICK`.
        ChooseImageActivityV2.launchForResult(this, REQUEST_CODE_PICK, ChooseImageActivityV2.MODE_TYPE.SINGLE);
    }

    private Dialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than `RESULT_OK` are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK:
                    imagePath = data.getStringExtra("path");
                    DataHolder.getInstance().save("GalleryPath", imagePath);
                    // "ImageSource" 3 marks an image that did not come from the camera; the
                    // direction again follows the current sky mode.
                    DataHolder.getInstance().save("ImageSource", 3);
                    if (isHeavenlyMode) {
                        DataHolder.getInstance().save("targetDirection", 1);
                    } else {
                        DataHolder.getInstance().save("targetDirection", 2);
                    }
                    DiscernActivity.launcher(getContext());
                    break;
                case REQUEST_CODE_CROP:

                    // `saveId` is unchanged since `startCrop`, so `photoCropUri` here points to
                    // the same file the crop activity wrote.
                    DataHolder.getInstance().save("GalleryPath", photoCropUri().getPath());
                    DataHolder.getInstance().save("ImageSource", 3);
                    DataHolder.getInstance().save("targetDirection", 0);
                    DiscernActivity.launcher(getContext());
                    // Clearing `saveId` makes the next crop get a fresh UUID file name.
                    saveId = null;// 一次识别图片之后，原来的id值 应该清空
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setShareCropImageUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    /**
     * 显示裁减图层
     *
     * @param cropPath
     */
    public void showFrameView(String cropPath) {
        // Below API 17 the mask is set without the blur transformation.
        if (Build.VERSION.SDK_INT < 17) {
            mCameraView.setMaskImage(cropPath, null);
        } else {
            mCameraView.setMaskImage(cropPath, mBlurTransformation);
        }
        this.mCropPath = cropPath;
    }

    /**
     * 跳到裁剪界面
     *
     * @param uri
     */
    public void startCrop(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        // From API 24, the crop activity is granted read access to the source URI.
        if (Build.VERSION.SDK_INT >= 24) {//图片权限问题
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        /**
         * crop为true是设置在开启的intent中设置显示的view可以剪裁
         */
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Requests a 1:1.7 aspect ratio and a fixed output of `FIX_WIDTH_SIDE` ×
        // `FIX_HEIGHT_SIDE`.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1.7);    //纵横比
        intent.putExtra("outputX", FIX_WIDTH_SIDE);
        intent.putExtra("outputY", FIX_HEIGHT_SIDE);
        // The cropped image is written to the `photoCropUri` file. "return-data" is false, so no
        // bitmap comes back in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoCropUri());
        intent.putExtra("return-data", false);  //是否返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // start the activity - we handle returning in onActivityResult
        showCropUI(intent, REQUEST_CODE_CROP);
    }

    public void showCropUI(Intent intent, int requestCode) {
        // Checks first that some app handles the intent; if none does, the user sees a toast
        // instead of the start failing.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.showToast(getString(R.string.discern_can_not_open_photo_shear_plate));
        }
    }

    /**
     * 裁剪图片裁剪图片Uri位置
     */
    private String saveId;

    /**
     * Builds the crop file name from a UUID created on first use, so repeated calls return the
     * same file until `onActivityResult` clears `saveId`. The file is `<uuid>_crop` in the cloud
     * crop directory.
     */
    private Uri photoCropUri() {
        if (TextUtils.isEmpty(saveId)) {
            saveId = UUID.randomUUID().toString();
        }
        File outputImage = new File(FileUtils.getCloudCropDir(), saveId + "_crop");
        return Uri.fromFile(outputImage);
    }
}
