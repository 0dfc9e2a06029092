/*
 * Generic wrapper in which T is the type of each result, so one class serves several kinds of
 * result list.
 */
package zenvavik.bean;

import java.util.List;

/**
 * Result of an image recognition: the stored image and the list of results.
 */
public class ResultList<T> {

    /**
     * A boxed Long, so a missing id stays null and does not read as 0.
     */
    private Long id;
    private String image;
    private String imagePath;
    private List<T> list;

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<T> getList() {
        return list;
    }
}
