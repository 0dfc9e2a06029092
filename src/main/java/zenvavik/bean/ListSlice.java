package zenvavik.bean;

import java.util.List;

/**
 * A slice (from/max) of a longer list.
 */
public class ListSlice<T> {

    /**
     * Total number of items over all slices.
     */
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
