// Stand-in for Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse: the result the Weibo
// client sends back (errCode 0 ok, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
