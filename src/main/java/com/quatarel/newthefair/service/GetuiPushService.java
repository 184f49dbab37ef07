/*
 * A service that does no work of its own and refuses binding; returning START_STICKY asks the
 * system to restart it if its process is killed.
 */
package com.quatarel.newthefair.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由 MainActivity 通过 PushManager.initialize 注册；推送消息由 GetuiIntentService 处理
 */
public class GetuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
