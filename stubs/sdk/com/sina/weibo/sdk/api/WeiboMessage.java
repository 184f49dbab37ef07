// Stand-in for Weibo SDK's com.sina.weibo.sdk.api.WeiboMessage: a single-object share message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public WebpageObject mediaObject;
}
