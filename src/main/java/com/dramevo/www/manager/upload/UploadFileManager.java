/*
 * Builds the upload tasks for callers, and three of its methods start them at once behind a
 * cancelable progress dialog. Those three set the zoom directory to the application's files
 * directory. They also wrap the caller's listener so the dialog is dismissed after onSuccess or
 * onFail is forwarded. uploadZoomFile and uploadFile only configure an UploadFileAsyncTask and
 * return it unstarted, so the caller must call execute() and can stop it with the task's own
 * cancel().
 */
package com.dramevo.www.manager.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dramevo.www.MainApplication;
import com.dramevo.www.manager.upload.inter.OnUploadListener;
import com.dramevo.www.manager.upload.inter.OnUploadShareListener;
import com.dramevo.www.utils.DialogUtils;

import common.tool.StorageTools;

import java.util.List;

import zenvavik.bean.UploadResult;

/**
 * desc: 上传文件工具类
 */
public class UploadFileManager {

    /**
     * 开启文件压缩,显示进度dialog
     *
     * @param activity
     * @param filesPath
     * @param uploadFileInterface
     */
    public static void uploadAvatarFiles(final Activity activity, final List<String> filesPath,
                                         final OnUploadListener uploadFileInterface) {
        final UploadAvatarAsyncTask uploadFileAsyncTask = new UploadAvatarAsyncTask(filesPath);
        // The application files directory exists as a directory, so the task's check passes and
        // the images are compressed.
        uploadFileAsyncTask.setZoomDirectory(MainApplication.getInstance().getFilesDir().getPath());

        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadFileAsyncTask != null) {
                    // This is AsyncTask.cancel(true), not the task's own cancel(), so the
                    // listener's onCancel is not called from here; once the task is cancelled,
                    // AsyncTask runs onCancelled instead of onPostExecute.
                    uploadFileAsyncTask.cancel(true);
                }
            }
        });

        uploadFileAsyncTask.setUploadFileInterface(new OnUploadListener<UploadResult>() {
            @Override
            public void onSuccess(List<String> filesPath, List<UploadResult> data) {
                // The caller's listener runs before the dialog is dismissed.
                uploadFileInterface.onSuccess(filesPath, data);
                progressDialog.dismiss();
            }

            @Override
            public void onFail(List<String> filePath) {
                uploadFileInterface.onFail(filePath);
                progressDialog.dismiss();
            }

            // Left empty; only the task's own cancel() would call it, and the dialog click does
            // not.
            @Override
            public void onCancel(List<String> filePath) {
            }
        });
        uploadFileAsyncTask.execute();
    }

    /**
     * 开启文件压缩,显示进度dialog
     *
     * @param activity
     * @param filesPath
     * @param uploadFileInterface
     */
    public static void uploadZoomFiles(final Activity activity, final List<String> filesPath,
                                       final OnUploadListener uploadFileInterface) {
        // Same flow as uploadAvatarFiles, except that the task also sends location coordinates and
        // uses the image-file endpoint.
        final UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask(filesPath);
        uploadFileAsyncTask.setZoomDirectory(MainApplication.getInstance().getFilesDir().getPath());

        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadFileAsyncTask != null) {
                    uploadFileAsyncTask.cancel(true);
                }
            }
        });

        uploadFileAsyncTask.setUploadFileInterface(new OnUploadListener<UploadResult>() {
            @Override
            public void onSuccess(List<String> filesPath, List<UploadResult> data) {
                uploadFileInterface.onSuccess(filesPath, data);
                progressDialog.dismiss();
            }

            @Override
            public void onFail(List<String> filePath) {
                uploadFileInterface.onFail(filePath);
                progressDialog.dismiss();
            }

            @Override
            public void onCancel(List<String> filePath) {
            }
        });
        uploadFileAsyncTask.execute();
    }

    public static void uploadDecorFiles(Context context, final List<String> filesPath,
                                        final OnUploadShareListener uploadFileInterface, final String type, final View shareBtn) {
        // The type string goes to the task's constructor; this task's listener reports an id
        // rather than a list of results.
        final UploadTianYanFileAsyncTask uploadFileAsyncTask = new UploadTianYanFileAsyncTask(filesPath, type);
        uploadFileAsyncTask.setZoomDirectory(MainApplication.getInstance().getFilesDir().getPath());

        final Dialog progressDialog = DialogUtils.showCancelableProgressDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel click re-enables the share button in this method.
                shareBtn.setEnabled(true);
                if (uploadFileAsyncTask != null) {
                    uploadFileAsyncTask.cancel(true);
                }
            }
        });
        progressDialog.setCanceledOnTouchOutside(false);
        uploadFileAsyncTask.setUploadFileInterface(new OnUploadShareListener<UploadResult>() {

            @Override
            public void onSuccess(List<String> filesPath, long id) {
                uploadFileInterface.onSuccess(filesPath, id);
                progressDialog.dismiss();
            }

            @Override
            public void onFail(List<String> filePath) {
                uploadFileInterface.onFail(filePath);
                progressDialog.dismiss();
            }

            @Override
            public void onCancel(List<String> filePath) {
            }
        });
        uploadFileAsyncTask.execute();
    }


    /**
     * 开启压缩,不显示进度,返回task
     *
     * @param filesPath
     * @param uploadFileInterface
     * @return
     */
    public static UploadFileAsyncTask uploadZoomFile(final List<String> filesPath,
                                                     final OnUploadListener uploadFileInterface) {
        UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask(filesPath);
        // Compressed copies go to a "zoomFile" storage directory rather than the files directory;
        // the returned task still needs execute().
        uploadFileAsyncTask.setZoomDirectory(
                StorageTools.getStorageDirectory(MainApplication.getInstance(), "zoomFile", true).getPath());
        uploadFileAsyncTask.setUploadFileInterface(uploadFileInterface);
        return uploadFileAsyncTask;
    }

    /**
     * 关闭压缩,不显示进度,返回task
     *
     * @param filesPath
     * @param uploadFileInterface
     * @return
     */
    public static UploadFileAsyncTask uploadFile(final List<String> filesPath,
                                                 final OnUploadListener uploadFileInterface) {
        // No zoom directory is set, so doInBackground sends the original files even though
        // compression is enabled by default.
        UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask(filesPath);
        uploadFileAsyncTask.setUploadFileInterface(uploadFileInterface);
        return uploadFileAsyncTask;
    }

}
