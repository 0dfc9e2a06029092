/*
 * Record of one notification: who it is for, who sent it, its text and action, the target it
 * points to, state flags, a creation time and the sending User. Outside the package every field
 * except viewed is read-only. viewed alone has a setter, so marking a notification as viewed is
 * the only change the public methods allow.
 */
package zenvavik.bean;

import zenvavik.bean.nest.User;

public class NotificationMessage {

    /**
     * The fields have package access, so other classes in zenvavik.bean can read and write them
     * without the getters.
     */
    long id;
    long userId;
    long sendUserId;
    String text;
    String action;
    int type;
    long targetId;
    String targetText;
    /**
     * deleted and viewed are ints, not booleans, and this class defines no values for them.
     */
    int deleted;
    long creationTime;
    /**
     * May be null; getSendUser returns the reference as stored, and toString prints it through
     * User.toString.
     */
    User sendUser;
    int viewed;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTargetText() {
        return targetText;
    }

    public int getDeleted() {
        return deleted;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public User getSendUser() {
        return sendUser;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    @Override
    public String toString() {
        return "NotificationMessage{" +
                "id=" + id +
                ", userId=" + userId +
                ", sendUserId=" + sendUserId +
                ", text='" + text + '\'' +
                ", action='" + action + '\'' +
                ", type=" + type +
                ", targetId=" + targetId +
                ", targetText='" + targetText + '\'' +
                ", deleted=" + deleted +
                ", creationTime=" + creationTime +
                ", sendUser=" + sendUser +
                ", viewed=" + viewed +
                '}';
    }
}
