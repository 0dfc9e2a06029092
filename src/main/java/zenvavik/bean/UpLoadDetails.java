/*
 * A write-only request body. Every field has a setter and none has a getter, so it is filled one
 * field at a time and read only through serialization or reflection.
 */
package zenvavik.bean;

/**
 * Request body that publishes an uploaded original file.
 */
public class UpLoadDetails {

    /**
     * Unset numeric fields stay 0, and a type of 0 means picture, so a forgotten setType still
     * sends a valid-looking type.
     */
    private long userId;
    /**
     * 0 picture, 1 document, 2 video.
     */
    private int type;
    /**
     * This class gives targetId no fixed meaning; it stays 0 if never set.
     */
    private long targetId;
    private String title;
    private String description;
    private String fileUrl;
    private String fileName;
    /**
     * Cover picture of a video.
     */
    private String img;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
