/*
 * Event carrying whether an evaluation has finished, in one public mutable flag.
 */
package com.dramevo.www.events;

/**
 * 评价状态变更推送
 */

public class EvaluationEvent {
    public boolean finished;

    public EvaluationEvent(boolean finished) {
        this.finished = finished;
    }
}
