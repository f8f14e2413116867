/*
 * Handles push broadcasts. It first makes sure CtCoreService is running, then branches on the
 * integer "action" extra. For 10001, the byte payload is turned into a string and posted on the
 * event bus as a PushEvent. For 10002, the client id is saved to preferences. Exceptions are
 * caught and printed.
 */
package com.velviro.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velviro.base.BaseApplication;
import com.velviro.base.service.CtCoreService;
import com.velviro.base.ui.eventbean.PushEvent;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;

public class PushDemoReceiver extends BroadcastReceiver {

	private final static String logTag = PushDemoReceiver.class
			.getSimpleName();
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			// This starts the service that registers the PushEvent subscriber in its onCreate.
			// startService is asynchronous, so a payload posted later in this same call may arrive
			// before that registration.
			if (!CtUtil.isServiceRunning(BaseApplication.getContext(),
					CtCoreService.class.getName())) {
				Intent intentService = new Intent(BaseApplication.getContext(),
						CtCoreService.class);
				context.startService(intentService);

			}

			Bundle bundle = intent.getExtras();
			// A missing "action" extra reads as 0 and falls to default. Null extras throw here and
			// are caught below.
			switch (bundle.getInt("action")) {

			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				if (payload != null) {
					// The string is decoded with the platform default charset.
					String data = new String(payload);
					LogUtils.d(logTag, "蓝鲸" + "Got Payload:" + data);

					// 发送事件
					PushEvent pushEvent = new PushEvent();
					pushEvent.setJson_str(data);
					CtUtil.sendEventBusPost(pushEvent);

				}
				break;

			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				PreferencesUtils.putString(context, "jkey_client_id", cid);
				LogUtils.d(logTag, "蓝鲸" + "clientid:" + cid);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
