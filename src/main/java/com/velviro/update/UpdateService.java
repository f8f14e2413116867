/*
 * Downloads one file per start request on its own thread and stops that request when done.
 * onStartCommand reads the address from the intent and hands it to download, which saves the
 * response body under the app's files directory. Success and failure are both only logged, and
 * stopSelf runs in either case.
 */
package com.velviro.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviro.base.BaseApplication;
import com.velviro.common.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载服务：把intent里"updateUrl"指向的文件下载到应用的files目录，下载完后停止
 */
public class UpdateService extends Service {

    private static final String TAG = UpdateService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String updateUrl = intent.getStringExtra("updateUrl");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(updateUrl);
                    LogUtils.d(TAG, "下载完成:" + file.getAbsolutePath() + " (" + file.length() + " bytes)");
                } catch (IOException e) {
                    LogUtils.d(TAG, "下载失败:" + updateUrl + " " + e.getMessage());
                } finally {
                    // stopSelf with this startId stops the service only if no later start request
                    // has arrived, so parallel downloads do not end each other.
                    stopSelf(startId);
                }
            }
        }, "UpdateService-download").start();
        // START_NOT_STICKY means that if the system kills the service, it is not restarted for
        // this download.
        return START_NOT_STICKY;
    }

    /**
     * 下载到files目录，文件名取url的最后一段
     */
    private File download(String updateUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(BaseApplication.rewriteUrl(updateUrl)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, such as 404, becomes an IOException, which the
                // download thread logs.
                throw new IOException("HTTP " + status);
            }
            String path = conn.getURL().getPath();
            // For a path "/files/app.apk" the name is "app.apk"; a path ending in '/' gives an
            // empty name, hence the fallback.
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.length() == 0) {
                name = "update.apk";
            }
            File file = new File(getFilesDir(), name);
            InputStream in = conn.getInputStream();
            // An existing file with the same name is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
