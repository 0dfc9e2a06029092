/*
 * The flag has no getter, so subscribers can act on the event's type alone.
 */
package zenvavik.bean;

/**
 * EventBus event: jump to the control tab of the observe workstation.
 */
public class TopJumpBean {

    private boolean jump;

    public TopJumpBean(boolean jump) {
        this.jump = jump;
    }
}
