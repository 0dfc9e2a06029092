/*
 * getInstance creates a single instance on first use. That instance registers lifecycle callbacks
 * that add each created activity to a list and remove it when the activity is destroyed. exit
 * copies and empties the list under its lock, then finishes each activity outside the lock, so
 * removals from onActivityDestroyed never touch the list being walked.
 */
package com.dramevo.www.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dramevo.www.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so the app can be left in one step. Tracking starts when
 * the instance is first created (it registers itself with the application), so the application
 * should create it early.
 */
public class AppManager {

    /**
     * Created on the first getInstance call under the class lock.
     */
    private static AppManager sInstance;

    /**
     * Every read and write holds this list's own lock.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (mActivities) {
                    mActivities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (mActivities) {
                    mActivities.remove(activity);
                }
            }
        });
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager(MainApplication.getInstance());
        }
        return sInstance;
    }

    /**
     * Finishes every tracked activity, which closes the app.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (mActivities) {
            // Works on a copy so the loop is not affected by callbacks that change the list;
            // clearing it means a second exit call finds nothing.
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
