/*
 * Read-only station entry with an id, a name, a type kept as text, and a count of open maintenance
 * tasks.
 */
package zenvavik.bean;

/**
 * A station in the station list.
 */
public class StationListBean {

    private long id;
    private String name;
    /**
     * 站点类型
     */
    private String type;
    /**
     * 未完成的维护任务数
     */
    private int notEndNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns 0 both when the count is absent and when no tasks are open.
     */
    public int getNotEndNum() {
        return notEndNum;
    }
}
