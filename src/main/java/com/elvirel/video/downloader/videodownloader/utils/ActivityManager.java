/*
 * Lazily created singleton around a Stack of activities. addActivity pushes onto the stack, while
 * delActivity removes the first equal element wherever it sits. Only getInstance is synchronized.
 */
package com.elvirel.video.downloader.videodownloader.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities that DefaultBaseAct keeps.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void delActivity(Activity activity) {
        activities.remove(activity);
    }
}
