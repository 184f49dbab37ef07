/*
 * Handles callbacks from the push SDK. A transmitted payload is parsed as JSON, and its "p" scheme
 * is stored on the application. When another app is on top, the payload also posts a notification
 * whose tap is routed through the nested NotificationClickReceiver, which opens that scheme. The
 * static mMessageId links the last handled payload to the receiver's check, so a tap on an older
 * message is ignored. The client id is saved and, for a logged-in user, bound to the server, while
 * taps on SDK-shown notifications open the scheme stored on the application.
 */
package com.quatarel.newthefair.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UrlScheme;

import org.json.JSONObject;

import java.util.List;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiIntentService";

    private static int cnt = 0;
    private static NotificationManager notificationManagear;
    private Notification mNotification;
    private NotificationCompat.Builder mBuilder;

    /**
     * Every notification is posted under this one fixed id, so a new message replaces the previous
     * one instead of stacking.
     */
    static final int NOTIFY_ID = 100;
    /**
     * Set for each valid background payload before the branch, so it always equals the id of the
     * last message handled here. It is static, so the receiver in the same process reads the same
     * value, and it is empty again after the process restarts.
     */
    static String mMessageId;

    public GetuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload only logs an error, so no scheme is stored and no notification is shown.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);

            try {
                JSONObject extrasJson = new JSONObject(data);
                // optString returns "" for a missing key, so urlScheme is never null here.
                String urlScheme = extrasJson.optString("p");

                // Stored even in the foreground and even when no notification follows, and each
                // payload overwrites it. onNotificationMessageClicked later reads this last value.
                NTFBaseApplication.getInstance().notifactionUrlScheme = urlScheme;
                // Only when another package's task is on top (or no task is reported) does this
                // service post its own notification; in the foreground the payload is stored and
                // nothing is shown.
                boolean isForeground = isRunningForeground();
                if (!isForeground) {
                    notificationManagear = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mMessageId = messageid;
                    // A missing "title" or "content" key gives an empty string rather than
                    // failing.
                    mBuilder = new NotificationCompat.Builder(context, "quatarel_push_channel")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(extrasJson.optString("title"))
                            .setContentText(extrasJson.optString("content"))
                            .setAutoCancel(true);

                    // An explicit intent to the nested receiver, carrying the scheme and the
                    // message id that the receiver compares with mMessageId.
                    Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
                    clickIntent.putExtra("p", urlScheme);
                    clickIntent.putExtra("messageid", messageid);

                    PendingIntent contentIntent;
                    // For a chat scheme, no notification is posted and the broadcast goes out at
                    // once. Because mMessageId was just set to this same id, the receiver's check
                    // passes and the chat opens immediately.
                    if (!StringUtils.isEmpty(urlScheme) && urlScheme.startsWith("ntfchicken://page/meiqiachat")) {
                        sendBroadcast(clickIntent);
                    } else {
                        // With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused
                        // and its extras are replaced by the latest message, which matches the
                        // single fixed notification id.
                        contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, clickIntent, PendingIntent
                                .FLAG_UPDATE_CURRENT);
                        mNotification = mBuilder.build();
                        mNotification.contentIntent = contentIntent;
                        notificationManagear.notify(NOTIFY_ID, mNotification);
                    }


                }
            } catch (Exception e) {
                // Any exception, including a JSON parse failure, returns early and skips the
                // separator log.
                LogUtil.e(TAG, "Unexpected: extras is not a valid json", e);
                return;
            }

        }

        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * Compares the package of the top activity of the most recent task with this app's package;
     * true only when this app is on top. No reported task counts as not on top.
     */
    private boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName cn = tasks.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e(TAG, "我的clientid：" + clientid);
        NTFBaseApplication.set("SP_KEY_GETUI_CLIENT_ID", clientid);

        if (NTFApplication.getInstance().mIsUserLogin) {
            RequestOnlyUpdate.bindGetuiClientId();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        cmdMessage.getAction();
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {

        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        String pkg = message.getPkgName();
        String cid = message.getClientId();
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + message.getTitle() + "\ncontent = " + message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Log.d(TAG, "用户点击打开了通知");
        // Uses the scheme from the last transmitted payload, not from this message, and opens it
        // from the current activity.
        if (!StringUtils.isEmpty(NTFBaseApplication.getInstance().notifactionUrlScheme))
            UrlScheme.actionUrl(AppManager.getAppManager().currentActivity(), NTFBaseApplication.getInstance().notifactionUrlScheme);
    }


    /**
     * Declared static so it can be created without a service instance and read only the shared
     * static mMessageId.
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String urlScheme = intent.getStringExtra("p");
            // Applies to non-chat schemes on Android 8.0 and above. Before opening the scheme, it
            // deletes the channel with id "quatarel_update_channel".
            if (!(!StringUtils.isEmpty(urlScheme) && urlScheme.startsWith("ntfchicken://page/meiqiachat")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).deleteNotificationChannel("quatarel_update_channel");
            }

            String messageid = intent.getStringExtra("messageid");

            // Opens the scheme only when the clicked message id equals the last stored one (or no id
            // is stored in this process) and the scheme is non-empty.
            if ((TextUtils.isEmpty(mMessageId) || mMessageId.equals(messageid)) &&
                    urlScheme != null && !StringUtils.isEmpty(urlScheme))
                // A receiver's context can start an activity only in a new task.
                UrlScheme.actionUrl(new ContextWrapper(context) {
                    @Override
                    public void startActivity(Intent i) { super.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); }
                }, urlScheme);
        }
    }
}
