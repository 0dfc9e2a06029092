/*
 * Event carrying a single final key string for user info sync.
 */
package com.dramevo.www.events;

/**
 * 用户信息同步推送
 */

public class UserInfoEvent {
    public final String key;

    public UserInfoEvent(String key){
        this.key = key;
    }
}
