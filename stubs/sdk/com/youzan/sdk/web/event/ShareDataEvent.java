// Stand-in for Youzan SDK's com.youzan.sdk.web.event.ShareDataEvent: called when the shop page
// asks to share goods.
package com.youzan.sdk.web.event;

import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;

public abstract class ShareDataEvent {
    public abstract void call(IBridgeEnv env, GoodsShareModel data);
}
