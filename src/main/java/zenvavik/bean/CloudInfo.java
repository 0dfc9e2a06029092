/*
 * Describes one picture item that is either local or shared, holding paths and URLs, title and
 * location, position, scores, category and descriptive texts. The fields tagged with
 * @SerializedName map JSON keys when Gson reads or writes the object, and being Serializable lets
 * the whole object, sample list included, be serialized too. copy transfers every field from one
 * instance to another, and equals picks its identity key by type: localId, then cropUrl, for type
 * 0, and savedTime for any other type. hashCode is not overridden.
 */
package zenvavik.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CloudInfo implements Serializable {
    public String localId;      // 生成文件时作为文件名不能变，在图文混编中，作为图片的标识，服务器上等同于flowerId
    public String cropUrl;      // 剪裁图的原图
    public String title;        // 显示时的标题
    public String location;     // 位置与时间
    /**
     * Boxed Long, so it can be null; for items whose type is not 0, equals compares only this
     * field.
     */
    public Long savedTime;      // 上传成功后不能变，作为cloudInfos的index
    public String srcPath;      // 压缩生成的原图路径
    public String smallPicUrl;  // 上传的是压缩图的进度
    public String htmlV;
    public Long flowerId;
    /**
     * Defaults to 0 and the full constructor never sets it, so objects built that way are type 0
     * until setType is called.
     */
    private int type = 0;       // category of current info， 0 local， 1 shared
    /**
     * Boxed Integer, null until set; it has no setter and is changed only by deserialization or
     * copy.
     */
    @SerializedName("index")
    private Integer index;
    @SerializedName("name")
    private String name;
    @SerializedName("sample_pic_urls")
    private List<PictureInfo> samplePicUrls;
    @SerializedName("score")
    private Double score;
    @SerializedName("description")
    private String description;

    @SerializedName("posX")
    private float posX;
    @SerializedName("posY")
    private float posY;

    @SerializedName("topicFocuses")
    private long topicFocuses;

    @SerializedName("category")
    private int category;

    /**
     * reasonDesc and resultDesc are package-private, so code in this package can also write them
     * directly.
     */
    @SerializedName("reason_desc")
    String reasonDesc;

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @SerializedName("result_desc")
    String resultDesc;

    public CloudInfo() {
    }

    /**
     * Copies the arguments in and also sets name from title; savedTime and score are autoboxed
     * from primitives, so they are non-null after this constructor. index, samplePicUrls, htmlV
     * and type are left at their defaults.
     */
    public CloudInfo(String localId, String cropUrl, String title, String description, String location, long savedTime, String srcPath, String smallPicUrl, double score, Long flowerId, float x, float y, long topicFocuses, int category, String reasonDesc, String resultDesc) {
        this.localId = localId;
        this.cropUrl = cropUrl;
        this.title = title;
        this.description = description;
        this.location = location;
        this.savedTime = savedTime;
        this.srcPath = srcPath;
        this.smallPicUrl = smallPicUrl;
        this.score = score;
        this.flowerId = flowerId;
        this.name = title;
        this.posX = x;
        this.posY = y;
        this.topicFocuses = topicFocuses;
        this.category = category;
        this.reasonDesc = reasonDesc;
        this.resultDesc = resultDesc;
    }

    public Integer getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public List<PictureInfo> getSamplePicUrls() {
        return samplePicUrls;
    }

    public Double getScore() {
        return score;
    }

    public String getDescription() {
        return description;
    }

    public String getLocalId() {
        return localId;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String url) {
        this.cropUrl = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Changes only title; name keeps the value the constructor or deserialization gave it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public Long getSavedTime() {
        return savedTime;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public String getHtmlV() {
        return htmlV;
    }

    public Long getFlowerId() {
        return flowerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSavedTime(Long savedTime) {
        this.savedTime = savedTime;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setFlowerId(Long flowerId) {
        this.flowerId = flowerId;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public void setHtmlV(String htmlV) {
        this.htmlV = htmlV;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public long getTopicFocuses() {
        return topicFocuses;
    }

    public void setTopicFocuses(long topicFocuses) {
        this.topicFocuses = topicFocuses;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Returns without doing anything if either argument is null; otherwise overwrites every field
     * of dstInfo, including the ones without setters.
     */
    public static void copy(CloudInfo srcInfo, CloudInfo dstInfo) {
        if (srcInfo == null || dstInfo == null) return;
        dstInfo.localId = srcInfo.localId;
        dstInfo.cropUrl = srcInfo.cropUrl;
        dstInfo.title = srcInfo.title;
        dstInfo.location = srcInfo.location;
        dstInfo.savedTime = srcInfo.savedTime;
        dstInfo.srcPath = srcInfo.srcPath;
        dstInfo.smallPicUrl = srcInfo.smallPicUrl;
        dstInfo.htmlV = srcInfo.htmlV;
        dstInfo.flowerId = srcInfo.flowerId;
        dstInfo.type = srcInfo.type;
        dstInfo.index = srcInfo.index;
        dstInfo.name = srcInfo.name;
        // The list is shared by reference, not copied, so a later change to the list shows up in
        // both objects.
        dstInfo.samplePicUrls = srcInfo.samplePicUrls;
        dstInfo.score = srcInfo.score;
        dstInfo.description = srcInfo.description;
        dstInfo.posX = srcInfo.posX;
        dstInfo.posY = srcInfo.posY;
        dstInfo.topicFocuses = srcInfo.topicFocuses;
        dstInfo.category = srcInfo.category;
        dstInfo.reasonDesc = srcInfo.reasonDesc;
        dstInfo.resultDesc = srcInfo.resultDesc;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a CloudInfo, including null, falls through to false.
        if (obj instanceof CloudInfo) {
            CloudInfo cloudInfo = (CloudInfo) obj;
            // Items of different types are never equal, even if their ids match.
            if (cloudInfo.getType() == this.getType()) {
                if (cloudInfo.getType() == 0) {
                    // When both localIds are set, they alone decide: "a" against "a" is true and
                    // "a" against "b" is false, whatever the cropUrls.
                    if (cloudInfo.getLocalId() != null && this.getLocalId() != null)
                        return cloudInfo.getLocalId().equals(this.getLocalId());
                    // Exactly one side having a localId gives false; for example "a" against null
                    // is false.
                    if (cloudInfo.getLocalId() != null || this.getLocalId() != null) return false;
                    // Reached only when both localIds are null; if either cropUrl is also null,
                    // control falls through to the final return false.
                    if (cloudInfo.getCropUrl() != null && this.getCropUrl() != null)
                        return cloudInfo.getCropUrl().equals(this.getCropUrl());
                } else {
                    // For type 1 or any other non-zero type, Objects.equals treats two null
                    // savedTimes as equal; 1000L against 1000L is true.
                    return Objects.equals(cloudInfo.getSavedTime(), this.getSavedTime());
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints every field, including samplePicUrls through the list's own toString.
        return "CloudInfo{" +
                "localId='" + localId + '\'' +
                ", cropUrl='" + cropUrl + '\'' +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", savedTime=" + savedTime +
                ", srcPath='" + srcPath + '\'' +
                ", smallPicUrl='" + smallPicUrl + '\'' +
                ", htmlV='" + htmlV + '\'' +
                ", flowerId=" + flowerId +
                ", type=" + type +
                ", index=" + index +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", posX=" + posX +
                ", posY=" + posY +
                ", topicFocuses=" + topicFocuses +
                ", category=" + category +
                ", description='" + description + '\'' +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", resultDesc='" + resultDesc + '\'' +
                ", samplePicUrls=" + samplePicUrls +
                '}';
    }
}
