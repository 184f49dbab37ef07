// Stand-in for Youzan SDK's com.youzan.sdk.web.bridge.IBridgeEnv: the environment a page event
// is delivered in.
package com.youzan.sdk.web.bridge;

public interface IBridgeEnv {
}
