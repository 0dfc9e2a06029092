/*
 * Actions a user takes on an upload that is in progress: cancel it or start it again.
 */
package com.dramevo.www.manager.upload.inter;

/**
 * 上传过程中，操作进行监听
 */
public interface OnUploadViewCallBack {
    void onCancel();

    void onRestart();
}
