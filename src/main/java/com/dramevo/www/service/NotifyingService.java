/*
 * On each start it arms one wake-up alarm a minute ahead that broadcasts to AlarmReceiver, then
 * stops itself at once.
 */
package com.dramevo.www.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Keeps the alarm poll going: each start arms the next AlarmReceiver broadcast, which pulls the
 * pending alarms and starts this service again.
 */
public class NotifyingService extends Service {

    /**
     * 轮询间隔（毫秒）
     */
    private static final long INTERVAL = 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending alarm, so starting the
        // service again only moves it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, pendingIntent);
        // stopSelf(startId) stops the service only if no newer start has arrived; START_NOT_STICKY
        // means a killed service is not restarted, so the chain goes on only through the alarm.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
