package com.quatarel.newthefair.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity stack: activities add themselves on create and are removed on destroy.
 */
public class AppManager {
    /**
     * Created when the class loads, so getAppManager needs no locking.
     */
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The activity added last, or null when the stack is empty.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Returns the live stack, not a copy, so changes made through it change the manager's.
     */
    public Stack<Activity> allActivitys() {
        return activityStack;
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Matches the exact class only; instances of a subclass are left running.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from the stack inside the loop; iterating
        // the live Stack would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
