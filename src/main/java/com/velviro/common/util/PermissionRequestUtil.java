/*
 * Checks the camera permission for an activity and reports through a two-method callback. When it
 * is granted, onSuccessful runs at once. Otherwise a yes/no dialog appears: confirm opens this
 * app's system settings page for result with request code 100, and cancel calls onFailure. The
 * confirm path calls neither callback, so the activity must handle the returned result and check
 * again.
 */
package com.velviro.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.velviro.R;

/**
 * 权限检查：已有权限时回调onSuccessful；没有时提示用户去设置页打开，
 * 设置页以请求码REQUEST_CODE_SETTINGS返回（页面在onActivityResult里再次检查），不去设置则回调onFailure
 */
public class PermissionRequestUtil {

    private static final int REQUEST_CODE_SETTINGS = 100;

    private Activity activity;
    private PermissionCallback callback;

    public PermissionRequestUtil(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 检查相机权限
     */
    public void requestPermissionCAMERA() {
        // The check runs on every call, so calling again after returning from settings reports
        // success if the user granted the permission there.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccessful();
            return;
        }
        CtUtil.showYesNoDialog(activity, null,
                activity.getResources().getString(R.string.c_permission_camera_hint),
                activity.getResources().getString(R.string.c_permission_goto_settings),
                activity.getResources().getString(R.string.ct_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI naming this app makes the details screen open on the app's
                        // own entry.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // The activity's onActivityResult receives 100, so its other request codes
                        // must not use that value.
                        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onFailure();
                    }
                });
    }

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
