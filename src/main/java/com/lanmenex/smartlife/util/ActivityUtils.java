/*
 * Keeps the open activities in one list, with the most recently added at the end. currentActivity
 * walks back from that end, and the finish methods close activities while walking a copy of the
 * list.
 */
package com.lanmenex.smartlife.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first (kept by ProjectContext's lifecycle callbacks).
 */
public class ActivityUtils {

    private static final ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstanse() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing before adding keeps a single entry per activity and moves a re-added one to the
        // end.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity last created or resumed, or null when none is open.
     */
    public Activity currentActivity() {
        // Activities already finishing are skipped, so one being closed is never returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void finishAllOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class comparison: subclasses of keep are finished too.
            if (activity.getClass() != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public void AppExit() {
        finishAllActivity();
    }
}
