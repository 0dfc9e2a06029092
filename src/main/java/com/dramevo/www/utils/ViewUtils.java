/*
 * Checks whether a given Activity class is the base activity of one of the running tasks, and
 * returns false whenever the class cannot be resolved or any call throws.
 */
package com.dramevo.www.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * view的方法的工具类
 */
public class ViewUtils{

    /**
     * 判断指定Activity是否已在运行中的任务栈里作为根Activity启动
     *
     * @param acontext 上下文
     * @param cls      指定类名
     * @return 已启动为true否则false
     */
    public static boolean isLaunchedActivity(Context acontext, Class<?> cls){

        boolean isstart = false;

        try{
            Intent tIntent = new Intent(acontext, cls);
            // resolveActivity returns null when no activity matches the intent, which leaves the
            // result false.
            ComponentName cn = tIntent.resolveActivity(acontext.getPackageManager());
            if(cn != null){
                ActivityManager activityManager = (ActivityManager) acontext
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Only the 10 tasks returned here are compared, by base activity component, so an
                // activity that sits above another base in its task does not count.
                List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
                        .getRunningTasks(10);
                for(ActivityManager.RunningTaskInfo aTasksInfo : tasksInfo) {
                    if(aTasksInfo.baseActivity.equals(cn)){
                        // 说明它已经启动了
                        isstart = true;
                        break;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isstart;
    }
}
