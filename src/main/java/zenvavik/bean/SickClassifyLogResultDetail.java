/*
 * Carries one detail row of a classification result: an id, the id of the result it belongs to, a
 * name with a Float score, and picture, link and description data. Of these fields, id, resultId,
 * name and score have setters that return this, so they can be filled in one chained expression.
 * The other three fields, pictureInfo, url and description, have getters only, so no shown method
 * assigns them.
 */
package zenvavik.bean;

import zenvavik.bean.nest.PictureInfo;

public class SickClassifyLogResultDetail {

    private Long id;
    private Long resultId;
    private String name;
    private Float score;
    private PictureInfo pictureInfo;
    private String url;
    private String description;

    public Long getId() {
        return id;
    }

    /**
     * Returning this lets calls chain, e.g. new
     * SickClassifyLogResultDetail().setId(1L).setScore(0.9f).
     */
    public SickClassifyLogResultDetail setId(Long id) {
        this.id = id;
        return this;
    }

    public Long getResultId() {
        return resultId;
    }

    public SickClassifyLogResultDetail setResultId(Long resultId) {
        this.resultId = resultId;
        return this;
    }

    public String getName() {
        return name;
    }

    public SickClassifyLogResultDetail setName(String name) {
        this.name = name;
        return this;
    }

    public Float getScore() {
        return score;
    }

    public SickClassifyLogResultDetail setScore(Float score) {
        this.score = score;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Boxed fields that were never set print as null.
        return "SickClassifyLogResultDetail{" +
                "id=" + id +
                ", resultId=" + resultId +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", pictureInfo=" + pictureInfo +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
