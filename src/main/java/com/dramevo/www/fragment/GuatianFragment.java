/*
 * Drives a camera screen whose GL view turns with the device, shows a rain forecast for the
 * compass direction the device faces, and sends a captured photo away for recognition. Setup
 * follows the fragment lifecycle: onAttach registers the broadcast receiver, onCreateView binds
 * the views and registers this fragment as the photo callback, and onResume registers sensor
 * listeners that onPause removes. A capture runs takePicture, then onResult, then the recognition
 * callback, which fills mSrcBitmap, mSrcPath, mUploadResult and defaultContent. The result dialog
 * and the publish and game paths read those fields, and they send a logged-out user through login
 * before resuming in onActivityResult.
 */
package com.dramevo.www.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.GameWebActivity;
import com.dramevo.www.activity.PublishActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.callback.Analysis;
import com.dramevo.www.callback.DiscernAnalysis;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.gl.camera.CameraView;
import com.dramevo.www.gl.camera.ICamera;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.service.RadarImageService;
import com.dramevo.www.utils.BitmapUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.sensor.HardwareChecker;
import com.dramevo.www.utils.sensor.MagneticFieldChecker;
import com.dramevo.www.utils.sensor.SensorChecker;
import com.dramevo.www.utils.update.ApkUtil;
import com.dramevo.www.widget.dialog.BottomMenu;
import com.fenmenix.iflowercamera.SimpleCamera;
import com.fenmenix.umsocialize.ShareInfo;

import compat.http.InvocationError;

import zenvavik.bean.DivinatoryInfo;
import zenvavik.bean.UploadResult;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.post.ImageBody;

/**
 * 卦象的GLSurface
 *
 */

public class GuatianFragment extends Fragment implements ICamera.TakePhotoCallback<Bitmap> {
    private static final String TAG = "GuatianFragment-->{}";
    @BindView(R.id.glsurfaceview)
    CameraView glSurfaceView;
    @BindView(R.id.gl_fragment)
    FrameLayout glFragment;

    @BindView(R.id.virtual_predict_weather)
    TextView virtualPredictWeather;

    private View root;
    private Analysis discernAnalysis;
    /**
     * Request codes used when starting the login screen, so onActivityResult knows whether to
     * resume publishing or the game afterwards.
     */
    public static final int REQUEST_CODE_PUBLIC = 0x0111;
    public static final int REQUEST_CODE_GAME = 0x0121;


    /**
     * Static scratch matrix shared by every instance; it holds the raw rotation matrix before it
     * is remapped into rotationMatrix.
     */
    private static float[] mTmp = new float[16];
    /**
     * Asset name passed to FileUtils.setMapCustomFile in onCreateView; the returned value becomes
     * the map view's custom style path.
     */
    private static String PATH = "custom_config_road.json";

    /**
     * 4x4 matrix held in 16 floats, handed to the camera view through setMatrix after each sensor
     * update.
     */
    private float[] rotationMatrix = new float[16];
    private SensorManager sensorManager;
    private String currPosition;

    /**
     * Direction label that the weather text was last shown for; it starts empty, so the first
     * orientation event always updates the text.
     */
    private String position = "";

    private Sensor mMagneticFieldSensor;
    private Sensor mAccelerometerSensor;
    /**
     * Stay false until the first reading of each sensor arrives; onChange builds a matrix only
     * once both are true.
     */
    private boolean mValidAccelerometer = false;
    private boolean mValidMagneticFiled = false;

    /**
     * Low-pass filtered readings; see the smoothing in the sensor listener.
     */
    private float[] mAccelerometerValues = new float[3];
    private float[] mMagneticFieldValues = new float[3];

    /**
     * Prefilled text for the publish screen, built from the recognition result.
     */
    private String defaultContent;
    /**
     * Receives the picture name from recognition and is attached to every UploadBean sent to the
     * publish screen.
     */
    private UploadResult mUploadResult = new UploadResult();
    private String mGameUrl;
    private WeatherForecast weatherForecast;

