// Stand-in for GrowingIO Android SDK's com.growingio.android.sdk.collection.GrowingIO (plain
// stand-in): page names, page variables and custom events are accepted and sent nowhere.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setPageName(Activity activity, String name) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, JSONObject variables) {
        return this;
    }

    public GrowingIO track(String eventId, JSONObject variables) {
        return this;
    }
}
