/*
 * Event reporting whether a publish attempt succeeded, through one public flag.
 */
package com.dramevo.www.events;

/**
 * 发布结果回调
 */
public class PublishEvent {
    public boolean publishSuccess;

    public PublishEvent(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }
}
