/*
 * An immutable event whose one flag is set at construction and read through isActivity.
 */
package zenvavik.bean;

/**
 * EventBus event: whether an activity is running.
 */
public class TopActivityBean {

    private boolean activity;

    public TopActivityBean(boolean activity) {
        this.activity = activity;
    }

    public boolean isActivity() {
        return activity;
    }
}