    /**
     * 缓存bitmap
     */
    private Bitmap mSrcBitmap;
    /**
     * Set asynchronously by the saveBitmap callback, so it can still be null or empty just after a
     * capture.
     */
    private String mSrcPath;
    /**
     * Loading dialog shown during recognition; dismissing it cancels the request and re-enables
     * the capture button.
     */
    private Dialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MapView.setCustomMapStylePath(FileUtils.setMapCustomFile(getContext(), PATH));
        root = inflater.inflate(R.layout.guatian_fragment, container, false);
        // Binding must come before initView, which calls into glSurfaceView.
        ButterKnife.bind(this, root);
        // The same reload runs again whenever the radar service broadcasts its finish action.
        GLImage.reLoadCompassRadar(getContext());
        initView();
        return root;
    }


    public void setWeatherForecast(WeatherForecast weatherForecast) {
        this.weatherForecast = weatherForecast;
    }

    /**
     * Acts only on the radar finish action; connectivity broadcasts are also registered in
     * onAttach, but they fall through with no effect.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(RadarImageService.ACTION_RADAR_LATEST_FINISH)) {
                GLImage.reLoadCompassRadar(context);
            }
        }
    };


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Registered on the activity here and unregistered through getActivity() in onDestroy, so the
     * two calls must stay paired.
     */
    @Override
    public void onAttach(Activity activity) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RadarImageService.ACTION_RADAR_LATEST_FINISH);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(mReceiver, intentFilter);
        super.onAttach(activity);
    }

    /**
     * Registering this fragment with takePhoto makes later captures arrive in onResult; the
     * forecast is read from the arguments under the key "WeatherForecast" when present.
     */
    private void initView() {
        discernAnalysis = DiscernAnalysis.getInstance();
        glSurfaceView.takePhoto(this);

        if (getArguments() != null) {
            WeatherForecast weather = getArguments().getParcelable("WeatherForecast");
            if (weather != null) {
                setWeatherForecast(weather);
            }
        }

    }

    @Override
    public void onResume() {
        if (glSurfaceView != null) {
            glSurfaceView.bringToFront();
            glSurfaceView.onResume();
        }

        // Fetched on every resume; onPause uses this field to unregister the listener.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        SensorChecker checker = new HardwareChecker(sensorManager);
        SensorChecker checkerMagnetic = new MagneticFieldChecker(sensorManager);

        // When the checker reports unavailable, a single rotation-vector sensor drives the matrix.
        // Otherwise accelerometer and magnetic readings are fused in onChange, and a tip is shown
        // if the magnetic check fails and the stored tip flag is not set.
        if (!checker.IsAvailable()) {
            Sensor sensorRot = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            sensorManager.registerListener(sensorEventListener, sensorRot, SensorManager.SENSOR_DELAY_GAME);
        } else {

            if (!checkerMagnetic.IsAvailable() && !DataCenter.getInstance().getIsTipMagnetic()) {
                DialogUtils.showTipDialog(getContext(), getString(R.string.gyroscope_missing_message));
            }

            mAccelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mMagneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            sensorManager.registerListener(sensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(sensorEventListener, mMagneticFieldSensor, SensorManager.SENSOR_DELAY_GAME);
        }

        // Registered in both branches because orientation events drive setAngle and the weather
        // text.
        Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(sensorEventListener, orientation, SensorManager.SENSOR_DELAY_GAME);


        super.onResume();
    }

    /**
     * Fuses the two smoothed vectors, remaps the axes to minus X and minus Y, then flips the sign
     * of elements 2, 6, 10 and 14. This is the same transform sensorRotationVectorToMatrix applies
     * at ROTATION_0, so both sensor paths give the view one convention.
     */
    private void onChange() {

        if (mValidAccelerometer && mValidMagneticFiled) {
            SensorManager.getRotationMatrix(mTmp, null, mAccelerometerValues, mMagneticFieldValues);
            SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, rotationMatrix);
            rotationMatrix[2] = -rotationMatrix[2];
            rotationMatrix[6] = -rotationMatrix[6];
            rotationMatrix[10] = -rotationMatrix[10];
            rotationMatrix[14] = -rotationMatrix[14];
            if (glSurfaceView != null) {
                glSurfaceView.setMatrix(rotationMatrix);
            }
            glSurfaceView.requestRender();
        }

    }

    /**
     * Each accelerometer or magnetic sample is smoothed as new = 0.9 * old + 0.1 * sample, so an
     * old value of 0 and a sample of 10 give 1.0. The first sample is copied directly so the
     * filter does not start from zero.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    if (mValidAccelerometer) {
                        final float alpha = 0.9f;
                        mAccelerometerValues[0] = alpha * mAccelerometerValues[0] + (1 - alpha) * event.values[0];
                        mAccelerometerValues[1] = alpha * mAccelerometerValues[1] + (1 - alpha) * event.values[1];
                        mAccelerometerValues[2] = alpha * mAccelerometerValues[2] + (1 - alpha) * event.values[2];
                    } else {
                        System.arraycopy(event.values, 0, mAccelerometerValues, 0, 3);
                        mValidAccelerometer = true;
                    }
                    onChange();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    if (mValidMagneticFiled) {
                        final float alpha = 0.9f;
                        mMagneticFieldValues[0] = alpha * mMagneticFieldValues[0] + (1 - alpha) * event.values[0];
                        mMagneticFieldValues[1] = alpha * mMagneticFieldValues[1] + (1 - alpha) * event.values[1];
                        mMagneticFieldValues[2] = alpha * mMagneticFieldValues[2] + (1 - alpha) * event.values[2];
                    } else {
                        System.arraycopy(event.values, 0, mMagneticFieldValues, 0, 3);
                        mValidMagneticFiled = true;
                    }
                    onChange();
                    break;
                // values[0] is the azimuth in degrees read by setAngle; the view is given the
                // current rotationMatrix.
                case Sensor.TYPE_ORIENTATION:
                    SensorManager.getRotationMatrixFromVector(mTmp, event.values);
                    if (glSurfaceView != null) {
                        glSurfaceView.setMatrix(rotationMatrix);
                    }
                    glSurfaceView.requestRender();
                    setAngle(event);
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    // Display rotation is read on every event, which needs the fragment attached
                    // to an activity.
                    int mDeviceRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                    sensorRotationVectorToMatrix(event, mDeviceRotation, rotationMatrix);
                    if (glSurfaceView != null) {
                        glSurfaceView.setMatrix(rotationMatrix);
                    }
                    glSurfaceView.requestRender();
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Turns a rotation vector into the view matrix using mTmp as scratch. ROTATION_0 gets the
     * minus X, minus Y remap and the sign flip of elements 2, 6, 10 and 14. Every other rotation
     * is remapped to Y and minus X with no flip.
     */
    public void sensorRotationVectorToMatrix(SensorEvent event, int deviceRotation, float[] output) {
        float[] values = event.values;
        SensorManager.getRotationMatrixFromVector(mTmp, values);
        switch (deviceRotation) {
            case Surface.ROTATION_0:
                SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, output);
                output[2] = -output[2];
                output[6] = -output[6];
                output[10] = -output[10];
                output[14] = -output[14];
                break;
            default:
                SensorManager.getRotationMatrixFromVector(mTmp, values);
                SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, output);
                break;

        }
    }


    /**
     * 根据角度计算当前的方向
     */
    private void setAngle(SensorEvent event) {
        // Maps the azimuth to eight sectors: the four cardinal ones span 10 degrees and the
        // diagonals about 80. For example 90 gives 正东, 100 gives 东南, and 357 or 2 give 正北; a value
        // of exactly 95 matches 正东 because that test comes first.
        float direction = event.values[0];
        if ((direction >= 355.0f) || (direction < 5.0f)) {
            //北
            currPosition = "正北";
        } else {
            if ((direction >= 5.0f) && (direction < 85.0f)) {
                //东北
                currPosition = "东北";
            } else if ((direction >= 85.0f) && (direction <= 95.0f)) {
                //东
                currPosition = "正东";
            } else if ((direction >= 95.0f) && (direction < 175.0f)) {
                //东南
                currPosition = "东南";
            } else if ((direction >= 175.0f) && (direction <= 185.0f)) {
                //南
                currPosition = "正南";
            } else if ((direction >= 185.0f) && (direction < 265.0f)) {
                //西南
                currPosition = "西南";
            } else if ((direction >= 265.0f) && (direction < 275.0f)) {
                //西
                currPosition = "正西";
            } else if ((direction >= 275.0f) && (direction < 355.0f)) {
                //西北
                currPosition = "西北";
            }
        }

        // The forecast text is refreshed only when the sector changes, not on every event.
        if (TextUtils.isEmpty(position) || !position.equals(currPosition)) {
            position = currPosition;
            setPredictWeather(weatherForecast);
        }
    }

    /**
     * Maps the label to an index running clockwise from north, 0 to 7, into getPrecipsOnDirection,
     * so that list needs at least eight entries. A null forecast leaves the text as it was.
     */
    private void setPredictWeather(WeatherForecast weatherForecast) {
        if (weatherForecast != null) {
            if ("正北".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(0));

            } else if ("东北".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(1));

            } else if ("正东".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(2));

            } else if ("东南".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(3));

            } else if ("正南".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(4));

            } else if ("西南".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(5));

            } else if ("正西".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(6));

            } else if ("西北".equals(position)) {
                virtualPredictWeather.setText(weatherForecast.getPrecipsOnDirection().get(7));
            }
            virtualPredictWeather.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pauses or resumes GL rendering as visibility changes; the null check covers calls made
        // before the views are bound.
        super.setUserVisibleHint(isVisibleToUser);
        if (glSurfaceView != null) {
            if (isVisibleToUser) {
                glSurfaceView.onResume();
            } else {
                glSurfaceView.onPause();
            }
        }
    }

    @Override
    public void onPause() {
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        // sensorManager is assigned in onResume, which always runs before onPause.
        sensorManager.unregisterListener(sensorEventListener);
        super.onPause();
    }

    public static GuatianFragment newInstance() {
        GuatianFragment fragment = new GuatianFragment();
        return fragment;
    }

    /**
     * The button stays disabled until the loading dialog is dismissed; the dismiss listener
     * cancels any pending recognition and re-enables it. The photo arrives in onResult.
     */
    public void takePicture(final View takePictureBtn) {
        takePictureBtn.setClickable(false);
        dialog = DialogUtils.createLoadingDialog(getContext());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                discernAnalysis.cancelLoading();
                takePictureBtn.setClickable(true);
            }
        });
        glSurfaceView.takePicture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cached capture and its saved file; the receiver unregistration pairs with
        // onAttach.
        if (mSrcBitmap != null) {
            mSrcBitmap.recycle();
        }
        FileUtils.deleteFile(mSrcPath);
        MapView.setMapCustomEnable(false);
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when login returned OK. Publishing also needs a nickname and a saved path; the
        // game path reuses whatever mGameUrl holds.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PUBLIC) {
                UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
                if (udi != null && !TextUtils.isEmpty(udi.getNickname())) {
                    if (!TextUtils.isEmpty(mSrcPath)) {
                        UploadBean mUploadBeans = new UploadBean(mSrcPath);
                        mUploadBeans.setUploadResult(mUploadResult);
                        mUploadBeans.setState(UploadState.UPLOAD_SUCCESS);
                        PublishActivity.launcherOfGuatian(getContext(), mUploadBeans, defaultContent);
                    }
                }
            } else if (requestCode == REQUEST_CODE_GAME) {
                if (!TextUtils.isEmpty(mGameUrl)) {
                    GameWebActivity.launch(getContext(), makeGuatianGameUrl(mGameUrl));
                }
            }
        }
    }

    @Override
    public void onResult(@Nullable Bitmap bitmap) {
        // Saving reports the path through a callback into mSrcPath, while recognition below uses
        // the bitmap itself.
        mSrcBitmap = bitmap;
        BitmapUtils.saveBitmap(mSrcBitmap, new SimpleCamera.BitmapCallback<String>() {
            @Override
            public void onResult(@Nullable String result) {
                mSrcPath = result;
            }
        });

        // 进行卦象识别
        String deviceId = MainApplication.getInstance().getString(R.string.unknown);
        // Failures to read the device id are swallowed, leaving the unknown string.
        try {
            deviceId = ApkUtil.getDevice(MainApplication.getInstance()).getDeviceId();
        } catch (Exception e) {

        }

        String base64Image = BitmapUtils.convertToBase64(mSrcBitmap);
        String locId = SharedUtils.getLocId();
        // The image is sent as base64 with the saved position and location id; the result comes
        // back through one of the two callbacks.
        discernAnalysis.getGuatianInfo(
                new ImageBody(deviceId, "", SharedUtils.getPosition(), base64Image, 2), locId, new Analysis.LoadGuatianCallback() {
                    @Override
                    public void onGuatianLoaded(DivinatoryInfo divinatoryInfo) {
                        // Dismissing also fires the dismiss listener set in takePicture, which
                        // calls cancelLoading and re-enables the button.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // divinatoryInfo is checked for null before it is dereferenced here and
                        // in the dialog branch below.
                        if (divinatoryInfo != null) {
                            defaultContent = String.format(getString(R.string.guatian_prompt_me), divinatoryInfo.getPrecipContent());
                            mUploadResult.setFileName(divinatoryInfo.getPicture());
                        }

                        // The result dialog needs both the recognition result and the bitmap. Its
                        // TALK item opens publishing; the other click listener recycles the bitmap
                        // and deletes the file, clearing mSrcPath only when deletion succeeds.
                        if (divinatoryInfo != null && mSrcBitmap != null) {
                            ShareInfo shareInfo = thirdShare("guatian", divinatoryInfo.getPrecipContent(),
                                    String.valueOf(divinatoryInfo.getClassifyIdForShare()), mSrcBitmap, mSrcPath);
                            DialogUtils.createGuatienDialog(getActivity(), mSrcBitmap, divinatoryInfo, weatherForecast,
                                    shareInfo, new BottomMenu.OnSettingItemClickListener() {
                                        @Override
                                        public void onSettingItemClick(BottomMenu.BOTTOM_MENU_ITEM menuItem) {
                                            if (menuItem == BottomMenu.BOTTOM_MENU_ITEM.TALK) {
                                                launchPublic(mSrcPath);
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mSrcBitmap.recycle();
                                            boolean isDelete = FileUtils.deleteFile(mSrcPath);
                                            if (isDelete) {
                                                mSrcPath = null;
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDataNotAvailable(InvocationError error) {
                        // Errors whose message contains "Canceled" close the dialog without a
                        // toast; other errors go to the network error toast.
                        dialog.dismiss();
                        if (!error.getMessage().contains("Canceled")) {
                            NetWorkErrorUtils.showToastOfNormalError(error);
                        }
                    }
                });
    }


    /**
     * Falls back to the generic share text when share is empty. For the image it prefers the given
     * bitmap, then decodes the file at path, and passes null if neither is available.
     */
    private ShareInfo thirdShare(String type, String share, String flowerId, final Bitmap shareBitmap, String path) {

        String shareText;
        if (TextUtils.isEmpty(share)) {
            shareText = getString(R.string.share_app);
        } else {
            shareText = String.format(getString(R.string.guatian_prompt_share), share);
        }


        Bitmap bitmap = null;
        if (shareBitmap != null) {
            bitmap = shareBitmap;
        } else if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return new ShareInfo(bitmap, flowerId, shareText, type);
    }

    private void launchPublic(String path) {
        // A logged-out user is sent to login for a result, and onActivityResult resumes
        // publishing. A logged-in user goes straight to publishing with an UploadBean built from
        // mSrcPath.
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(getContext().getString(R.string.please_login));
            Intent intent = new Intent(getContext(), MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
            startActivityForResult(intent, REQUEST_CODE_PUBLIC);
        } else {
            if (!TextUtils.isEmpty(mSrcPath)) {
                UploadBean mUploadBeans = new UploadBean(mSrcPath);
                mUploadBeans.setUploadResult(mUploadResult);
                mUploadBeans.setState(UploadState.UPLOAD_SUCCESS);
                PublishActivity.launcherOfGuatian(getContext(), mUploadBeans, defaultContent);
            }
        }
    }

    private void launchGame(DivinatoryInfo divinatoryInfo) {
        // mGameUrl is stored only on the logged-in path, before launch.
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(getContext().getString(R.string.please_login));
            Intent intent = new Intent(getContext(), MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
            startActivityForResult(intent, REQUEST_CODE_GAME);
        } else {
            mGameUrl = divinatoryInfo.getGuatianGameUrl();
            GameWebActivity.launch(getContext(), makeGuatianGameUrl(mGameUrl));
        }
    }

    /**
     * Drops any existing query on the base URL and appends userId and token, so a base with query
     * x=1 ends with only those two parameters.
     */
    private String makeGuatianGameUrl(String baseUrl) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        return builder.clearQuery().appendQueryParameter("userId", String.valueOf(AccountCenter.getInstance().getUserId()))
                .appendQueryParameter("token", AccountCenter.getInstance().getAccessToken()).build().toString();
    }
}
