/*
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK (not served by the registries; the
 * push service itself is not rebuilt): a plain replacement of the member this app calls
 * (getInstance().initialize(Context, Class)), written from its caller CtCoreService.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Starts the app's own push service class. No push connection is made, so no message or client
     * id ever arrives.
     */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }
}
