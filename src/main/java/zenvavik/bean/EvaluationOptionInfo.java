/*
 * An option of an evaluation question: id, content, picture and correct have getters only, while
 * selected, answered and ctb are view flags that callers set to drive how the option is drawn.
 * Being Serializable, these flags travel with the object, so a serialized copy keeps the user's
 * current choices.
 */
package zenvavik.bean;

import java.io.Serializable;

/**
 * An option of an evaluation question.
 */
public class EvaluationOptionInfo implements Serializable {

    private long id;
    private String content;
    private String picture;
    /**
     * 1 marks a correct option.
     */
    private int correct;
    /**
     * Chosen by the user on the screen.
     */
    private boolean selected;
    /**
     * The question was already answered, so the option is shown read-only.
     */
    private boolean answered;
    /**
     * Shown from the wrong-question book.
     */
    private boolean ctb;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Compare with 1; any other value, including the default 0, means not correct.
     */
    public int getCorrect() {
        return correct;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isCtb() {
        return ctb;
    }

    public void setCtb(boolean ctb) {
        this.ctb = ctb;
    }
}
