/*
 * Read-only answer record holding the author, an optional reply target, attachments and vote data.
 * Only the adopted flag can change after the object is filled, so a screen can mark an answer
 * adopted in memory. Boxed targetAnswerId is what allows null to mean "no reply target", which a
 * primitive long could not express.
 */
package zenvavik.bean;

import java.util.List;

import zenvavik.bean.nest.Link;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;

/**
 * 回答 (an answer to a question, or a reply to another answer).
 */
public class Answer {

    private long id;
    private long userId;
    private String description;
    private long creationTime;
    private String regionFullName;
    /**
     * Id of the answer this one replies to; null for a direct answer to the question.
     */
    private Long targetAnswerId;
    /**
     * Author of the answer replied to; set whenever targetAnswerId is set.
     */
    private User targetUser;
    private User user;
    /**
     * Thumbnails and picture infos are separate lists, and nothing here keeps them the same length
     * or order.
     */
    private List<String> thumbnails;
    private List<PictureInfo> pictureInfos;
    private List<Link> links;
    private Vote vote;
    /**
     * Both flags stay false unless filled.
     */
    private boolean visible;
    private boolean adopted;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getDescription() {
        return description;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public Long getTargetAnswerId() {
        return targetAnswerId;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public User getUser() {
        return user;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public List<PictureInfo> getPictureInfos() {
        return pictureInfos;
    }

    public List<Link> getLinks() {
        return links;
    }

    public Vote getVote() {
        return vote;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAdopted() {
        return adopted;
    }

    /**
     * The only setter. It changes the flag on this object alone and sends nothing anywhere.
     */
    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }
}
