/*
 * Models one post, which by type is a question, an identification request or a seed trade, with
 * its text, pictures, author, vote data, location and review state. It travels between Android
 * components as a Parcelable: writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. It is also Serializable. The post keeps a loaded comment list with a page
 * counter. clearComments empties both, reAddComments reloads page 1, and removeCommentsById drops
 * one comment and, when a vote is present, lowers its comment total.
 */
package zenvavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.nest.Link;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.PlantIdentificationOption;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;

public class Question implements Parcelable, Serializable {

    private long id;
    private long userId;
    private String description;
    private long creationTime;
    private long lastAnswerTime;
    private int answerCount;
    private int viewCount;
    /**
     * Boxed so that "no adopted answer" can be held as null; writeValue and readValue keep that
     * null through a parcel.
     */
    private Long adoptedAnswerId;
    private String regionCode;
    private String regionFullName;
    private String topics;
    /**
     * Uses the PictureInfo from the nest package, whose CREATOR the Parcel constructor reads, not
     * zenvavik.bean.PictureInfo.
     */
    private List<zenvavik.bean.nest.PictureInfo> pictureInfos;
    private List<String> pictures;
    private List<String> thumbnails;
    private User user;
    private Vote vote;
    private List<Link> links;
    private String tags;
    private String linkUrl;
    private int type;
    private Long topTime;
    private List<PlantIdentification> plantIdentificationOptions;
    private String publishContent;
    private Long publishTime;
    /**
     * The values 1, 2 and 3 correspond to the STATE_UN_FINISH, STATE_UN_HANDLE and STATE_FINISH
     * constants below.
     */
    private byte state;//1 审核不通过  2.待审核 3.审核通过
    /**
     * Boxed, so an unknown position stays null rather than reading as 0.0, which is a real
     * coordinate.
     */
    private Double longitude;
    private Double latitude;


    public boolean isShowAdvertising() {
        return showAdvertising;
    }

    public void setShowAdvertising(boolean showAdvertising) {
        this.showAdvertising = showAdvertising;
    }

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR reads false here.
     */
    private boolean showAdvertising;

    /**
     * Never returns null: a null field yields a new empty list on each call, and items added to
     * that list are not stored on the question.
     */
    public List<User> getVoteUsers() {
        if (voteUsers == null)
            return new ArrayList<>();
        else
            return voteUsers;
    }

    public void setVoteUsers(List<User> voteUsers) {
        this.voteUsers = voteUsers;
    }

    private List<User> voteUsers;
    /**
     * Starts as an empty list so the comment methods below work without a null check;
     * setComments(null) removes that guarantee.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    /**
     * Reads 0 after clearComments and 1 after reAddComments; any other value comes only from
     * setCommentsCurrentPage.
     */
    private int commentsCurrentPage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getLastAnswerTime() {
        return lastAnswerTime;
    }

