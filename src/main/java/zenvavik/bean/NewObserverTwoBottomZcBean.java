/*
 * An original work shown on the observe home page: title, author, place, type and fileUrl are
 * read-only server fields, while fileNameTwo, url, downloadStatus, progress and total are local
 * state that callers set as the file is downloaded.
 */
package zenvavik.bean;

/**
 * An original work (picture, video or document) shown at the bottom of the observe home page.
 */
public class NewObserverTwoBottomZcBean {

    private long id;
    private String title;
    private String description;
    private String nickName;
    private String userProv;
    private String userCity;
    private long auditTime;
    private int type;
    /**
     * Server address of the file; url below is a separate settable field, so the two can differ.
     */
    private String fileUrl;
    private String img;
    /**
     * Server file name; fileNameTwo holds the local one, so a finished download may sit under a
     * name other than this.
     */
    private String fileName;
    /**
     * Local name of the downloaded file.
     */
    private String fileNameTwo;
    private String url;
    /**
     * Download state: "pause", "cancel" or "over"; set locally from the download progress.
     */
    private String downloadStatus;
    /**
     * Received amount against total; percent is progress * 100 / total, e.g. 300 of 1200 gives 25,
     * and total is 0 until it is set.
     */
    private long progress;
    private long total;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserProv() {
        return userProv;
    }

    public String getUserCity() {
        return userCity;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public int getType() {
        return type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImg() {
        return img;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameTwo() {
        return fileNameTwo;
    }

    public void setFileNameTwo(String fileNameTwo) {
        this.fileNameTwo = fileNameTwo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
