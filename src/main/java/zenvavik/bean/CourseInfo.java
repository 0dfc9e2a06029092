/*
 * One row of the course lists, used for plain courses, evaluation headings and evaluation entries
 * alike. Fields that arrive from outside sit next to fields that are set locally, for download
 * state and for list layout. The class implements Serializable, and so does EvaluationInner,
 * because the list of papers is part of the serialized state. A non-null coverInfo must also be of
 * a serializable type, or Java serialization throws NotSerializableException.
 */
package zenvavik.bean;

import java.io.Serializable;
import java.util.List;

import zenvavik.bean.nest.PictureInfo;

/**
 * A course (training file, video or evaluation paper) in the course lists.
 */
public class CourseInfo implements Serializable {

    private long id;
    private String title;
    private String description;
    /**
     * Name of the course file on the server, without its extension.
     */
    private String content;
    /**
     * originalFileName is read-only, while fileName has a setter, so the two can diverge once
     * fileName is changed locally.
     */
    private String originalFileName;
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
     * progress and total are set separately from outside, and nothing here checks one against the
     * other, so progress can exceed total, and total can be 0.
     */
    private long progress;
    private long total;
    private int type;
    /**
     * Mutable, so a favourite toggle can update the row in place.
     */
    private boolean favorite;
    /**
     * Row kind in the evaluation list: 1 heading, 2 and 3 entries.
     */
    private int itemType;
    /**
     * titleType, problemNumber and paperId all have setters, so rows built locally, such as
     * evaluation headings, can be filled without a server object.
     */
    private int titleType;
    private int problemNumber;
    private long paperId;
    /**
     * coverInfo and cover are both read-only and independent; either can be null while the other
     * is set.
     */
    private PictureInfo coverInfo;
    private String cover;
    /**
     * Null when absent; a heading row built locally only through the setters never gets a list,
     * because no setter exists for it.
     */
    private List<EvaluationInner> list;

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

    public String getOriginalFileName() {
        return originalFileName;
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

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getProblemNumber() {
        return problemNumber;
    }

    public void setProblemNumber(int problemNumber) {
        this.problemNumber = problemNumber;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public PictureInfo getCoverInfo() {
        return coverInfo;
    }

    public String getCover() {
        return cover;
    }

    public List<EvaluationInner> getList() {
        return list;
    }

    /**
     * One paper inside an evaluation entry.
     */
    public static class EvaluationInner implements Serializable {

        /**
         * Read-only; each paper gives its id, title and question count.
         */
        private long id;
        private String title;
        private int problemNumber;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getProblemNumber() {
            return problemNumber;
        }
    }
}