    public void setLastAnswerTime(long lastAnswerTime) {
        this.lastAnswerTime = lastAnswerTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public Long getAdoptedAnswerId() {
        return adoptedAnswerId;
    }

    public void setAdoptedAnswerId(Long adoptedAnswerId) {
        this.adoptedAnswerId = adoptedAnswerId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getCommentsCurrentPage() {
        return commentsCurrentPage;
    }

    public void setCommentsCurrentPage(int commentsCurrentPage) {
        this.commentsCurrentPage = commentsCurrentPage;
    }


    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public List<zenvavik.bean.nest.PictureInfo> getPictureInfos() {
        return pictureInfos;
    }

    public void setPictureInfos(List<zenvavik.bean.nest.PictureInfo> pictureInfos) {
        this.pictureInfos = pictureInfos;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Never returns null, but a missing vote yields a fresh Vote on each call, so values set on it
     * are lost; use setVote to keep a Vote.
     */
    public Vote getVote() {
        if (vote == null)
            return new Vote();
        else
            return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getTopTime() {
        return topTime;
    }

    public void setTopTime(Long topTime) {
        this.topTime = topTime;
    }

    public List<PlantIdentification> getPlantIdentificationOptions() {
        return plantIdentificationOptions;
    }

    public void setPlantIdentificationOptions(List<PlantIdentification> plantIdentificationOptions) {
        this.plantIdentificationOptions = plantIdentificationOptions;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Walks the list by index and removes the first comment whose id matches; if none matches,
     * neither the list nor the vote changes.
     */
    public void removeCommentsById(long id) {
        // 删除评论
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == id) {
                comments.remove(i);
                // Reads the field, not getVote, so with no vote nothing is counted down; with a
                // vote whose total is 5, one removal leaves 4.
                if (vote != null)
                    vote.setTotalCommentsNum(vote.getTotalCommentsNum() - 1);
                // Stopping here leaves any further comments with the same id in place and stops
                // the loop once remove has shifted later items down.
                break;
            }
        }
    }

    /**
     * 重新追加评论数据（重置加载的参数）
     *
     * @param commentList
     */
    public void reAddComments(List<Comment> commentList) {
        // clearComments sets the page to 0, so the page must be set to 1 after it, not before. A
        // null commentList makes addAll throw NullPointerException after the old comments are
        // already gone.
        clearComments();
        commentsCurrentPage = 1;
        comments.addAll(commentList);
    }

    /**
     * 清除评论数据（重置加载的参数）
     */
    public void clearComments() {
        // Clears the same list object rather than replacing it, so anyone holding the list from
        // getComments sees it empty too.
        commentsCurrentPage = 0;
        comments.clear();
    }




    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: each write pairs with the read at the same position in
        // the Parcel constructor, so a field added, removed or moved must change in both places or
        // every later field is read wrongly. comments, voteUsers, commentsCurrentPage and
        // showAdvertising are not written.
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeString(this.description);
        dest.writeLong(this.creationTime);
        dest.writeLong(this.lastAnswerTime);
        dest.writeInt(this.answerCount);
        dest.writeInt(this.viewCount);
        // writeValue tags the value's type and accepts null, unlike writeLong, which is why the
        // boxed fields go through it.
        dest.writeValue(this.adoptedAnswerId);
        dest.writeString(this.regionCode);
        dest.writeString(this.regionFullName);
        dest.writeString(this.topics);
        // Written as a typed list without class names, so it must be read back with
        // createTypedArrayList and the element CREATOR.
        dest.writeTypedList(this.pictureInfos);
        dest.writeStringList(this.pictures);
        dest.writeStringList(this.thumbnails);
        // writeParcelable records the class name and accepts null, which readParcelable returns as
        // null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.vote, flags);
        dest.writeList(this.links);
        dest.writeString(this.tags);
        dest.writeString(this.linkUrl);
        dest.writeInt(type);
        dest.writeValue(topTime);
        dest.writeList(plantIdentificationOptions);
        dest.writeString(publishContent);
        dest.writeValue(publishTime);
        dest.writeByte(state);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
    }

    /**
     * Values for the state field; its note tells which review state each one stands for.
     */
    public static final byte STATE_FINISH = 3;
    public static final byte STATE_UN_HANDLE = 2;
    public static final byte STATE_UN_FINISH = 1;

    /**
     * 提问
     */
    public static final int TYPE_QUESTION = 1;

    /**
     * 识别
     */
    public static final int TYPE_DISCERN = 2;

    /**
     * 买卖种子
     */
    public static final int TYPE_TRADE = 3;

    /**
     * Leaves every field at its default except comments, which starts empty.
     */
    public Question() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Being protected, it is reached through
     * CREATOR, subclasses or the package.
     */
    protected Question(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readLong();
        this.description = in.readString();
        this.creationTime = in.readLong();
        this.lastAnswerTime = in.readLong();
        this.answerCount = in.readInt();
        this.viewCount = in.readInt();
        // readValue returns Object, so the cast restores the boxed Long, and a written null comes
        // back as null.
        this.adoptedAnswerId = (Long) in.readValue(Long.class.getClassLoader());
        this.regionCode = in.readString();
        this.regionFullName = in.readString();
        this.topics = in.readString();
        this.pictureInfos = in.createTypedArrayList(zenvavik.bean.nest.PictureInfo.CREATOR);
        this.pictures = in.createStringArrayList();
        this.thumbnails = in.createStringArrayList();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.vote = in.readParcelable(Vote.class.getClassLoader());
        // readList appends to a list it is given, so an empty one is created first.
        this.links = new ArrayList<Link>();
        in.readList(this.links, Link.class.getClassLoader());
        this.tags = in.readString();
        this.linkUrl = in.readString();
        this.type = in.readInt();
        this.topTime = (Long) in.readValue(Long.class.getClassLoader());
        this.plantIdentificationOptions = new ArrayList<>();
        in.readList(this.plantIdentificationOptions, PlantIdentificationOption.class.getClassLoader());
        this.publishContent = in.readString();
        this.publishTime = (Long) in.readValue(Long.class.getClassLoader());
        this.state = in.readByte();
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a Question from a parcel and to size arrays of them; the
     * platform looks it up by the field name CREATOR.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public String toString() {
        // Debug text built by concatenating fields; nested objects and lists appear through their
        // own toString.
        return "Question{" +
                "id=" + id +
                ", userId=" + userId +
                ", description='" + description + '\'' +
                ", creationTime=" + creationTime +
                ", lastAnswerTime=" + lastAnswerTime +
                ", answerCount=" + answerCount +
                ", viewCount=" + viewCount +
                ", adoptedAnswerId=" + adoptedAnswerId +
                ", regionCode='" + regionCode + '\'' +
                ", regionFullName='" + regionFullName + '\'' +
                ", topics='" + topics + '\'' +
                ", pictureInfos=" + pictureInfos +
                ", pictures=" + pictures +
                ", thumbnails=" + thumbnails +
                ", user=" + user +
                ", vote=" + vote +
                ", links=" + links +
                ", tags='" + tags + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", type=" + type +
                ", topTime=" + topTime +
                ", plantIdentificationOptions=" + plantIdentificationOptions +
                ", publishContent='" + publishContent + '\'' +
                ", publishTime=" + publishTime +
                ", state=" + state +
                '}';
    }
}
