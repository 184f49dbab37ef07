// Stand-in for Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken: the token read from an
// authorisation result bundle (uid, access_token, refresh_token, expires_in in seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A null bundle yields an empty token here, where the SDK returns null.
 */
public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (bundle != null) {
            accessToken.uid = bundle.getString("uid", "");
            accessToken.token = bundle.getString("access_token", "");
            accessToken.refreshToken = bundle.getString("refresh_token", "");
            String expiresIn = bundle.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
                try {
                    accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        // Only checks that the token is non-empty; the SDK also requires an unexpired expiry time.
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", access_token: " + token + ", refresh_token: " + refreshToken + ", expires_in: " + expiresTime;
    }
}
