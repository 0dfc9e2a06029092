/*
 * Same shape as TopBean but a separate type, so EventBus subscribers of one never receive the
 * other.
 */
package zenvavik.bean;

/**
 * EventBus event: whether the control module is shown.
 */
public class TopContrilBean {

    private boolean main;

    public TopContrilBean(boolean main) {
        this.main = main;
    }

    public boolean isMain() {
        return main;
    }
}
