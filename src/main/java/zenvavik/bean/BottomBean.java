/*
 * Immutable: the flag is fixed at construction and only read afterwards, so every change needs a
 * new event object.
 */
package zenvavik.bean;

/**
 * EventBus event: tells the bottom navigation whether the user is a professional observer.
 */
public class BottomBean {

    private boolean professional;

    public BottomBean(boolean professional) {
        this.professional = professional;
    }

    public boolean isProfessional() {
        return professional;
    }
}
