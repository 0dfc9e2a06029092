/*
 * Callback for a single image upload that reports its UploadState together with a result of type
 * T.
 */
package com.dramevo.www.manager.upload.inter;

import com.dramevo.www.manager.upload.UploadState;

/**
 * 单张图片回调
 */
public interface OnUpLoadStateListener<T> {
    void OnUpLoad(UploadState state, T t);
}
