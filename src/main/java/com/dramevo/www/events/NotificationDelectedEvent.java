/*
 * Immutable event carrying one flag, finished, set in the constructor and read directly as a
 * public final field.
 */
package com.dramevo.www.events;

/**
 * EventBus event: deleting notifications finished.
 */
public class NotificationDelectedEvent {

    /**
     * True when the notifications were deleted.
     */
    public final boolean finished;

    public NotificationDelectedEvent(boolean finished) {
        this.finished = finished;
    }
}
