/*
 * A mutable holder for one description string, filled through its single setter.
 */
package zenvavik.bean.post;

public class FeedBack {

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}
