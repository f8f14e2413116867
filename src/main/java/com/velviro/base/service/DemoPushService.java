/*
 * Empty bound-service shell: onBind returns null, so no client can bind to it.
 */
package com.velviro.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推自定义推送服务, 由 CtCoreService 交给 PushManager.initialize
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
