/*
 * Read-only pair of station number and name; both are strings, so a number with leading zeros
 * keeps them.
 */
package zenvavik.bean;

/**
 * A monitoring control history row: a station the user maintains.
 */
public class ListWhr {

    private String stanum;//站点编号
    private String staname;//站点名称

    public String getStanum() {
        return stanum;
    }

    public String getStaname() {
        return staname;
    }
}
