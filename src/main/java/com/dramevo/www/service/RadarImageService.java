/*
 * Downloads three server files, a rainfall archive, a temperature archive and a location-based
 * radar image, each in response to its own broadcast action. The receiver is registered in
 * onCreate and removed in onDestroy. It starts each download on a dedicated thread, and a new
 * thread is made only when the previous one for that kind is missing or finished. Each download
 * sends a stored tag, saves the response's ETag header through SharedUtils, writes the body with
 * FileUtils.saveToFile and then tells Controller it has finished. A failed response or an
 * IOException ends the download without the finish call.
 */
package com.dramevo.www.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.bean.LocationInfo;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.SharedUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Response;

import dorrenex.util.MD5Utils;

public class RadarImageService extends Service {
    private static final String TAG = RadarImageService.class.getSimpleName();
    /**
     * Returned from onBind so a bound client can reach this instance through getService.
     */
    private FileBinder mFileBinder = new FileBinder();
    public static final String ACTION_RAINFALL_DISTRIBUTION = TAG + ".ACTION_RAINFALL_DISTRIBUTION";//降雨
    public static final String ACTION_TEMPERATURE_DISTRIBUTION = TAG + ".ACTION_TEMPERATURE_DISTRIBUTION";//温度
    public static final String ACTION_RADAR_LATEST = TAG + ".ACTION_RADAR_LATEST";//降水量
    public static final String ACTION_RADAR_LATEST_FINISH = TAG + ".ACTION_RADAR_LATEST_FINISH";//降水量(结束通知)
    public static final String ACTION_RAINFALL_FINISH = TAG + ".ACTION_RAINFALL_FINISH";//降雨(结束通知)
    public static final String ACTION_TEMPERATURE_FINISH = TAG + ".ACTION_TEMPERATURE_FINISH";//温度(结束通知)

