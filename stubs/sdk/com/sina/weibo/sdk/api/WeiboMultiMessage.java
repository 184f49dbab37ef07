// Stand-in for Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage: a multi-object share
// message (only the media object is used).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
