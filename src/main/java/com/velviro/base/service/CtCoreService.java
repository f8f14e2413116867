/*
 * A started, unbound service. On create it registers itself as an event-bus subscriber and
 * initializes the push SDK with DemoPushService. On destroy it unregisters. While it is alive,
 * PushEvents posted by the push receiver reach onEventMainThread, which parses the event's JSON
 * string and reads its "title" and "context" fields.
 */
package com.velviro.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviro.base.ui.eventbean.PushEvent;
import com.velviro.common.util.CtJsonTool;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

public class CtCoreService extends Service {

	private final static String logTag = CtCoreService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs through startService.
		return null;
	}

	@Override
	public void onCreate() {

		LogUtils.d(logTag, "蓝鲸 CtCoreService onCreate() 已经启动");

		// 注册事件订阅者
		CtUtil.registerEventBus(this);

		// 启动个推
		PushManager.getInstance().initialize(this.getApplicationContext(),
				DemoPushService.class);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.d(logTag, "蓝鲸 CtCoreService onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		LogUtils.d(logTag, " 蓝鲸 CtCoreService onDestroy()");

		// 注销事件订阅者
		CtUtil.unregisterEventBus(this);

		super.onDestroy();
	}

	/**
	 * 接收推送事件, 解析推送json字符串
	 */
	public void onEventMainThread(PushEvent event) {
		if (event != null) {

			try {
				// Malformed JSON or a null string throws here, and the catch below absorbs it.
				JSONObject jsonObject = new JSONObject(event.getJson_str());

				CtJsonTool.GetStringFromJSON(jsonObject,
						"title");
				CtJsonTool.GetStringFromJSON(jsonObject,
						"context");

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
