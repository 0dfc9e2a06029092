/*
 * Pairs an id with a boolean flag. The id is fixed by the two-argument constructor, since no
 * setter exists, while the flag can change later.
 */
package zenvavik.bean;

public class RefreshMyConnectionBean {
    private long id;
    private boolean isColletion;

    public boolean isColletion() {
        return isColletion;
    }

    public void setColletion(boolean colletion) {
        isColletion = colletion;
    }

    public long getId() {
        return id;
    }

    public RefreshMyConnectionBean(long id, boolean isColletion) {
        this.id = id;
        this.isColletion = isColletion;
    }

    public RefreshMyConnectionBean() {
    }
}
