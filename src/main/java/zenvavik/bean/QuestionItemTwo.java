/*
 * A mutable option built from picture, content and correct. Unlike QuestionItem it has no
 * selection flag, and each field can be reset on its own.
 */
package zenvavik.bean;

/**
 * An option of a task question as sent back when the test is left.
 */
public class QuestionItemTwo {

    private String picture;
    private String content;
    private int correct;

    /**
     * Takes picture before content. Both are Strings, so passing them in the wrong order compiles
     * and silently swaps them.
     */
    public QuestionItemTwo(String picture, String content, int correct) {
        this.picture = picture;
        this.content = content;
        this.correct = correct;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }
}
