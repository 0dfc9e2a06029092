/*
 * A plain bean with an observation time string, precipitation text and type, a game mode int and a
 * game URL, a picture string and a long classification id. Each getter returns exactly what its
 * setter stored.
 */
package zenvavik.bean;

public class DivinatoryInfo {
    /**
     * Stored as text with no enforced format.
     */
    private String obTime;
    private String precipContent;
    /**
     * precipType and guatianGameMode are ints that default to 0 when not set, so 0 cannot mark
     * "absent".
     */
    private int precipType;
    private int guatianGameMode;
    private String guatianGameUrl;
    private String picture;

    public String getObTime() {
        return obTime;
    }

    public void setObTime(String obTime) {
        this.obTime = obTime;
    }

    public String getPrecipContent() {
        return precipContent;
    }

    public void setPrecipContent(String precipContent) {
        this.precipContent = precipContent;
    }

    public int getPrecipType() {
        return precipType;
    }

    public void setPrecipType(int precipType) {
        this.precipType = precipType;
    }

    public int getGuatianGameMode() {
        return guatianGameMode;
    }

    public void setGuatianGameMode(int guatianGameMode) {
        this.guatianGameMode = guatianGameMode;
    }

    public String getGuatianGameUrl() {
        return guatianGameUrl;
    }

    public void setGuatianGameUrl(String guatianGameUrl) {
        this.guatianGameUrl = guatianGameUrl;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Defaults to 0 until set.
     */
    public long getClassifyIdForShare() {
        return classifyIdForShare;
    }

    public void setClassifyIdForShare(long classifyIdForShare) {
        this.classifyIdForShare = classifyIdForShare;
    }

    /**
     * Declared after its accessors; in Java field order does not affect how the accessors work.
     */
    private long classifyIdForShare;

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
