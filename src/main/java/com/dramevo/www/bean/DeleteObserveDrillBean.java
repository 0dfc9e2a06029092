package com.dramevo.www.bean;

/**
 * EventBus event: a drill was deleted, so the drill list reloads.
 */
public class DeleteObserveDrillBean {


}
