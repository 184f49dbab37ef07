package com.quatarel.newthefair.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Application base: keeps the application context and a typed key-value store in the app's
 * shared preferences. get/set pick the preference type from the value (Boolean, Integer, Long,
 * Float, otherwise String); getBean/setBean keep JSON strings under the same keys.
 */
public class BaseApplication extends Application {
    private static final String PREF_NAME = "newthefair.pref";
    /**
     * Set in onCreate, and every static helper here reads it, so calling one before the
     * Application is created throws NullPointerException.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Every image of the app is a Fresco SimpleDraweeView.
        Fresco.initialize(this);
    }

    public static Context getContext() {
        return context;
    }

    private static SharedPreferences getPreferences() {
        // MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the value stored under key, with the type of defValue; a null default reads a string.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = getPreferences();
        Object value;
        // The type comes from defValue, so a key stored as Integer and read with a Long default
        // throws ClassCastException from SharedPreferences.
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // A null or non-primitive default falls through to getString, and a key stored as
            // another type then throws ClassCastException.
            value = sp.getString(key, defValue == null ? null : defValue.toString());
        }
        // Unchecked cast. For a Double default, for example, a String comes back typed as Double
        // and fails at the caller's assignment.
        return (T) value;
    }

    /**
     * Primitive variant that avoids boxing the default.
     */
    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Storing null removes the key, as putString with null does.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a get right after it already sees the new
        // value in memory.
        editor.apply();
    }

    public String getBean(String key, String defValue) {
        return get(key, defValue);
    }

    public void setBean(String key, String value) {
        set(key, value);
    }

    /**
     * True when the top task's activity belongs to another package, that is the app has just gone
     * to the background.
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // With no task information the app counts as foreground.
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Compares package names only, so any activity of this package on top counts as
            // foreground.
            return topActivity != null && !topActivity.getPackageName().equals(context.getPackageName());
        }
        return false;
    }
}
