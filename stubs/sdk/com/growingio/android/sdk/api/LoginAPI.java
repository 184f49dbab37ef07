// Stand-in for GrowingIO Android SDK's com.growingio.android.sdk.api.LoginAPI: no GrowingIO
// account is ever logged in, so token and user id are null.
package com.growingio.android.sdk.api;

public class LoginAPI {
    private static final LoginAPI INSTANCE = new LoginAPI();

    public static LoginAPI getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
