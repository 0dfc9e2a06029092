/*
 * Runs a camera screen that takes one picture, saves it to the media store and returns its URI to
 * the caller, while accelerometer and magnetic-field readings move a tilt indicator. onCreate
 * binds the views and configures the camera. onStart creates the rotation detector that onResume
 * then feeds with camera orientation changes. onResume also starts the preview after a short delay
 * and registers both sensors with one listener, which turns each reading into roll, pitch and
 * azimuth for onAngleChanged. Captured bitmaps stay in fields until onDestroy recycles them.
 */
package com.dramevo.www.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.utils.BlurTransformation;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.sensor.RotationVectorChecker;
import com.dramevo.www.widget.HoriDashLineView;
import com.fenmenix.iflowercamera.RotateDetector;
import com.fenmenix.iflowercamera.SimpleCamera;

public class NengJianDuActivity extends AppCompatActivity {

    private static final String TAG = "LookCloudFragment";
    /**
     * Flash mode names passed to the camera; index i here pairs with index i in
     * FLASH_MODE_DRAWABLE, so both arrays must keep the same order and length.
     */
    private static final String[] FLASH_MODE = new String[]{
            "off",
            "on",
            "auto"
    };
    private static final int[] FLASH_MODE_DRAWABLE = new int[]{
            R.drawable.flash_mode_off,
            R.drawable.flash_mode_on,
            R.drawable.flash_mode_auto
    };
    @BindView(R.id.njd_simpleCamera)
    SimpleCamera mCameraView;
    @BindView(R.id.njd_take_picture)
    ImageView mNjdTakePicture;
    @BindView(R.id.njd_flashMode)
    ImageView mNjdFlashMode;
    @BindView(R.id.njd_sensorLayout)
    HoriDashLineView mNjdSensorLayout;

    private Unbinder unbinder;
    private SensorManager sensorManager;
    private Sensor mAccelerometerSensor;
    private Sensor mMagneticFieldSensor;
    private String imagePath;
    private String cropUrl;
    private Dialog dialog;
    private boolean mIsDestory = false;
    private Handler handler = new Handler();
    /**
     * Index into both flash arrays, always reduced modulo the array length; it starts at 0, which
     * selects "off" and its icon.
     */
    private int mCurrentFlashMode;
    RotateDetector mRotateDetector;
    BlurTransformation mBlurTransformation;

    /**
     * Entries 0, 1 and 2 of the last capture result, kept here so onDestroy can recycle them.
     */
    private Bitmap mSrcBitmap;
    private Bitmap mCropBitmap;
    private Bitmap mScaleBitmap;
    private String mCropPath;
    private String saveId;

