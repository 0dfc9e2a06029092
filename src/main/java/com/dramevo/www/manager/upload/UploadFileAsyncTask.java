/*
 * Compresses a list of local images and uploads them in one multipart request on a worker thread,
 * together with longitude and latitude read from saved location JSON, then reports the result to
 * an OnUploadListener. doInBackground prepares the files as compressed copies in the zoom
 * directory or as the originals, then builds the parts and runs the Retrofit call synchronously.
 * onPostExecute inspects the response on the main thread. Settings and the listener must be in
 * place before execute, because onPostExecute calls the listener without a null check. cancel()
 * stops the task and the request and reports onCancel.
 */
package com.dramevo.www.manager.upload;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dramevo.www.bean.LocationInfo;
import com.dramevo.www.manager.upload.inter.OnUploadListener;
import com.dramevo.www.utils.CallUtils;
import com.dramevo.www.utils.SharedUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import common.tool.FileTools;
import common.tool.ImageTools;
import common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvavik.bean.UploadResult;
import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Response;

/**
 * desc: 上传文件Task
 */
public class UploadFileAsyncTask extends AsyncTask<Void, Void, Response<compat.json.Response<Map<String, List<UploadResult>>>>> {
    private static final String TAG = UploadFileAsyncTask.class.getName();
    /**
     * Shared by the request keys and the payload lookup in onPostExecute; both rely on the same
     * value.
     */
    private static final String UPLOAD_NAME = "uploadname";
    private OnUploadListener mUploadFileInterface;
    private List<String> mSrcFilePaths;
    /**
     * Paths handed to the request; the listener callbacks get mSrcFilePaths instead, so callers
     * see their own paths.
     */
    private List<String> mZoomFilePaths = new ArrayList<>();
    private boolean isEnableZoom = true;
    private String mZoomDirectory;
    private int mZoomSize = 1000;//压缩后的图片的最大大小
    /**
     * Held so cancel() can abort execute() while it blocks on the worker thread.
     */
    private Call<compat.json.Response<Map<String, List<UploadResult>>>> responseCall;
    private int mZoomQuality = 60;// 0-100 默认60
    /**
     * Null until a response arrives; it stays null when the upload is skipped or throws
     * IOException.
     */
    private Response<compat.json.Response<Map<String, List<UploadResult>>>> responseResult;

    protected UploadFileAsyncTask(List<String> filePaths) {
        mSrcFilePaths = filePaths;
    }

    /**
     * 打开压缩,默认压缩
     */
    protected void enableZoom() {
        isEnableZoom = true;
    }

    /**
     * 关闭压缩
     */
    protected void disEnableZoom() {
        isEnableZoom = false;
    }

    /**
     * 设置压缩到的路径
     *
     * @param zoomDirectory
     */
    protected void setZoomDirectory(String zoomDirectory) {
        mZoomDirectory = zoomDirectory;
    }

    /**
     * 默认1000
     *
     * @param zoomSize
     */
    protected void setZoomSize(int zoomSize) {
        this.mZoomSize = zoomSize;
    }

    /**
     * 0-100 默认60
     *
     * @param quality
     */
    protected void setZoomQuality(int quality) {
        this.mZoomQuality = quality;
    }

    protected void setUploadFileInterface(OnUploadListener uploadFileInterface) {
        this.mUploadFileInterface = uploadFileInterface;
    }

    @Override
    protected Response<compat.json.Response<Map<String, List<UploadResult>>>> doInBackground(Void... params) {
        // zoom 图片
        if (isEnableZoom && !TextUtils.isEmpty(mZoomDirectory) && new File(mZoomDirectory).isDirectory()) {
            zoomFiles();
        } else {
            mZoomFilePaths.clear();
            mZoomFilePaths.addAll(mSrcFilePaths);
        }
        // An empty list, for example after a compression failure cleared it, or a cancel during
        // compression skips the request and leaves a null result that onPostExecute reports as a
        // failure.
        if (!isCancelled() && mZoomFilePaths.size() > 0) {

            // upload 图片
            try {
                responseCall = getUpLoadFilesCall(mZoomFilePaths);
                responseResult = responseCall.execute();

            } catch (IOException e) {
                LogUtil.v(TAG, e.toString() + "");
            }
        }
        return responseResult;
    }

    @Override
    protected void onPostExecute(Response<compat.json.Response<Map<String, List<UploadResult>>>> response) {
        // Three conditions must all hold: a non-null response, an HTTP success status and a body
        // code of 0; anything else calls onFail.
        if (response != null && response.isSuccess() && response.body().getCode() == 0) {
            Map<String, List<UploadResult>> uploadResultMap = response.body().getPayload();
            if (uploadResultMap != null) {
                List<UploadResult> mUploadResultList = uploadResultMap.get(UPLOAD_NAME);
                // A payload without the uploadname key, or with an empty list under it, is a
                // failure even when the code is 0.
                if (mUploadResultList != null && mUploadResultList.size() > 0) {
                    mUploadFileInterface.onSuccess(mSrcFilePaths, mUploadResultList);
                    return;
                } else {
                    mUploadFileInterface.onFail(mSrcFilePaths);
                }
            } else {
                mUploadFileInterface.onFail(mSrcFilePaths);
            }
        } else {
            mUploadFileInterface.onFail(mSrcFilePaths);
        }
    }

