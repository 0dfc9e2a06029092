/*
 * Event pairing an operation kind (delete, update or add) with the id of the record it targets.
 */
package com.dramevo.www.events;

/**
 * 识别记录的具体操作
 */
public class IdentificationHandlerEvent {
    public HANDLER handler;

    public long id;

    public IdentificationHandlerEvent(HANDLER handler, long id) {
        this.handler = handler;
        this.id = id;
    }
}
