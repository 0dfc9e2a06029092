/*
 * One personal-centre message read through getters: sendUser is who triggered it, action says what
 * they did, and targetText and targetUrl describe the item it refers to, which questionId and
 * targetId identify.
 */
package zenvavik.bean;

/**
 * A message of the personal centre (like, reply or notice).
 */
public class Message {

    private long id;
    private long questionId;
    private long targetId;
    private String text;
    private String action;
    private String targetText;
    private String targetUrl;
    /**
     * Creation time as a long, left unformatted here.
     */
    private long creationTime;
    private BasicUserInfo sendUser;

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public BasicUserInfo getSendUser() {
        return sendUser;
    }
}
