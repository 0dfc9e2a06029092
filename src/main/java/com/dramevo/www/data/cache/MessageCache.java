/*
 * Eager singleton holding a LinkedHashSet of notification ids; callers get the live set and add or
 * read ids in it directly, with duplicate ids collapsing and insertion order kept.
 */
package com.dramevo.www.data.cache;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Ids of the notifications posted for unimportant messages, which the message screen clears from
 * the status bar when it opens.
 */
public class MessageCache {

    private static final MessageCache INSTANCE = new MessageCache();

    private final Set<Integer> mUnimportantNotificationId = new LinkedHashSet<>();

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public Set<Integer> getUnimportantNotificationId() {
        return mUnimportantNotificationId;
    }
}
