/*
 * Tracks activities through weak references, so the list does not keep them alive:
 * onActivityResumed adds each activity once and records it as current, onActivityPaused prunes
 * collected and finishing ones, and finishAll finishes the rest and empties the list.
 */
package com.spring.sunflower.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that have been shown and are still alive, so a logout can finish them
 * all.
 */
public class ActivityTracker {
    private static ActivityTracker instance;

    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public WeakReference<Activity> current;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        for (WeakReference<Activity> ref : activities) {
            // Identity check against the referent, so resuming the same activity again adds no
            // second entry.
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void onActivityPaused(Activity activity) {
        // Finished or collected activities are dropped from the list.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // An activity paused while not finishing stays in the list, since it may resume.
            if (a == null || (a == activity && activity.isFinishing())) {
                activities.remove(i);
            }
        }
    }

    public void finishAll() {
        // Iterates a copy, so changes to the list during the loop cannot break the iteration.
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        current = null;
    }
}
