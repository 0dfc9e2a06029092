/*
 * Read-only record of one original work, holding its text, type code, review state, creation time
 * and the details of any attached file. No setter or constructor writes a field, so values come
 * only through reflection, and absent keys read as 0, null or 0.0.
 */
package zenvavik.bean;

/**
 * An original work of the user (question, document, picture or video).
 */
public class OriginalRarityListBean {

    private int id;
    private String title;
    private String description;
    private String question;
    private int type;
    /**
     * Review state: 0 in review, 1 passed, 2 failed.
     */
    private int status;
    /**
     * A raw long; this class sets no unit for it.
     */
    private long creationTime;
    private String fileUrl;
    private String img;
    private String fileName;
    /**
     * File size in MB.
     */
    private double fileSize;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getQuestion() {
        return question;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the raw code. Nothing limits it to the three documented values, and a missing value
     * reads as 0, the in-review state.
     */
    public int getStatus() {
        return status;
    }

    public long getCreationTime() {
        return creationTime;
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

    /**
     * A double, so fractions such as 0.5 for half a megabyte survive; any rounding is left to the
     * caller.
     */
    public double getFileSize() {
        return fileSize;
    }
}
