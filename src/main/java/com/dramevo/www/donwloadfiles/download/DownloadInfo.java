/*
 * Plain holder for one download's state: the url is fixed in the constructor, and the other fields
 * start as null or 0 until they are filled through setters before the object is posted. toString
 * lists every field for log output.
 */
package com.dramevo.www.donwloadfiles.download;

/**
 * State of one file download, posted on the EventBus by DownloadLimitManager whenever it changes.
 * downloadStatus is one of "wait", "download", "over", "cancel" or "error"; progress is in percent
 * (0 to 100) and total is the file size in bytes (0 while unknown).
 */
public class DownloadInfo {

    private String url;
    private String fileName;
    private String downloadStatus;
    /**
     * A whole percent, computed by the manager as bytes read times 100 divided by total; for
     * example 4096 of 16384 bytes gives 25.
     */
    private long progress;
    private long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus='" + downloadStatus + '\'' +
                ", progress=" + progress +
                ", total=" + total +
                '}';
    }
}
