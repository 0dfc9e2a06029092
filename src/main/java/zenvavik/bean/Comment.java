/*
 * A Serializable comment on a target (the field note says a picture or a video), with author and
 * target ids, text, region, creation time, a deleted flag, the author User, a Vote and an optional
 * nested reply target. Several fields have only getters, so they are set by construction or
 * deserialization. Serializing it also serializes the User, Vote and target Comment it refers to,
 * so those types must be serializable too.
 */
package zenvavik.bean;

import java.io.Serializable;

import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;

/**
 * 评论
 */
public class Comment implements Serializable {

    /**
     * The getter is isTopic and the setter is setTopic, following the usual bean naming for a
     * boolean.
     */
    private boolean isTopic;
    private Long id;
    private Long userId;

    private Long targetId;
    /**
     * It has a getter but no setter in this class.
     */
    private int targetType;   //目标类型  0图片 1视频
    /**
     * Holds the id of the replied-to comment; the full object is held separately in targetComment,
     * and nothing here keeps the two in step.
     */
    private Long targetCommentId;

    private String contents;
    private String regionCode;
    private String regionFullName;
    private long creationTime;
    /**
     * An int flag with only a getter; it defaults to 0 when not set.
     */
    private int deleted;

    private User user;       //评论人
    private Vote vote;       //评论点赞
    /**
     * Static, so it belongs to the class and is not part of any instance's serialized state.
     */
    public static final String ID = "guagua.zenvavik.bean.id";

    public boolean isTopic() {
        return isTopic;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    public void setTargetComment(Comment targetComment) {
        this.targetComment = targetComment;
    }

    /**
     * Refers to another Comment, so replies can form a chain; serialization and toString both walk
     * that chain.
     */
    private Comment targetComment;//回复评论人

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public Long getTargetCommentId() {
        return targetCommentId;
    }

    public void setTargetCommentId(Long targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public String getContents() {
        return contents;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() {
        return vote;
    }


    public long getCreationTime() {
        return creationTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Comment getTargetComment() {
        return targetComment;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    /**
     * Calls toString on user, vote and targetComment, so a reply prints the whole chain of
     * comments it answers.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "id=" + id +
                ", userId=" + userId +
                ", targetId=" + targetId +
                ", targetType=" + targetType +
                ", targetCommentId=" + targetCommentId +
                ", contents='" + contents + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", regionFullName='" + regionFullName + '\'' +
                ", creationTime=" + creationTime +
                ", deleted=" + deleted +
                ", user=" + user +
                ", vote=" + vote +
                ", targetComment=" + targetComment +
                ", isTopic=" + isTopic +
                '}';
    }
}
