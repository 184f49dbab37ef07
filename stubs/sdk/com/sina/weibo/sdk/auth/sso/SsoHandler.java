// Stand-in for Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (plain stand-in): no Weibo
// client is started for sign-in, so no result ever comes back to pass on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
