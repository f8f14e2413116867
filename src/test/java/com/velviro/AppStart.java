/*
 * Starts the app from the manifest's launcher activity and, if that leads to CtMainActivity, opens
 * each of four tabs in turn. For each tab it prints the visible texts and saves a PNG of the
 * window under target/. It relies on AppTestBase's looper-idling waits: waitForStarted catches the
 * launcher's next activity, and waitUntil lets replies settle.
 */
package com.velviro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velviro.base.CtMainActivity;
import com.velviro.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in its host, Robolectric, as a phone registered earlier
 * would: the server stand-in runs, the device holds a resident's code, the manifest's launcher starts.
 * Prints each tab's visible texts and writes a screenshot of each to target/. Not part of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    private static final String[] TABS = {"home", "services", "nearby", "me"};

    @Test
    public void start() throws Exception {
        // The device code comes from the deviceCode system property, defaulting to "DEV-OWNER-1",
        // and is stored under jkey_phone_imei before any activity starts.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "jkey_phone_imei",
                System.getProperty("deviceCode", "DEV-OWNER-1"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The run starts the first activity in this package that answers a main/launcher intent.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(cls, launch).setup().get();
        Intent next = waitForStarted(first);
        System.out.println("launcher " + cls.getName() + " opened " + next.getComponent().getClassName());
        // If the launcher went anywhere else, the run ends after printing where it went.
        if (!CtMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            return;
        }
        // visible() attaches the window, so the decor view gets a size for the bitmap below.
        CtMainActivity main = Robolectric.buildActivity(CtMainActivity.class, next).setup().visible().get();
        for (int i = 0; i < TABS.length; i++) {
            main.setFragmentIndicator(i);
            long settle = System.currentTimeMillis() + 3000;
            // Each tab gets a fixed three seconds of looper idling, not a wait on any condition on
            // the screen.
            waitUntil(() -> System.currentTimeMillis() > settle);
            View screen = main.getWindow().getDecorView();
            System.out.println("[" + TABS[i] + "] " + visibleTexts(screen));
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // For example, tab 2 is written to target/start-2-nearby.png.
            File file = new File("target", "start-" + i + "-" + TABS[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + file.getPath());
        }
    }
}
