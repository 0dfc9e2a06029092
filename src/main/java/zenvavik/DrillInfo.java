/*
 * Read-only record of one drill: its identity, display text, image and link addresses, and
 * creation time. It has no setters or constructor, so its fields keep Java's defaults unless they
 * are filled by reflection.
 */
package zenvavik;

/**
 * A drill (training exercise) of the user.
 */
public class DrillInfo {

    private long id;
    private String name;
    private String description;
    private String imgUrl;
    private String url;
    private long creationTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public long getCreationTime() {
        return creationTime;
    }
}
