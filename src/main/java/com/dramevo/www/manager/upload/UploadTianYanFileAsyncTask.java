/*
 * Runs the same scale-then-upload flow as the Guatin task, but the type given to the constructor
 * picks one of four upload endpoints. doInBackground scales the sources into mZoomDirectory when
 * it can, or else sends them unchanged. It then builds keyed parts from the resulting list and
 * runs the Call synchronously, keeping it in responseCall for cancel(). onPostExecute hands the
 * source paths and the payload id to the listener, which must be set before execute because it is
 * not null-checked.
 */
package com.dramevo.www.manager.upload;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dramevo.www.manager.upload.inter.OnUploadShareListener;
import com.dramevo.www.utils.CallUtils;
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

import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Response;

//按 type 上传瓜田、天眼及地图的图片文件
public class UploadTianYanFileAsyncTask extends AsyncTask<Void, Void, Response<compat.json.Response<Long>>> {

  private static final String UPLOAD_NAME ="uploadname";
  private static final String TAG = UploadTianYanFileAsyncTask.class.getName();

  private List<String> mSrcFilePaths;
  private List<String> mZoomFilePaths = new ArrayList<>();
  private OnUploadShareListener mUploadFileInterface;
  /**
   * Compared only with equals on string constants, so null is allowed and falls through to the
   * last endpoint.
   */
  private String type;

  private String mZoomDirectory;
  private boolean isEnableZoom = true;
  /**
   * Width and height bound for ImageTools.loadBitmap; mZoomQuality is the value given to
   * Bitmap.compress.
   */
  private int mZoomSize = 1000;
  private int mZoomQuality = 60;

  //网络请求返回结果
  private Call<compat.json.Response<Long>> responseCall;
  /**
   * Left null on cancellation, on an empty list or on an IOException, which onPostExecute reports
   * as failure.
   */
  private Response<compat.json.Response<Long>> responseResult;


  protected UploadTianYanFileAsyncTask(List<String> filePaths , String type) {
    mSrcFilePaths = filePaths;
    this.type = type;
  }

  protected void enableZoom() {
    isEnableZoom = true;
  }

  protected void disEnableZoom() {
    isEnableZoom = false;
  }

  protected void setZoomDirectory(String zoomDirectory) {
    mZoomDirectory = zoomDirectory;
  }

  protected void setZoomSize(int zoomSize) {
    mZoomSize = zoomSize;
  }

  protected void setZoomQuality(int quality) {
    mZoomQuality = quality;
  }

  protected void setUploadFileInterface(OnUploadShareListener uploadFileInterface) {
    mUploadFileInterface = uploadFileInterface;
  }

  @Override protected Response<compat.json.Response<Long>> doInBackground(Void... params) {

    // Without zoom enabled and an existing directory, the source paths are uploaded as they are.
    if (isEnableZoom && !TextUtils.isEmpty(mZoomDirectory) && new File(mZoomDirectory).isDirectory
        ()) {
      zoomFiles();
    } else {
      mZoomFilePaths.clear();
      mZoomFilePaths.addAll(mSrcFilePaths);
    }

    // A cancel that arrives during scaling still prevents the request, and a list cleared by a
    // scale failure sends nothing.
    if (!isCancelled() && mZoomFilePaths.size() > 0) {
      try {
        responseCall = getUpLoadFilesCall(mZoomFilePaths);
        responseResult = responseCall.execute();
      } catch (IOException e) {
        LogUtil.v(TAG,""+e.toString());
      }
    }

    return responseResult;
  }

  /**
   * Needs a non-null response, an HTTP success and body code 0 before the payload is reported as
   * the id.
   */
  @Override protected void onPostExecute(Response<compat.json.Response<Long>> response) {
    //成功返回结果
    if (response != null && response.isSuccess() && response.body().getCode() == 0) {
      long id = response.body().getPayload();
      mUploadFileInterface.onSuccess(mSrcFilePaths, id);
    } else {
      mUploadFileInterface.onFail(mSrcFilePaths);
    }
  }

  /**
   * onCancel is reported even after the task finished, because only the AsyncTask cancel checks
   * the status.
   */
  public void cancel() {
    if (getStatus() != Status.FINISHED) {
      cancel(true);
    }
    if (responseCall != null) {
      CallUtils.cancelQuietly(responseCall);
    }
    if (mUploadFileInterface != null) {
      mUploadFileInterface.onCancel(mSrcFilePaths);
    }
  }


  private Call<compat.json.Response<Long>> getUpLoadFilesCall(List<String> filesPath) {

    Map<String,RequestBody> mFileMap = new HashMap<>();

    // Duplicate names get the loop index in front: two files named b.png give keys for b.png and
    // 1_b.png.
    for (int i = 0 ; i < filesPath.size() ; i++){
      File file = new File(filesPath.get(i));
      // Same header trick as the Guatin task, e.g. "uploadname\";filename=\"0.jpg"; a duplicate
      // file name gets the file's index in front.
      String name = file.getName();
      if (mFileMap.containsKey(String.format("%s\";filename=\"%s", UPLOAD_NAME, name))) {
        name = i + "_" + name;
      }
      mFileMap.put(String.format("%s\";filename=\"%s", UPLOAD_NAME, name),
              RequestBody.create(MediaType.parse("image/*"), file));
    }

    // "guatian" goes to uploadGuatinImageFile, "tianyan" to uploadTianYanImageFile, "map_rainfall"
    // to uploadMapRImageFile, and any other value, including null, to uploadMapTImageFile.
    return "guatian".equals(type) ?
            Services.uploadService.uploadGuatinImageFile(mFileMap) : "tianyan".equals(type) ?
            Services.uploadService.uploadTianYanImageFile(mFileMap) :
            "map_rainfall".equals(type) ? Services.uploadService.uploadMapRImageFile(mFileMap) :
            Services.uploadService.uploadMapTImageFile(mFileMap);
  }


  private void zoomFiles() {
    if (mSrcFilePaths == null) {
      return;
    }
    for (int i = 0; i < mSrcFilePaths.size(); i++) {
      String path = mSrcFilePaths.get(i);

      //读取图片到内存
      Bitmap bitmap = ImageTools.loadBitmap(path, mZoomSize, mZoomSize);

      //保存图片到文件
      String extension = FileTools.getExtensionNamePoint(path);
      if (extension == null) {
        extension = ".jpg";
      }
      // Named by index, so the third source /x/a.jpg becomes <dir>/2.jpg, and an earlier run's
      // file of that name is reused.
      File file = new File(mZoomDirectory + File.separator + i + extension);
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (IOException e) {
          // Returning here drops the images finished so far, so nothing is uploaded and onFail is
          // reported.
          mZoomFilePaths.clear();
          return;
        }
      }

      try {
        FileOutputStream fop = new FileOutputStream(file.getPath());
        Bitmap.CompressFormat compressFormat = extension.equals(".png") ? Bitmap.CompressFormat
            .PNG : Bitmap.CompressFormat.JPEG;
        bitmap.compress(compressFormat, mZoomQuality, fop);
        fop.close();
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
          System.gc();
        }
      } catch (Exception e2) {
        // Any write failure, including a null bitmap, empties the list so that no partial set is
        // uploaded.
        mZoomFilePaths.clear();
        return;
      }
      // Added only after a successful write, so the order matches mSrcFilePaths.
      mZoomFilePaths.add(file.getPath());
    }
  }

}
