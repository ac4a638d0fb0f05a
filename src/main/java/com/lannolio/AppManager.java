/*
 * Tracks open activities in one static stack, so an activity can be looked up by class or all of
 * them finished together. Activities must register and unregister themselves through addActivity
 * and removeActivity for the stack to stay accurate.
 */
package com.lannolio;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈管理
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Returns the earliest-added activity whose class equals cls exactly, or null. Subclasses do
     * not match.
     */
    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 退出应用：结束所有Activity
     */
    public void AppExit() {
        // The stack is copied and cleared before any activity is finished, so removeActivity calls
        // made during finishing do not change the collection being iterated.
        Activity[] activities = activityStack.toArray(new Activity[0]);
        activityStack.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
