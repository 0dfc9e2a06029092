/*
 * Generic holder of one slice of items plus the total; getList may be null or empty when the slice
 * has no items.
 */
package zenvavik.bean;

import java.util.List;

/**
 * A slice (from/max) of a longer list.
 */
public class ListSlice<T> {

    /**
     * Number of slices in all; every caller passes it on as the page count.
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
