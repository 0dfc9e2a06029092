/*
 * An option as read for display: content, picture and correct come in fixed, while selected is
 * screen state that starts false.
 */
package zenvavik.bean;

/**
 * An option of a task question.
 */
public class QuestionItem {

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

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public int getCorrect() {
        return correct;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter in the class, so selection is the one field the screen can change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
