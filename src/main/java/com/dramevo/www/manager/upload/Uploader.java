/*
 * Tracks one file's upload as an UploadState and pushes every state change to the registered
 * listeners. startUpload gets a task from UploadFileManager.uploadZoomFile with a one-element list
 * and the inner listener, whose callbacks move the state to UPLOAD_SUCCESS or UPLOAD_FAIL. Each
 * notification carries mUploadResult, which stays null until a success stores the first result.
 */
package com.dramevo.www.manager.upload;

import com.dramevo.www.manager.upload.inter.OnUpLoadStateListener;
import com.dramevo.www.manager.upload.inter.OnUploadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Uploader<T> {

  private String mFilePath;
  private T mUploadResult;
  private List<OnUpLoadStateListener> mOnUpLoadListeners = new ArrayList<>();

  private UploadFileAsyncTask mUploadFileAsyncTask;
  private UploadState mState = UploadState.DEFAULT;

  public Uploader(String filePath) {
    mFilePath = filePath;
  }

  public void startUpload() {
    // A file that has already uploaded is not sent again; any other state, including UPLOAD_FAIL,
    // starts a new upload.
    if (getState() != UploadState.UPLOAD_SUCCESS) {
      updateState(UploadState.UPLOADING);
      mUploadFileAsyncTask = UploadFileManager.uploadZoomFile(Collections.singletonList(mFilePath),
          mUploadFileInterface);
      mUploadFileAsyncTask.execute();
    }
  }

  public void cancelUpload() {
    if (mUploadFileAsyncTask != null) {
      mUploadFileAsyncTask.cancel(true);
    }
    // Set directly, so listeners hear UPLOAD_FAIL even if no task was ever started.
    updateState(UploadState.UPLOAD_FAIL);
  }

  public UploadState getState() {
    return mState;
  }

  private void updateState(UploadState mState) {
    this.mState = mState;
    notifyOnUpLoadListener(getState(), mUploadResult);
  }

  private void notifyOnUpLoadListener(UploadState uploadState, T uploadResult) {
    for (OnUpLoadStateListener onUpLoadListener : mOnUpLoadListeners) {
      onUpLoadListener.OnUpLoad(uploadState, uploadResult);
    }
  }

  /**
   * Null and already registered listeners are ignored, so each one is notified once per change.
   */
  public void registerOnUpLoadListener(OnUpLoadStateListener onUploadListener) {
    if (onUploadListener != null
        && !mOnUpLoadListeners.contains(onUploadListener)) {
      mOnUpLoadListeners.add(onUploadListener);
    }
  }

  public void unRegisterOnUpLoadListener(OnUpLoadStateListener onUpLoadListener) {
    mOnUpLoadListeners.remove(onUpLoadListener);
  }

  public void clear() {
    // Cancelling first lets the current listeners see the UPLOAD_FAIL change before they are
    // removed.
    if (mState == UploadState.UPLOADING) {
      cancelUpload();
    }
    mOnUpLoadListeners.clear();
  }

  private OnUploadListener<T> mUploadFileInterface = new OnUploadListener<T>() {

    @Override public void onSuccess(List<String> filesPath, List<T> uploadResults) {
      // Only one path is sent, so the first result belongs to mFilePath.
      mUploadResult = uploadResults.get(0);
      updateState(UploadState.UPLOAD_SUCCESS);
    }

    @Override public void onFail(List<String> filePath) {
      updateState(UploadState.UPLOAD_FAIL);
    }

    @Override public void onCancel(List<String> filePath) {
      updateState(UploadState.UPLOAD_FAIL);
    }
  };


}
