/*
 * Holds only the favorite flag, which reads false when it was never set.
 */
package zenvavik.bean;

/**
 * Learning state of a training course for the user.
 */
public class PeixunClass {

    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }
}