    public void cancel() {
        // Cancelling the AsyncTask before the call means a task that is still compressing sees
        // isCancelled and skips the request.
        if (getStatus() != Status.FINISHED) {
            cancel(true);
        }
        if (responseCall != null) {
            CallUtils.cancelQuietly(responseCall);
        }
        if (mUploadFileInterface != null) {
            // Only this method calls onCancel; a plain cancel(true) on the task does not.
            mUploadFileInterface.onCancel(mSrcFilePaths);
        }
    }

    private Call<compat.json.Response<Map<String, List<UploadResult>>>> getUpLoadFilesCall(List<String> filesPath) {
        Map<String, RequestBody> mFileMap = new HashMap<>();
        /**
         * 一般采用这种方法. name属性与Content - Disposition中的name属性相同 filename就是上传到服务端显示的文件名 几乎所有的 web
         * 服务器都是依靠 filename 参数来识别文件名的，假如 filename 参数不存在，web 服务器就会将这部分数据作为表单普通的字段数据处理 为了避免这种情况的发生,我们在filename中会自定义一个唯一的值。
         * RequestBody.create(MediaType.parse("image/*"), file)该段代码代表请求的内容类型为image类型，
         * 若为"multipart/form-data"则是以表单的形式提供
         */
        for (int i = 0; i < filesPath.size(); i++) {
            File file = new File(filesPath.get(i));
            // The key closes the name value and adds a filename parameter to the part header.
            // Parts are keyed by file name, so a name an earlier file took gets this file's index
            // in front.
            String name = file.getName();
            // Example: two sources both named x.jpg at indices 0 and 2 give keys ending x.jpg and
            // 2_x.jpg. Compressed copies are named by index and so never clash.
            if (mFileMap.containsKey(String.format("%s\";filename=\"%s", UPLOAD_NAME, name))) {
                name = i + "_" + name;
            }
            mFileMap.put(String.format("%s\";filename=\"%s", UPLOAD_NAME, name),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }

        // Location comes from the saved JSON string; for null or empty JSON Gson returns null, and
        // both coordinates are then sent as empty strings.
        String location = SharedUtils.getLocation();
        Gson gson = new Gson();
        LocationInfo mLocationInfo = gson.fromJson(location, LocationInfo.class);
        String longitude = "";
        String latitude = "";
        if (mLocationInfo != null) {
            // Numbers are sent in string form, e.g. a longitude of 116.4 becomes "116.4".
            longitude = mLocationInfo.getLongitude() + "";
            latitude = mLocationInfo.getLatitude() + "";
        }
        return Services.uploadService.uploadImageFile(longitude, latitude, mFileMap);
    }

    private void zoomFiles() {
        if (mSrcFilePaths != null) {
            for (int i = 0; i < mSrcFilePaths.size(); i++) {
                String path = mSrcFilePaths.get(i);
                // The same limit is used for both width and height.
                Bitmap bitmap = ImageTools.loadBitmap(path, mZoomSize, mZoomSize);
                String extension = FileTools.getExtensionNamePoint(path);
                // A path with no extension is written as JPEG under a .jpg name.
                if (extension == null) {
                    extension = ".jpg";
                }
                // Index naming keeps names unique within one list, e.g. source 1 with extension
                // .png becomes <dir>/1.png; a file left from an earlier run is overwritten by the
                // stream below.
                File file = new File(mZoomDirectory + File.separator + i + extension);// 直接用索引命名了
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        // A failure here stops the loop and drops the files written so far, so
                        // nothing is uploaded and the task reports a failure.
                        mZoomFilePaths.clear();
                        return;
                    }
                }
                try {
                    FileOutputStream fop = new FileOutputStream(file.getPath());
                    // Only an exact ".png" extension keeps PNG, which ignores the quality value;
                    // all others, including ".PNG", are written as JPEG at mZoomQuality.
                    bitmap.compress(extension.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                            mZoomQuality, fop);
                    fop.close();
                    // Recycling after each write frees the decoded pixels before the next image is
                    // loaded.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                } catch (Exception e) {
                    // This catch also covers a null bitmap, since compress then throws; the
                    // cleared list makes doInBackground skip the upload entirely.
                    mZoomFilePaths.clear();
                    return;
                }
                // A path is added only after its file is fully written, so the list holds finished
                // files in source order.
                mZoomFilePaths.add(file.getPath());
            }
        }
    }
}
