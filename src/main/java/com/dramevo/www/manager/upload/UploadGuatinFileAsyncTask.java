/*
 * Scales a list of images into a zoom directory on a background thread, uploads them in one
 * multipart request to Services.uploadService.uploadGuatinImageFile, and reports the result on the
 * main thread through an OnUploadShareListener. doInBackground fills mZoomFilePaths, either from
 * zoomFiles or by copying the source paths. getUpLoadFilesCall then turns that list into keyed
 * request parts. The Call is kept in responseCall so cancel() can abort it, and the listener
 * always receives the source paths, not the scaled copies.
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

public class UploadGuatinFileAsyncTask extends AsyncTask<Void, Void, Response<compat.json.Response<Long>>> {

  private static final String UPLOAD_NAME ="uploadname";
  private static final String TAG = UploadGuatinFileAsyncTask.class.getName();

  private List<String> mSrcFilePaths;
  private List<String> mZoomFilePaths = new ArrayList<>();
  private OnUploadShareListener mUploadFileInterface;

  private String mZoomDirectory;
  private boolean isEnableZoom = true;
  /**
   * Used as both the width and the height bound passed to ImageTools.loadBitmap.
   */
  private int mZoomSize = 1000;
  private int mZoomQuality = 60;

  //网络请求返回结果
  private Call<compat.json.Response<Long>> responseCall;
  /**
   * Stays null when the task is cancelled before the request, when there is nothing to send, or
   * when execute throws, and onPostExecute then reports failure.
   */
  private Response<compat.json.Response<Long>> responseResult;


  protected UploadGuatinFileAsyncTask(List<String> filePaths) {
    mSrcFilePaths = filePaths;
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

    // Scaling needs all three conditions; otherwise the source files are sent as they are.
    if (isEnableZoom && !TextUtils.isEmpty(mZoomDirectory) && new File(mZoomDirectory).isDirectory
        ()) {
      zoomFiles();
    } else {
      mZoomFilePaths.clear();
      mZoomFilePaths.addAll(mSrcFilePaths);
    }

    // Cancellation is checked only here, so a cancel during scaling still skips the request. An
    // empty list, which any scale failure leaves behind, also sends nothing.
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
   * Success needs a response, an HTTP success and a body code of 0, and the body's payload is
   * passed on as the upload id. The listener must be set before execute, because it is called here
   * without a null check.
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
   * Reports onCancel even when the task has already finished, since only the AsyncTask cancel is
   * guarded by status.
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

    // Three files all named a.jpg become keys for a.jpg, 1_a.jpg and 2_a.jpg, because the prefix
    // uses the loop index.
    for (int i = 0 ; i < filesPath.size() ; i++){
      File file = new File(filesPath.get(i));
      // The key smuggles a filename into the part's Content-Disposition header, e.g.
      // "uploadname\";filename=\"0.jpg"; a name an earlier path took gets this file's index in
      // front, so both are sent.
      String name = file.getName();
      if (mFileMap.containsKey(String.format("%s\";filename=\"%s", UPLOAD_NAME, name))) {
        name = i + "_" + name;
      }
      mFileMap.put(String.format("%s\";filename=\"%s", UPLOAD_NAME, name),
              RequestBody.create(MediaType.parse("image/*"), file));
    }

    return Services.uploadService.uploadGuatinImageFile(mFileMap);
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
      // Output is named by index: the second source /x/photo.png is written to <dir>/1.png. This
      // keeps the list aligned with the sources and overwrites files left by an earlier run.
      File file = new File(mZoomDirectory + File.separator + i + extension);
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (IOException e) {
          // A failure drops the images processed so far, so nothing is uploaded and onFail is
          // reported.
          mZoomFilePaths.clear();
          return;
        }
      }

      try {
        FileOutputStream fop = new FileOutputStream(file.getPath());
        // Only an exact ".png" gives PNG; any other extension, including ".PNG", is encoded as
        // JPEG.
        Bitmap.CompressFormat compressFormat = extension.equals(".png") ? Bitmap.CompressFormat
            .PNG : Bitmap.CompressFormat.JPEG;
        bitmap.compress(compressFormat, mZoomQuality, fop);
        fop.close();
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
          System.gc();
        }
      } catch (Exception e2) {
        // Any exception while writing, including a NullPointerException when the bitmap is null,
        // clears the list and stops scaling.
        mZoomFilePaths.clear();
        return;
      }
      mZoomFilePaths.add(file.getPath());
    }
  }

}
