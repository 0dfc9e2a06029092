/*
 * An immutable event; the constructor fixes the flag and isMain reads it.
 */
package zenvavik.bean;

/**
 * EventBus event: whether the maintenance module is shown.
 */
public class TopBean {

    private boolean main;

    public TopBean(boolean main) {
        this.main = main;
    }

    public boolean isMain() {
        return main;
    }
}
