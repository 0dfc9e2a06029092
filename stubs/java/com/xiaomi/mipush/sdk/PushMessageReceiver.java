/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver: the base of the app's receiver of what
 * the push service delivers (no push service here). A run delivers a push as a broadcast:
 * action "com.xiaomi.mipush.MESSAGE_ARRIVED" (a notification shown) or
 * "com.xiaomi.mipush.RECEIVE_MESSAGE" with the extra "type" = "clicked", "pass_through",
 * "command" or "register". A message is built from the extras "content", "topic", "user_account",
 * "notify_id" (int) and "extra" (a Bundle of strings); a command result from "command",
 * "command_arguments" (string list), "result_code" (long) and "reason".
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message(intent));
            return;
        }
        String type = intent.getStringExtra("type");
        if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, message(intent));
        } else if ("pass_through".equals(type)) {
            onReceivePassThroughMessage(context, message(intent));
        } else if ("command".equals(type)) {
            onCommandResult(context, command(intent));
        } else if ("register".equals(type)) {
            onReceiveRegisterResult(context, command(intent));
        }
    }

    private static MiPushMessage message(Intent intent) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(intent.getStringExtra("content"));
        message.setTopic(intent.getStringExtra("topic"));
        message.setUserAccount(intent.getStringExtra("user_account"));
        message.setNotifyId(intent.getIntExtra("notify_id", 0));
        Bundle extras = intent.getBundleExtra("extra");
        Map<String, String> extra = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                extra.put(key, extras.getString(key));
            }
        }
        message.setExtra(extra);
        return message;
    }

    private static MiPushCommandMessage command(Intent intent) {
        return new MiPushCommandMessage(intent.getStringExtra("command"),
                intent.getStringArrayListExtra("command_arguments"),
                intent.getLongExtra("result_code", -1L), intent.getStringExtra("reason"));
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
