package zenvavik.bean;

/**
 * One period of a drill round.
 */
public class PeriodsBean {

    /**
     * 0 not done.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
