/*
 * Drives flower recognition for the view. getPhotoInfo shows a progress step and compresses the
 * bitmap in a thread-pool AsyncTask. In onPostExecute it builds an ImageBody from the device id,
 * position and Base64 image, then asks the repository for results. The success callback sets the
 * share target id and shows either the result list or an unknown screen. The failure callback
 * picks a message by error type and network state. saveId acts as the session key: it is created
 * lazily, cleared after empty or failed results, and carried through state save and restore.
 */
package com.dramevo.www.discernment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.data.source.FlowersDataSource;
import com.dramevo.www.data.source.FlowersRepository;
import com.dramevo.www.utils.BitmapUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.SystemUtils;
import com.dramevo.www.utils.update.ApkUtil;

import compat.http.ErrorType;
import compat.http.InvocationError;

import java.io.File;
import java.util.List;
import java.util.UUID;

import zenvavik.bean.CloudInfo;
import zenvavik.bean.ResultList;
import zenvavik.bean.UploadResult;
import zenvavik.bean.post.ImageBody;

/**
 * {@link DiscernContract}所定义的交互的具体实现
 */
public class DiscernPresenter implements DiscernContract.Presenter {
    private static final String TAG = "DiscernPresenter-->{}";
    private static final int FIX_SIDE = 500;

    private CloudInfo mFlowerInfo;
    private final FlowersRepository mFlowersRepository;

    private final DiscernContract.View mDiscernView;

    /**
     * Random UUID string for the current recognition, also used to name the crop file. When it is
     * null or empty, the next use generates a new one.
     */
    private String saveId;

    public DiscernPresenter(@NonNull FlowersRepository flowersRepository, @NonNull DiscernContract.View discernView) {
        mFlowersRepository = flowersRepository;
        mDiscernView = discernView;
        // Registers this presenter with the view inside the constructor, so the view holds its
        // presenter as soon as construction ends.
        mDiscernView.setPresenter(this);
    }

    @Override
    public void getPhotoInfo(@NonNull Bitmap bitmap, final int src, final int... targetDirection) {
        // Keeps an existing id so repeated calls share one session; a new UUID is made only when
        // none is set.
        if (TextUtils.isEmpty(saveId)){
            saveId = UUID.randomUUID().toString();
        }

        mDiscernView.showDiscernStep(MainApplication.getInstance().getString(R.string.discerning));
        // 压缩图片
        new AsyncTask<Bitmap, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... params) {
                // Runs off the main thread; the size argument is passed straight to
                // BitmapUtils.compressImage.
                Bitmap compressBitmap = BitmapUtils.compressImage(params[0], 1536L);
                return compressBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Falls back to the unknown string; any exception from ApkUtil is swallowed and
                // leaves this default.
                String deviceId = MainApplication.getInstance().getString(R.string.unknown);
                try {
                    deviceId = ApkUtil.getDevice(MainApplication.getInstance()).getDeviceId();
                }catch (Exception e){//获取失败时使用默认值

                }
                String baseString = BitmapUtils.convertToBase64(bitmap);
                // The second ImageBody argument is an empty string. src and targetDirection pass
                // through unchanged, and targetDirection may be an empty array when the caller
                // gives none.
                mFlowersRepository.getFlowerInfo(new ImageBody(deviceId,"", SharedUtils.getPosition(),baseString, src,targetDirection),new FlowersDataSource.LoadFlowersInfoCallback() {
                    @Override
                    public void onFlowersLoaded(ResultList<CloudInfo> cloudPage) {
                        MainApplication.getInstance().getLogger().error(TAG,"DiscernPresenter getFlowerInfo : "+cloudPage.toString());

                        // A null id makes the view receive a null share target rather than the
                        // string "null".
                        Long id = cloudPage.getId();//花卉详情ID
                        if (id != null) {
                            mDiscernView.setShareTargetId(String.valueOf(id));
                        }else{
                            mDiscernView.setShareTargetId(null);
                        }

                        // The upload result is built before the list is checked, but it reaches
                        // the view only when the list is non-empty.
                        UploadResult result = new UploadResult();
                        result.setFileName(cloudPage.getImage());
                        result.setUrl(cloudPage.getImagePath());
                        List<CloudInfo> cloudInfoList = cloudPage.getList();
                        // A null or empty list shows the unknown screen and clears saveId, so the
                        // next photo starts a new session; the return skips showResponseInfo.
                        if (cloudInfoList == null || cloudInfoList.isEmpty()){
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string.discern_fail));//无结果,显示未知结果
                            saveId = null;
                            return;
                        }
                        mDiscernView.showResponseInfo(cloudInfoList, result, id);
                    }

                    @Override
                    public void onDataNotAvailable(InvocationError error) {
                        MainApplication.getInstance().getLogger().error(TAG,"DiscernPresenter onDataNotAvailable : "+error.getMessage());
                        // Every failure clears saveId, whatever the error type.
                        saveId = null;
                        //用户取消时返回拍照界面
                        if (error.getErrorType() == ErrorType.USER_CANCELED){
                            mDiscernView.showTakePicUI();
                        }else if(!SystemUtils.isNetworkAvailable()){
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string.net_please_check));
                        }else if(error.getErrorType() == ErrorType.TIMEOUT_ERROR ){
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string.network_error_timeout));
                        }else{
                            mDiscernView.showUnknownUI(MainApplication.getInstance().getString(R.string.discern_fail));
                        }
                    }
                });

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    @Override
    public void start() {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // If the bundle has no "saveId", the field becomes null and the next use creates a fresh
        // id.
        saveId = savedInstanceState.getString("saveId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //状态保存
        outState.putString("saveId",saveId);
    }

    /**
     * 裁剪图片URI
     * @return 图片URI对象
     */
    private Uri photoCropUri() {
        // Creates saveId if it is missing, then names the file saveId plus "_crop" in the cloud
        // crop directory; for example, saveId "abc" gives "abc_crop".
        if (TextUtils.isEmpty(saveId)){
            saveId = UUID.randomUUID().toString();
        }
        File target = new File(FileUtils.getCloudCropDir(), saveId+"_crop");
        return Uri.fromFile(target);
    }
}
