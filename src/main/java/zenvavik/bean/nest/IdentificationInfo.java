/*
 * Holds one identification result for a picture: two ids, a name, a score, two timestamps,
 * descriptive strings and a list of sample pictures. Gson maps JSON keys to fields through
 * @SerializedName. Android Parcel copying runs through writeToParcel and the protected Parcel
 * constructor, which must handle the same fields in the same order, and CREATOR calls that
 * constructor. The class is also Serializable, so it can be passed as a Serializable extra as
 * well.
 */
package zenvavik.bean.nest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IdentificationInfo implements Parcelable, Serializable {

    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("pictureId")
    private Long pictureId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("score")
    private Double score;
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;
    @Expose
    @SerializedName("lastModifiedTime")
    private Long lastModifiedTime;
    @Expose
    @SerializedName("pinyin")
    private String pinyin;
    @Expose
    @SerializedName("protectLevel")
    private String protectLevel;
    @Expose
    @SerializedName("toxicityInfo")
    private String toxicityInfo;

    @SerializedName("genus")
    private String genus;
    @SerializedName("alias")
    private String alias;
    @SerializedName("family")
    private String family;
    @SerializedName("latin")
    private String latin;
    /**
     * Elements are the PictureInfo type from the zenvavik.bean package, a different class from the
     * PictureInfo declared in this package. Its JSON key is snake_case, unlike the camelCase keys
     * above.
     */
    @SerializedName("sample_pic_urls")
    private List<zenvavik.bean.PictureInfo> samplePicUrls;

    public void setId(Long id) {
        this.id = id;
    }

    public void setPictureId(Long pictureId) {
        this.pictureId = pictureId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setLastModifiedTime(Long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getProtectLevel() {
        return protectLevel;
    }

    public void setProtectLevel(String protectLevel) {
        this.protectLevel = protectLevel;
    }

    public String getToxicityInfo() {
        return toxicityInfo;
    }

    public void setToxicityInfo(String toxicityInfo) {
        this.toxicityInfo = toxicityInfo;
    }

    public String getGenus() {
        return genus;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public List<zenvavik.bean.PictureInfo> getSamplePicUrls() {
        return samplePicUrls;
    }

    public void setSamplePicUrls(List<zenvavik.bean.PictureInfo> samplePicUrls) {
        this.samplePicUrls = samplePicUrls;
    }

    public Long getId() {
        return id;
    }

    public Long getPictureId() {
        return pictureId;
    }

    public String getName() {
        return name;
    }

    public Double getScore() {
        return score;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Long getLastModifiedTime() {
        return lastModifiedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so a null boxed field survives the round
        // trip and readValue returns it as null.
        dest.writeValue(this.id);
        dest.writeValue(this.pictureId);
        // name alone goes through writeString, which also accepts null. The reading constructor
        // must pair it with readString at the same position, or every later field shifts.
        dest.writeString(this.name);
        dest.writeValue(this.score);
        dest.writeValue(this.creationTime);
        dest.writeValue(this.lastModifiedTime);
        dest.writeValue(this.pinyin);
        dest.writeValue(this.protectLevel);
        dest.writeValue(this.toxicityInfo);
        dest.writeValue(this.genus);
        dest.writeValue(this.alias);
        dest.writeValue(this.family);
        dest.writeValue(this.latin);
        // writeValue writes a List as a list tag and then each element through writeValue, so
        // every element must be a type Parcel can write, or the call throws at runtime.
        dest.writeValue(this.samplePicUrls);
    }

    public IdentificationInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method without the other corrupts every field after it. The warning
     * suppression covers the unchecked List cast at the end.
     */
    @SuppressWarnings("unchecked")
    protected IdentificationInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.pictureId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.score = (Double) in.readValue(Double.class.getClassLoader());
        this.creationTime = (Long) in.readValue(Long.class.getClassLoader());
        this.lastModifiedTime = (Long) in.readValue(Long.class.getClassLoader());
        this.pinyin = (String) in.readValue(String.class.getClassLoader());
        this.protectLevel = (String) in.readValue(String.class.getClassLoader());
        this.toxicityInfo = (String) in.readValue(String.class.getClassLoader());
        this.genus = (String) in.readValue(String.class.getClassLoader());
        this.alias = (String) in.readValue(String.class.getClassLoader());
        this.family = (String) in.readValue(String.class.getClassLoader());
        this.latin = (String) in.readValue(String.class.getClassLoader());
        // readValue returns an ArrayList for a list tag, using the given class loader to resolve
        // Parcelable elements. The cast to a typed List is unchecked, so a wrong element type only
        // shows up when an element is used.
        this.samplePicUrls = (List<zenvavik.bean.PictureInfo>) in.readValue(zenvavik.bean.PictureInfo.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<IdentificationInfo> CREATOR = new Parcelable.Creator<IdentificationInfo>() {
        @Override
        public IdentificationInfo createFromParcel(Parcel source) {
            return new IdentificationInfo(source);
        }

        @Override
        public IdentificationInfo[] newArray(int size) {
            return new IdentificationInfo[size];
        }
    };

    @Override
    public String toString() {
        // Wraps string fields in single quotes and prints null as the word null, so a missing name
        // appears as name='null'.
        return "IdentificationInfo{" +
                "id=" + id +
                ", pictureId=" + pictureId +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", creationTime=" + creationTime +
                ", lastModifiedTime=" + lastModifiedTime +
                ", pinyin='" + pinyin + '\'' +
                ", protectLevel='" + protectLevel + '\'' +
                ", toxicityInfo='" + toxicityInfo + '\'' +
                ", genus='" + genus + '\'' +
                ", alias='" + alias + '\'' +
                ", family='" + family + '\'' +
                ", latin='" + latin + '\'' +
                ", samplePicUrls=" + samplePicUrls +
                '}';
    }
}
