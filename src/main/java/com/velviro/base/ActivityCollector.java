/*
 * Keeps a process-wide list of live activities, which BaseActivity adds in onCreate and removes in
 * onDestroy, so any code can finish the newest activity or every activity of one class. The single
 * instance is created lazily under a class lock, but the list itself has no locking.
 */
package com.velviro.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器: BaseActivity 在 onCreate 时加入, onDestroy 时移除
 */
public class ActivityCollector {

    private static ActivityCollector instance;

    /**
     * Live activities in the order they were created; the last one is the top.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束当前(最后加入的)Activity
     */
    public void finishActivity() {
        // With an empty list there is nothing to finish, and get(size - 1) is never reached.
        if (!activities.isEmpty()) {
            finishActivity(activities.get(activities.size() - 1));
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed here and again in its onDestroy; the second remove finds
            // nothing and leaves the list as it is.
            activities.remove(activity);
            // An activity that is already closing is not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy because finishActivity removes from activities, which would
        // make the list's own iterator throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // The class must match exactly, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
