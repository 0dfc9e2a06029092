/*
 * Abstraction of a view that shows one upload: the local image plus an UploadState that can be set
 * and read back.
 */
package com.dramevo.www.manager.upload.inter;

import com.dramevo.www.manager.upload.UploadState;

/**
 * 上传view抽象，可以扩展
 */
public interface UploadViewInter {

    void setImage(String localPath);

    /**
     * 上传状态更改
     */
    void setState(UploadState uploadState);

    UploadState getState();
}
