/*
 * One course file inside a ListBeanX category, also used as a list row: isTitle true turns the row
 * into a category heading instead of a file. Server fields sit beside local download state
 * (downloadStatus, progress, total) that callers update through setters as a download runs. Being
 * Serializable, the whole row, download state included, goes along when the object is serialized.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * One course file of a ListBeanX category.
 */
public class ListBeanXChild implements Serializable {

    private long id;
    private String title;
    private String description;
    private String content;
    private String originalFileName;
    /**
     * fileName and originalFileName each have their own setter; the class derives neither from the
     * other.
     */
    private String fileName;
    private String url;
    /**
     * Download state: "pause", "cancel" or "over"; set locally from the download progress.
     */
    private String downloadStatus;
    /**
     * File size in MB.
     */
    private double fileSize;
    /**
     * Amount received so far, in the unit of total; percent is progress * 100 / total, e.g. 512 of
     * 2048 gives 25, and a total of 0 must be handled before dividing.
     */
    private long progress;
    /**
     * Full size of the download in the unit of progress; separate from fileSize, which is a double
     * in MB.
     */
    private long total;
    private int type;
    private boolean favorite;
    /**
     * True for a category heading row.
     */
    private boolean isTitle;
    /**
     * Second-level category id and name, each with its own setter, so callers must set both to
     * keep them consistent.
     */
    private long courseSecondCategoryId;
    private String courseSecondCategoryName;
    private String nickName;
    private long auditTime;
    private String userProv;
    private String userCity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Bean-style getter for the field isTitle: the is prefix is added to a name that already
     * starts with is, giving isIsTitle, which bean tools read as a boolean property called
     * isTitle.
     */
    public boolean isIsTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public long getCourseSecondCategoryId() {
        return courseSecondCategoryId;
    }

    public void setCourseSecondCategoryId(long courseSecondCategoryId) {
        this.courseSecondCategoryId = courseSecondCategoryId;
    }

    public String getCourseSecondCategoryName() {
        return courseSecondCategoryName;
    }

    public void setCourseSecondCategoryName(String courseSecondCategoryName) {
        this.courseSecondCategoryName = courseSecondCategoryName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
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
}
