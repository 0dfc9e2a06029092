/*
 * A category entry with an id, names and an image, plus a checked flag that the screen owns and
 * that starts false.
 */
package zenvavik.bean;

/**
 * An exam question category of the comprehensive test.
 */
public class ZongheBean {

    private long id;
    private String name;
    private String simpleName;
    private String imageUrl;
    /**
     * Chosen by the user on the screen; not sent by the server.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only setter; it changes the local selection and nothing else.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