    /**
     * Each call field holds the latest call of its kind and is replaced on every download.
     */
    private Call<ResponseBody> mDownloadRadarCall;
    private Call<ResponseBody> mDownloadTemperatureCall;
    private Call<ResponseBody> mDownloadRainfallCall;
    private Thread mDownloadRadarThread;
    private Thread mDownloadTemperatureThread;
    private Thread mDownloadRainfallThread;
    /**
     * Only the temperature download takes this lock, and it uses tryLock, so a second run that
     * overlaps it returns without downloading.
     */
    private Lock mDownloadTemperatureLock = new ReentrantLock();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action) == false) {
                if (action.equals(ACTION_RAINFALL_DISTRIBUTION)) {//降雨
                    startDownloadRainfall();
                } else if (action.equals(ACTION_TEMPERATURE_DISTRIBUTION)) {//温度
                    startDownloadTemperature();
                } else if (action.equals(ACTION_RADAR_LATEST)) {//降水量
                    startDownloadRadar();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RAINFALL_DISTRIBUTION);//降雨
        intentFilter.addAction(ACTION_TEMPERATURE_DISTRIBUTION);//温度
        intentFilter.addAction(ACTION_RADAR_LATEST);//降水量
        // The three finish actions are not in this filter, so the receiver reacts only to the
        // three start actions.
        registerReceiver(mReceiver, intentFilter);
    }

    private void startDownloadRainfall() {
        // Runs on the thread that delivers the broadcast, which is the main thread for a receiver
        // registered without a Handler. This check and the assignment therefore do not interleave
        // with another start request, and while a rainfall thread is alive a repeat request is
        // ignored.
        if (mDownloadRainfallThread == null || mDownloadRainfallThread.isAlive() == false) {
            mDownloadRainfallThread = new Thread() {
                @Override
                public void run() {
                    downloadRainfall();
                }
            };
            mDownloadRainfallThread.start();
        }

    }

    /**
     * 下载降雨
     */
    private void downloadRainfall() {
        // The archive is written as rainfall.zip inside the rainfall folder, and the folder itself
        // is also passed to saveToFile.
        File destFile = new File(FileUtils.getRainfallDir(getApplicationContext()) + File.separator + "rainfall.zip");
        File file_res = new File(FileUtils.getRainfallDir(getApplicationContext()));
        String rainfallTime = SharedUtils.getUpdateRainfallTime();
        // The stored update time is sent with the request, along with the file name.
        mDownloadRainfallCall = Services.downloadService.downloadRainfallFile(rainfallTime, "rainfall.zip");
        try {
            retrofit.Response<ResponseBody> response = mDownloadRainfallCall.execute();
            if (response.isSuccess()) {
                // The ETag is stored before the body is written, and Controller is told only after
                // saveToFile returns.
                SharedUtils.saveRainfallDate(response.headers().get("ETag"));
                FileUtils.saveToFile(response.body(), destFile,file_res, true);
                Controller.downloadRainfallFinish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startDownloadTemperature() {
        if (mDownloadTemperatureThread == null || mDownloadTemperatureThread.isAlive() == false) {
            mDownloadTemperatureThread = new Thread() {
                @Override
                public void run() {
                    downloadmTemperature();
                }
            };
            mDownloadTemperatureThread.start();
        }
    }

    /**
     * 下载温度
     */
    private void downloadmTemperature() {
        // Together with the thread check in startDownloadTemperature, this tryLock keeps
        // temperature downloads one at a time. The unlock in finally runs even when execute
        // throws.
        if (mDownloadTemperatureLock.tryLock()) {
            try {
                File destFile = new File(FileUtils.getTemperatureDir(getApplicationContext()) + File.separator + "temperature.zip");
                File file_res = new File(FileUtils.getTemperatureDir(getApplicationContext()));
                String temperatureTime = SharedUtils.getUpdateTemperatureTime();
                mDownloadTemperatureCall = Services.downloadService.downloadTempContours(temperatureTime, "temperature.zip");
                try {
                    retrofit.Response<ResponseBody> response = mDownloadTemperatureCall.execute();
                    if (response.isSuccess()) {
                        SharedUtils.saveTemperatureDate(response.headers().get("ETag"));
                        FileUtils.saveToFile(response.body(), destFile,file_res, true);
                        Controller.downloadTemperatureFinish();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                mDownloadTemperatureLock.unlock();
            }
        }
    }

    private void startDownloadRadar() {
        if (mDownloadRadarThread == null || mDownloadRadarThread.isAlive() == false) {
            mDownloadRadarThread = new Thread() {
                @Override
                public void run() {
                    downloadRadar();
                }
            };
            mDownloadRadarThread.start();
        }
    }

    /**
     * 下载降水量
     */
    private void downloadRadar() {
        // The image goes to radar_img.png in the Etczip folder. The cache file, named by the MD5
        // of the same name, is passed to saveToFile first.
        File destFile = new File(FileUtils.getEtczipDir(getApplicationContext()) + File.separator + "radar_img.png");
        File tmpFile = new File(FileUtils.getCacheDir(MainApplication.getContext()),MD5Utils.md5("radar_img.png"));
        String location = SharedUtils.getLocation();
        LocationInfo mLocationInfo;
        Gson gson = new Gson();
        // Gson returns null for a missing or empty location string, in which case no request is
        // made and nothing is saved.
        mLocationInfo = gson.fromJson(location, LocationInfo.class);
        if (mLocationInfo != null) {
            String ETag = SharedUtils.getUpdateRadarTime();
            // The saved latitude and longitude and the stored radar tag go into the request.
            mDownloadRadarCall = Services.downloadService.downloadRadarNowFile(ETag, "radar_img.png", mLocationInfo.getLatitude(), mLocationInfo.getLongitude());
            try {
                retrofit.Response<ResponseBody> response = mDownloadRadarCall.execute();
                if (response.isSuccess()) {
                    SharedUtils.saveRadarDate(response.headers().get("ETag"));
                    FileUtils.saveToFile(response.body(), tmpFile, destFile,false);
                    Controller.downloadRadarLatestFinish();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mFileBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    public class FileBinder extends Binder {
        public synchronized RadarImageService getService() {
            return RadarImageService.this;
        }
    }
}
