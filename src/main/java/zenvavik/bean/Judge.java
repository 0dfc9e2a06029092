/*
 * Compare as "country".equals(getFocus()), since focus is null when unfilled.
 */
package zenvavik.bean;

/**
 * Which ranking the user belongs to.
 */
public class Judge {

    /**
     * "country" when the user is ranked nationwide.
     */
    private String focus;

    public String getFocus() {
        return focus;
    }
}
