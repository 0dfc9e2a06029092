package com.dramevo.www.utils.download;

import java.io.File;

/**
 * 用于监听
 */
public interface DownloadListener {
    /**
     * 进度
     * @param progress
     */
    void onProgress(int progress);


    /**
     * 完成
     * @param file
     */
    void onFinish(File file);


    /**
     * 失败
     * @param e
     */
    void onFailed(String e);

}
