// Stand-in for GrowingIO Android SDK's com.growingio.android.sdk.circle.CircleManager: the
// "circle" (on-device event tagging) mode is never entered.
package com.growingio.android.sdk.circle;

public class CircleManager {
    private static final CircleManager INSTANCE = new CircleManager();

    public static CircleManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return false;
    }

    public boolean isAppCircleEnabled() {
        return false;
    }

    public boolean isProjection() {
        return false;
    }

    public String getCircleType() {
        return null;
    }

    public String getCircleRoomNumber() {
        return null;
    }
}
