/*
 * Write-only request body filled through setters; with no getters, its private fields can only be
 * read reflectively, as when the object is serialized.
 */
package zenvavik.bean;

/**
 * Request body that raises an objection to an exam question.
 */
public class DissentBean {

    private long userId;
    private long questionId;
    private String content;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
