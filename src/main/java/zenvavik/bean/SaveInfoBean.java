/*
 * An immutable request body: the constructor fixes all four values, and after that they can only
 * be read.
 */
package zenvavik.bean;

/**
 * Request body of the older maintenance save call (non-routine maintenance).
 */
public class SaveInfoBean {

    /**
     * 任务id
     */
    private long id;
    private String result;
    private String content;
    private long recordId;

    /**
     * Takes id first and recordId last. Both are long, so swapping them compiles without error.
     */
    public SaveInfoBean(long id, String result, String content, long recordId) {
        this.id = id;
        this.result = result;
        this.content = content;
        this.recordId = recordId;
    }

    public long getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public long getRecordId() {
        return recordId;
    }
}
