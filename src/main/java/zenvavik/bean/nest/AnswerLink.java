/*
 * A mutable link record with a getter and a setter for each of target id, target type, text and
 * start position.
 */
package zenvavik.bean.nest;

/**
 * A link sent with an answer: the cited target (id and type, 2 = article) and where its text
 * starts inside the answer's description.
 */
public class AnswerLink {

    private long targetId;
    private int targetType;
    private String text;
    /**
     * An index into the answer's description. With start 5 and text "abc", the linked stretch
     * covers indexes 5 to 7 if the text sits there as written.
     */
    private int startPosition;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Nothing checks the position against the description's length or against negative values.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
