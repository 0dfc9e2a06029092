/*
 * Read-only notice or news row; type picks between them, and any value other than 1 or 2,
 * including the unfilled 0, matches neither.
 */
package zenvavik.bean;

/**
 * A notice or news message of the observe workstation.
 */
public class MessageBean {

    private long id;
    /**
     * 1 notice, 2 news.
     */
    private int type;
    private String unit;
    private String content;
    private long createTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
