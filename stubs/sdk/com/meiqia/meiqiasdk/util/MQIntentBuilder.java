// Stand-in for Meiqia SDK's com.meiqia.meiqiasdk.util.MQIntentBuilder: builds the Intent for the
// SDK's chat screen (com.meiqia.meiqiasdk.activity.MQConversationActivity, which is not part of
// this build) carrying the customized id and the client info.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {
    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent().setClassName(context, "com.meiqia.meiqiasdk.activity.MQConversationActivity");
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra("customizedId", customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra("clientInfo", clientInfo);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
