/*
 * Write-only request body filled through setters, with no getters. It has no id, status or itemIds
 * field, unlike the change body.
 */
package zenvavik.bean;

/**
 * Request body that submits a new original exam question.
 */
public class ComitOriginalExamBean {

    private long userId;
    private int type;
    private String question;
    /**
     * Arrays are stored by reference, so edits made after a setter call show up in the body.
     */
    private String[] items;
    private int[] correctItem;
    private String analyse;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setCorrectItem(int[] correctItem) {
        this.correctItem = correctItem;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }
}
