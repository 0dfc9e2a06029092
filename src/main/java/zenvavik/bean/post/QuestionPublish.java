/*
 * A request body filled through setters only; nothing in the class reads its values back, and each
 * field is null until set.
 */
package zenvavik.bean.post;

import java.util.List;

/**
 * Request body that publishes a question.
 */
public class QuestionPublish {

    private String description;
    private List<String> pictures;
    private List<String> pictureFileTokens;
    private String regionCode;
    private String regionFullName;
    /**
     * Boxed Double rather than double, so a question without a place keeps null coordinates
     * instead of 0.0, which is a real point on the map.
     */
    private Double longitude;
    private Double latitude;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setPictureFileTokens(List<String> pictureFileTokens) {
        this.pictureFileTokens = pictureFileTokens;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
