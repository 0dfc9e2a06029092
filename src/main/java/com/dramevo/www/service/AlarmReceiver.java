/*
 * Handles an alarm broadcast by starting NotifyingService and asking the monitoring service for
 * pending warning texts. The pull runs asynchronously. When its response code is 0, each non-null
 * string in the payload becomes its own high-importance notification in the "important" channel.
 * Tapping one of these notifications sends a broadcast to ToMainActivityBroadcastReceiver that
 * carries the notification's id.
 */
package com.dramevo.www.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.dramevo.www.R;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.service.Services;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Added to the epoch seconds in creatNotice and incremented after each use, so notices built
     * in one pull get consecutive ids. No shown code resets it.
     */
    int notifyId = 1;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("aaa","收到通知了");
        Intent i = new Intent(context, NotifyingService.class);
        context.startService(i);
        // enqueue returns at once, and context is final so the callback can still build
        // notifications after onReceive has returned.
        Services.monitoringService.pull().enqueue(new ListenerCallback<Response<List<String>>>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Response<List<String>> response) {
                // Only code 0 is acted on. Any other code, and any failed call reaching
                // onErrorResponse, produces no notification.
                if (response.getCode() == 0) {
                    List<String> list = response.getPayload();
                    if (list.size() != 0) {
                        for (int i= 0;i < list.size();i++){
                            // Null entries are skipped, so a payload of ["a", null, "b"] yields
                            // two notices.
                            if (list.get(i) != null){
                                creatNotice(context,list.get(i));
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void creatNotice(Context context,String content){
        NotificationManager manager= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this call
            // can run for every notice.
            NotificationChannel channel = new NotificationChannel("important",
                    "Important",
                    NotificationManager.IMPORTANCE_HIGH);
            assert manager != null;
            manager.createNotificationChannel(channel);
        }
        // Seconds since the epoch plus the notice's place in this pull, so each pulled alarm has its
        // own id; it is the request code, the notify id and the id the tap receiver cancels.
        int id = (int) (System.currentTimeMillis() / 1000) + notifyId++;
        Intent intent1 = new Intent(context, ToMainActivityBroadcastReceiver.class);
        intent1.putExtra("notificationId", id);
        // Each notice gets a distinct request code, so each PendingIntent stays separate and
        // carries its own notificationId extra instead of being merged by FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, "important")
                .setContentTitle("预警通知")
                .setContentText(content)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        manager.notify(id,notification);
    }
}
