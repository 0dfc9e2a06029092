/*
 * A generic read-only page: an id, a uuid, an is_plant string and a list of T. It has no setters
 * or constructor arguments, so its fields stay null unless something outside the class writes
 * them.
 */
package zenvavik.bean;

import java.util.List;

public class HblPage<T> {

    private Long id;
    private String uuid;
    private String is_plant;
    private List<T> list;

    public String getUuid() {
        return uuid;
    }

    public String getIs_plant() {
        return is_plant;
    }

    public Long getId() {
        return id;
    }

    public List<T> getList() {
        return list;
    }
}
