/*
 * Stand-in for the Xiaomi push SDK's MiPushClient. There is no push service here: it records the
 * app ids registered, the user accounts set and the topics subscribed, which a run reads with
 * getRegisteredAppIds(), getAllUserAccount() and getAllTopic().
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    private static final Set<String> REGISTERED_APP_IDS = new LinkedHashSet<>();
    private static final Set<String> USER_ACCOUNTS = new LinkedHashSet<>();
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    /**
     * Records the id at once and sends no register broadcast, and the app key is ignored; the SDK
     * registers in the background and reports the outcome to the app's PushMessageReceiver.
     */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        REGISTERED_APP_IDS.add(appId);
    }

    public static synchronized void unregisterPush(Context context) {
        REGISTERED_APP_IDS.clear();
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        USER_ACCOUNTS.add(userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        USER_ACCOUNTS.remove(userAccount);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        TOPICS.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        TOPICS.remove(topic);
    }

    public static synchronized List<String> getRegisteredAppIds() {
        return new ArrayList<>(REGISTERED_APP_IDS);
    }

    public static synchronized List<String> getAllUserAccount() {
        return new ArrayList<>(USER_ACCOUNTS);
    }

    public static synchronized List<String> getAllTopic() {
        return new ArrayList<>(TOPICS);
    }
}
