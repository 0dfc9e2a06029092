/*
 * Write-only request body that is filled through setters and has no getters. Compared with the
 * submit body, it adds status and itemIds.
 */
package zenvavik.bean;

/**
 * Request body that changes an original exam question the user created.
 */
public class ChangeOriginalExamBean {

    private long userId;
    private int status;
    private int type;
    private String question;
    /**
     * The three arrays are set independently, and nothing here checks that items and itemIds line
     * up index by index. They are stored by reference, so editing an array after setting it
     * changes the body too.
     */
    private String[] items;
    private String[] itemIds;
    private int[] correctItem;
    private String analyse;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setItemIds(String[] itemIds) {
        this.itemIds = itemIds;
    }

    public void setCorrectItem(int[] correctItem) {
        this.correctItem = correctItem;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }
}
