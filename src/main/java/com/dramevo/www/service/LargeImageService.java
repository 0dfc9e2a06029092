/*
 * Copies large images into a local folder and uploads the files there one at a time on background
 * threads. A bound client calls startCopyLargeImages, which copies the given files under a fair
 * lock and then runs an upload pass, while an ACTION_UPLOAD_LARGE_IMAGE broadcast starts a pass
 * without copying. A pass takes the upload lock with tryLock, so a request made while another pass
 * runs is dropped. A pass ends early on the cancel flag or when Wi-Fi is lost, and each file is
 * deleted once the server accepts it or answers with one of two listed codes.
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
import com.dramevo.www.bean.CopyFileBean;
import com.dramevo.www.utils.FileUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import common.tool.FileTools;
import common.tool.SystemTools;

import compat.json.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import zenvavik.bean.UploadResult;
import zenvavik.service.Services;

import retrofit.Call;

public class LargeImageService extends Service {
    private static final  String TAG = LargeImageService.class.getName();
    public static final String ACTION_UPLOAD_LARGE_IMAGE = TAG + ".ACTION_UPLOAD_LARGE_IMAGE";
    public static final String ACTION_STOP_UPLOAD_LARGE_IMAGE = TAG + ".ACTION_STOP_UPLOAD_LARGE_IMAGE";
    /**
     * Volatile because stopUploadLargeImages sets it on the caller's thread while the upload
     * thread reads it.
     */
    private volatile boolean isCancelUploadLargeImage;
    /**
     * Fair, so copy batches from concurrent startCopyLargeImages calls run one after another in
     * the order their threads asked for the lock.
     */
    private  Lock mCopyLock = new ReentrantLock(true);
    /**
     * Used only through tryLock, so no caller ever waits on it.
     */
    private  Lock mUploadLock = new ReentrantLock();
    private  FileBinder mFileBinder = new  FileBinder();

    private  BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final  String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_UPLOAD_LARGE_IMAGE)) {
                    startUploadLargeImages();
                } else if (action.equals(ACTION_STOP_UPLOAD_LARGE_IMAGE)) {
                    stopUploadLargeImages();
                }
            }
        }
    };

    /**
     * Returned from onBind so a bound client can call getService and reach the public start and
     * stop methods.
     */
    public class FileBinder extends Binder {
        public synchronized LargeImageService getService(){
            return LargeImageService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mFileBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPLOAD_LARGE_IMAGE);
        // The filter holds only the upload action, and the receiver is unregistered in onDestroy.
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private  void  copyLargeImages(List<CopyFileBean> copyFileBeans){
        try{
            mCopyLock.lock();
            // A null or empty list copies nothing, but the thread still goes on to an upload pass.
            if (copyFileBeans != null && copyFileBeans.size() > 0) {
                for (CopyFileBean copyFileBean : copyFileBeans) {
                    FileUtils.copyLargeImage(copyFileBean.getSrcFilePath(), copyFileBean.getDestFilePath());
                }
            }
        } finally {
            mCopyLock.unlock();
        }
    }

    public  void startCopyLargeImages(final List<CopyFileBean> copyFileBeans) {
        new Thread() {
            @Override
            public void run() {
                // Copy and upload run on the same thread, so this batch is on disk before the pass
                // lists the folder. If another pass already holds the lock, this pass is skipped
                // and the new files wait for a later one.
                copyLargeImages(copyFileBeans);
                uploadLargeImages();
            }
        }.start();
    }

    private  void  uploadLargeImages() {
        if (mUploadLock.tryLock()) {
            try {
                isCancelUploadLargeImage = false;
                // The folder is listed once, when the pass starts, so files added afterwards are
                // not seen by this pass.
                List<String> list = FileTools.listFiles(FileUtils.getLargeFileDir().getPath(), null, true);
                for (String path : list) {
                    // The cancel flag is cleared when a pass starts, so it stops only the current pass.
                    if (isCancelUploadLargeImage) {
                        break;
                    }
                    // Losing Wi-Fi sets the cancel flag, which stops this pass.
                    if (SystemTools.isWifiConnected(MainApplication.getInstance()) == false) {
                        isCancelUploadLargeImage = true;
                        break;
                    }
                    // uploadSingleLargeImage ignores a null result, so a path that yields none is
                    // skipped and its file kept.
                    UploadResult uploadResult = FileUtils.getUploadResult(path);
                    uploadSingleLargeImage(uploadResult);
                }
            } finally {
                mUploadLock.unlock();
            }
        }
    }

    private  void  startUploadLargeImages() {
        new Thread() {
            @Override
            public void run() {
                uploadLargeImages();
            }
        }.start();
    }


    public  void  stopUploadLargeImages() {
        isCancelUploadLargeImage = true;
    }

    private  void  uploadSingleLargeImage(UploadResult uploadResult) {
        if (uploadResult != null) {
            Map<String, RequestBody> map = new HashMap<>();
            File file= new File(uploadResult.getUrl());
            map.put("fileToken", RequestBody.create(null, uploadResult.getFileToken()));
            map.put("fileName", RequestBody.create(null, uploadResult.getFileName()));
            // The part key closes the name with a quote and appends a filename parameter. For
            // a.jpg the key becomes file";filename="a.jpg.
            map.put(String.format("%s\";filename=\"%s", "file", file.getName()), RequestBody.create(MediaType.parse("image/*"), file));
            Call<Response<Object>> call = Services.uploadService.uploadLargeImageFile(map);
            try {
                // execute blocks the upload thread until the server answers. An IOException is
                // printed and the file is kept for a later pass.
                retrofit.Response<Response<Object>> response = call.execute();
                if (response != null) {
                    if (response != null) {
                        Response<Object> body = response.body();
                        if (body != null) {
                            // A successful body with code 0 deletes the file only if its payload,
                            // cast to boolean, is true.
                            if (response.isSuccess() && body.getCode() == 0) {
                                boolean result = (boolean)response.body().getPayload();
                                if (result) {
                                    file.delete();
                                }
                            } else if (body.getCode() == 160018 || body.getCode() == 160019) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
