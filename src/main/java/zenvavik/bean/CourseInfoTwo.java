/*
 * One page of training course categories. currentPage and totalPages let a caller tell whether
 * another page follows, which is the case when currentPage is below totalPages.
 */
package zenvavik.bean;

import java.util.List;

/**
 * One page of training course categories.
 */
public class CourseInfoTwo {

    private int currentPage;
    private int totalPages;
    private List<ListBeanX> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ListBeanX> getList() {
        return list;
    }
}
