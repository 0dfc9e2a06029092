/*
 * Handles a tap on a warning notification: it removes that notification, opens MainActivity2
 * asking it to show its first fragment, and posts a TopJumpBean over EventBus for components
 * already listening.
 */
package com.dramevo.www.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramevo.www.activity.MainActivity2;

import de.greenrobot.event.EventBus;

import zenvavik.bean.TopJumpBean;

public class ToMainActivityBroadcastReceiver extends BroadcastReceiver {
    public static final String IS_TO_FIRST_FRAGMENT = "isToFirstFragment";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the extra set by AlarmReceiver; if the extra is missing, -1 is used.
        notificationManager.cancel(intent.getIntExtra("notificationId",-1));
        // NEW_TASK is required because a receiver's context is not an Activity.
        Intent toMainActivityIntent = new Intent(context, MainActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toMainActivityIntent.putExtra(IS_TO_FIRST_FRAGMENT, true);
        context.startActivity(toMainActivityIntent);
        TopJumpBean topBean = new TopJumpBean(true);
        EventBus.getDefault().post(topBean);//eventbus发送消息
    }
}
