/*
 * Keeps one shared, ordered list of open screens: screens join through addActivity and leave
 * through removeActivity. finishAll asks each to finish but does not empty the list, so entries
 * stay until removeActivity drops them, and a screen never removed stays referenced.
 */
package com.obsanix.lookme.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created.
 */
public class ActivityStack {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same screen twice stores it twice.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry only; a screen not in the list leaves it unchanged.
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public void finishAll() {
        // Loops over a copy, so the list can change during the loop, for example by
        // removeActivity, without a ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
