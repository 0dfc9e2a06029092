/*
 * Holds one column record read through Gson. Each of its nine fields carries @Expose and a
 * @SerializedName equal to its own name, so a Gson instance built to skip unexposed fields still
 * maps every one. There are getters but no setters, so the private fields change only through
 * reflection such as Gson's.
 */
package zenvavik.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialColumn {
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;

    public Long getCreationTime() {
        return creationTime;
    }

    @Expose
    @SerializedName("summary")
    private String summary;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * online and deleted are boxed, so a key missing from the JSON leaves null, and unboxing that
     * null to int throws NullPointerException.
     */
    public Integer getOnline() {
        return online;
    }

    public Integer getDeleted() {
        return deleted;
    }


    public Long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public Article getLatestArticle() {
        return latestArticle;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("lastModifiedTime")
    private Long lastModifiedTime;
    @Expose
    @SerializedName("latestArticle")
    private Article latestArticle;
    @Expose
    @SerializedName("pictureInfo")
    private PictureInfo pictureInfo;
    @Expose
    @SerializedName("online")
    private Integer online;
    @Expose
    @SerializedName("deleted")
    private Integer deleted;

}
