/*
 * Read-only holder of a category's id, name and image link; nothing in the class sets these
 * fields, so only reflection can fill them.
 */
package zenvavik.bean;

/**
 * A course category shown at the top of the observe home page.
 */
public class ObserverThreeTop {

    private int id;
    private String name;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
