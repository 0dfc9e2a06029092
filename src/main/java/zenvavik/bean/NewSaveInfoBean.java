/*
 * Request body built in one step by the constructor, with setters to change fields later. Arrays
 * are stored as passed, not copied, so later changes to a caller's array show in the body too.
 */
package zenvavik.bean;

/**
 * Request body that saves the result of a maintenance task.
 */
public class NewSaveInfoBean {

    private long id;
    private String result;
    private String content;
    private String[] photos;
    private String[] videos;
    private long recordId;
    /**
     * Boxed Long array, so entries may be null, unlike the primitive long ids of Merge they would
     * carry.
     */
    private Long[] merges;

    /**
     * Takes every field in order; passing null for photos, videos or merges leaves that field
     * null.
     */
    public NewSaveInfoBean(long id, String result, String content, String[] photos, String[] videos, long recordId, Long[] merges) {
        this.id = id;
        this.result = result;
        this.content = content;
        this.photos = photos;
        this.videos = videos;
        this.recordId = recordId;
        this.merges = merges;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public Long[] getMerges() {
        return merges;
    }

    public void setMerges(Long[] merges) {
        this.merges = merges;
    }
}