    /**
     * 添加陀螺仪相关变量
     */
    private float[] accValues = new float[3];
    /**
     * Latest magnetic-field reading; like accValues it holds zeros until its sensor first reports,
     * and the rotation matrix is built from whatever both arrays hold.
     */
    private float[] magValues = new float[3];
    private float r[] = new float[9];
    private float values[] = new float[3];
    /**
     * isHeavenlyMode is the applied mode, currHeavenlyMode the mode the latest roll asks for, and
     * startTime the time of the last applied switch; startTime starts at 0, so the first switch is
     * never delayed.
     */
    private boolean isHeavenlyMode = false;
    private boolean currHeavenlyMode = false;
    private long startTime = 0;
    private Handler handlerRe = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };

    private Runnable hideModeLayout = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neng_jian_du);
        ButterKnife.bind(this);
        mCameraView.setDstSize(525, 901);
        mCameraView.setPictureQuality(2);
        // 背景模糊
        mBlurTransformation = new BlurTransformation(this, 10.0f);
        resizeCamera();


        // With mCurrentFlashMode 0 this shows flash_mode_off; a value of 4 would give 4 % 3 = 1,
        // the "on" icon.
        mNjdFlashMode.setImageResource(FLASH_MODE_DRAWABLE[mCurrentFlashMode % FLASH_MODE_DRAWABLE.length]);
        mNjdTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tackPicClick(view);
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();

        // A new detector is made on every start; onResume forwards orientation changes to it,
        // which relies on onStart running before onResume.
        mRotateDetector = new RotateDetector(new RotateDetector.RotationDegreeListener() {
            @Override
            public void onRotationDegreeChanged(int orientation) {

            }
        });

    }
    /**
     * Moves the dash indicator to the absolute roll in whole degrees, then updates the mode with
     * hysteresis. A roll of 2.0 rad is about 114.6°, above 110, so the requested mode becomes
     * true; 1.6 rad is about 91.7°, inside the band, so the method returns with nothing changed.
     */
    private void onAngleChanged(float roll, float pitch, float azimuth) {
        mNjdSensorLayout.setDashPosition((int) Math.abs(Math.toDegrees(roll)));
        // 翻滚角大于 110° 进入该模式，小于 70° 退出，中间保持不变
        if (Math.abs(Math.toDegrees(roll)) > 110) {
            currHeavenlyMode = true;
        } else if (Math.abs(Math.toDegrees(roll)) < 70) {
            currHeavenlyMode = false;

        } else {
            // Inside the 70° to 110° band the earlier request stands, so small wobbles near one
            // threshold cannot flip the mode.
            return;
        }

        // 模式切换，间隔至少 1 秒
        if (isHeavenlyMode != currHeavenlyMode) {
            // A change asked for within 1000 ms of the last switch is not applied;
            // currHeavenlyMode keeps it and the next sensor event tries again.
            if (System.currentTimeMillis() - startTime > 1000) {
                isHeavenlyMode = currHeavenlyMode;
                startTime = System.currentTimeMillis();

                if (isHeavenlyMode) {
                    // Removing before posting keeps at most one hideModeLayout pending, and each
                    // switch restarts its 3000 ms delay.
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
    public void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mBlurTransformation != null) {
            mBlurTransformation.destroy();
            mBlurTransformation = null;
        }
        if (mSrcBitmap != null) {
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

    private void resizeCamera() {
        mCameraView.setDstSize(525, 901);
        mCameraView.setPictureQuality(2);
        mCameraView.setFlashMode(FLASH_MODE[mCurrentFlashMode % FLASH_MODE.length]);
    }

    /**
     * Takes a picture and, if the first bitmap is present, stores the scaled bitmap in the media
     * store and finishes with RESULT_OK and the stored image's URI as intent data. A null result
     * array is ignored; a non-null one is read at indices 0 to 2, so it must hold at least three
     * entries.
     */
    public void tackPicClick(View takePictureBtn) {
        mCameraView.takePicture(7, new SimpleCamera.BitmapCallback<Bitmap[]>() {
            @Override
            public void onResult(Bitmap[] ret) {
                if (ret != null) {
                    mSrcBitmap = ret[0];
                    mCropBitmap = ret[1];
                    mScaleBitmap = ret[2];

                    if (mSrcBitmap != null) {
                        // insertImage returns null when the store fails, which is reported as a
                        // failure.
                        String imageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), mScaleBitmap, null, null);
                        if (imageUrl == null) {
                            ToastUtils.showToast(getString(R.string.pic_analysis_fail));
                            return;
                        }
                        Uri uri = Uri.parse(imageUrl);
                        Intent intent = new Intent(NengJianDuActivity.this, ShareWebActivity.class);
                        intent.setData(uri);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getString(R.string.pic_analysis_fail));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


        // Each resume re-registers the orientation listener and both sensors; onPause
        // unregisters the sensors.
        mCameraView.setVisibility(View.VISIBLE);

        mCameraView.setOrientationChangedListener(new RotateDetector.OrientationChangedListener() {
            @Override
            public void onOrientationChanged(int rotation) {
                mRotateDetector.onRotated(rotation);
            }
        });
        // The preview starts 300 ms after resume on the main handler; startCameraPreview checks
        // the camera view for null first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCameraPreview();
            }
        }, 300);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        new RotationVectorChecker(sensorManager);
        mAccelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors report to one listener at the UI rate; onPause unregisters that listener
        // from every sensor, so each resume's registrations are undone by the matching pause.
        sensorManager.registerListener(sensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorEventListener, mMagneticFieldSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    private void startCameraPreview() {

        if (mCameraView != null) {
            mCameraView.startPreview();
        }
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Cloned because the framework may reuse the event and its values array; the
                    // copy keeps this reading fixed until the next event of the same type.
                    accValues = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magValues = event.values.clone();
                    break;
            }
            // Local arrays that shadow the fields r and values; getOrientation fills values with
            // azimuth, pitch and roll in radians.
            float R[] = new float[9];
            float values[] = new float[3];
            SensorManager.getRotationMatrix(R, null, accValues, magValues);
            SensorManager.getOrientation(R, values);
            float azimuth = values[0];//方位角
            float pitch = values[1];//俯仰角
            float roll = values[2];//翻滚角
            onAngleChanged(roll, pitch, azimuth);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };
}
