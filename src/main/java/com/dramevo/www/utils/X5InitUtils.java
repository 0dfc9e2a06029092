/*
 * Starts the Tencent X5 web core through QbSdk and tracks whether it is usable. init applies the
 * SDK settings, registers a listener for core download and install events, then starts environment
 * initialization. The outcome goes into the static mInit flag and is copied to MainApplication and
 * to DataCenter's TBS flag. When initialization reports failure and no download is running,
 * initFinish resets the SDK and starts a fresh core download; a later finished install sets the
 * flag true.
 */
package com.dramevo.www.utils;

import android.util.Log;

import com.dramevo.www.MainApplication;
import com.dramevo.www.data.preference.center.DataCenter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class X5InitUtils{
    /**
     * 日志标签
     */
    public static final String TAG = "WordReadHelper";

    private static final String TBS_INIT_KEY = "tbs_init_key";

    /**
     * The last known result in this process; it starts false and is written by onViewInitFinished
     * and onInstallFinish.
     */
    private static boolean mInit = false;

    private X5InitUtils(){

    }

    /**
     * 初始化
     */
    public static void init(){
        // Settings are applied before the listener and initX5Environment, so initialization runs
        // with them.
        resetSdk();
        QbSdk.setTbsListener(new TbsListener(){
            @Override
            public void onDownloadFinish(int i){
                // 内核下载回调
                Log.d(TAG, "=========load" + i);
                Log.d(TAG, "=========load" + i);
            }

            @Override
            public void onInstallFinish(int i){
                // 内核安装完成
                mInit = true;
                MainApplication.getInstance().setInitX5(mInit);
                DataCenter.getInstance().setIsTbs(mInit);
                Log.d(TAG, "=========finish" + i);
            }

            @Override
            public void onDownloadProgress(int i){
                // 内核下载进度回调
                Log.d(TAG, "=========progress" + i);
            }
        });
        QbSdk.initX5Environment(MainApplication.getInstance(), new QbSdk.PreInitCallback(){
            @Override
            public void onCoreInitFinished(){
                Log.e(TAG, "X5加载内核完成");
            }

            @Override
            public void onViewInitFinished(boolean b){
                // x5內核初始化完成
                mInit = b;
                Log.e(TAG, "X5加载内核是否成功:" + b);
                if(!mInit){
                    if(!TbsDownloader.isDownloading()){
                        Log.e(TAG, "重新下载:" + b);
                        initFinish();// 加载失败时重新下载内核
                    }
                }
                MainApplication.getInstance().setInitX5(mInit);
                DataCenter.getInstance().setIsTbs(mInit);
            }
        });
    }

    private static void resetSdk(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Lets the core download run without Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
    }

    /**
     * 初始化 X5
     *
     * @return :true加载成功，false加载失败
     */
    public static boolean initFinish(){
        // When DataCenter's flag is already true, no download is started and mInit is returned
        // unchanged, even if it is still false in this process.
        if(DataCenter.getInstance().getIsTbs()){
            return mInit;
        }else{
            if(!mInit){
                if(!TbsDownloader.isDownloading()){
                    // Reset, settings applied again, then download, only while no download is in
                    // progress; e.g. DataCenter flag false, mInit false and an idle downloader
                    // start a download and return false.
                    QbSdk.reset(MainApplication.getInstance());
                    resetSdk();
                    TbsDownloader.startDownload(MainApplication.getInstance());
                }
            }
            return mInit;
        }
    }
}
