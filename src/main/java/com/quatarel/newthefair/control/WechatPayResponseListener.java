/*
 * Callback pair that a caller implements to learn whether a WeChat payment succeeded or failed.
 */
package com.quatarel.newthefair.control;

public interface WechatPayResponseListener {
    void onWechatPaySuccess();

    void onWechatPayFail();
}
