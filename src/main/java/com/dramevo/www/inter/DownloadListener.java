/*
 * Download lifecycle callbacks: start, integer progress, then either finish with a URI or failure
 * with an error message.
 */
package com.dramevo.www.inter;

public interface DownloadListener {

    /**
     * 下载进度
     *
     * @param progress
     */
    public void onProgress(int progress);

    /**
     * 下载开始
     */
    public void onStart();

    /**
     * 下载完成
     */
    public void onFinish(String uri);

    /**
     * 下载失败
     */
    public void onFail(String error);
}
