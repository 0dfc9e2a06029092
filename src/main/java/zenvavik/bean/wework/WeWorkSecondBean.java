/*
 * One row of a materials list, holding values that come with the item together with state the app
 * keeps for it locally, such as download progress and whether the row is a heading. Fields the app
 * changes on a row have setters; description, creation time, file url, image and size have getters
 * only. Heading rows and item rows share this type, told apart by the title flag.
 */
package zenvavik.bean.wework;

/**
 * A material (regulation, video or document) of the drill materials lists.
 */
public class WeWorkSecondBean {

    private long id;
    private long categoryId;
    private String title;
    private String description;
    private String nickName;
    private String userProv;
    private String userCity;
    /**
     * Both start at 0 until filled; the class does not fix their unit.
     */
    private long auditTime;
    private long creationTime;
    /**
     * An int code, 0 until filled; this class gives its values no meaning.
     */
    private int type;
    private String fileUrl;
    private String img;
    private String fileName;
    /**
     * Local name of the downloaded file.
     */
    private String fileNameTwo;
    /**
     * File size in MB.
     */
    private double fileSize;
    private String url;
    /**
     * Download state: "pause", "cancel" or "over"; set locally from the download progress.
     */
    private String downloadStatus;
    /**
     * Set together with total while a download runs; both start at 0, so a ratio such as progress
     * * 100 / total must first rule out total 0. For example, 512 of 2048 gives 25.
     */
    private long progress;
    private long total;
    /**
     * True for a heading row.
     */
    private boolean isTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserProv() {
        return userProv;
    }

    public void setUserProv(String userProv) {
        this.userProv = userProv;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameTwo() {
        return fileNameTwo;
    }

    public void setFileNameTwo(String fileNameTwo) {
        this.fileNameTwo = fileNameTwo;
    }

    public double getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null until setDownloadStatus runs, so compare from the constant side, e.g.
     * "over".equals(status), to avoid a NullPointerException.
     */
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

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Named setIsTitle rather than setTitle because setTitle already sets the title text.
     */
    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
}
