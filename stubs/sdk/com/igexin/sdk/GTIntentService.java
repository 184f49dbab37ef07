// Stand-in for Getui SDK's com.igexin.sdk.GTIntentService: an IntentService that hands each
// arriving intent to the matching callback. With no Getui push service nothing sends it intents;
// one started with these extras is dispatched: "pid" (int), "clientid" (String), "online"
// (boolean), "message" (a GTTransmitMessage, a GTCmdMessage, or a GTNotificationMessage with
// "clicked" true when it was tapped).
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("pid")) {
            onReceiveServicePid(this, extras.getInt("pid"));
        }
        if (extras.containsKey("clientid")) {
            onReceiveClientId(this, extras.getString("clientid"));
        }
        if (extras.containsKey("online")) {
            onReceiveOnlineState(this, extras.getBoolean("online"));
        }
        Object message = extras.getSerializable("message");
        if (message instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) message);
        } else if (message instanceof GTCmdMessage) {
            onReceiveCommandResult(this, (GTCmdMessage) message);
        } else if (message instanceof GTNotificationMessage) {
            if (extras.getBoolean("clicked")) {
                onNotificationMessageClicked(this, (GTNotificationMessage) message);
            } else {
                onNotificationMessageArrived(this, (GTNotificationMessage) message);
            }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
