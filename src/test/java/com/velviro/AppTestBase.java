package com.velviro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.SplashActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.ImageUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.stubs.server.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server stand-in, as a resident would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Each test begins from the server's initial state, whatever an earlier test changed.
        server.reset();
        freshProcessState();
    }

    /**
     * What a new app process starts with, though the app's classes stay loaded between tests:
     * no "once" toast of an earlier test's application, empty photo lists, and ButterKnife's click
     * guard open (it reopens by a post that the looper reset between tests drops).
     */
    private static void freshProcessState() throws Exception {
        // These static fields are reached by name. If one is renamed, setup fails with
        // NoSuchFieldException.
        Field once = ToastUtils.class.getDeclaredField("onceToast");
        once.setAccessible(true);
        once.set(null, null);
        ImageUtils.selectedPhotoPaths.clear();
        ImageUtils.thumbnails.clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Clears the app's 500 ms double-tap guard: a person's taps are further apart than the test's.
     * The host's clock may stand below 500 ms, so the last tap is put well before 0.
     */
    static void clearTapGuard() {
        try {
            Field last = CtUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // With the host clock at 200 ms, 200 - (-1000) = 1200, which is over 500, so the next
            // tap passes the guard.
            last.setLong(null, -1000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap as a person makes it. */
    static void tap(View view) {
        clearTapGuard();
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails here.
        assertTrue(view.performClick());
        // This runs what the click posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (replies from the stand-in arrive there). */
    protected static void waitUntil(Callable<Boolean> condition) {
        // The wait gives up after 15 s. The 20 ms sleep lets background threads post their replies
        // to the looper.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // The timeout assertion is rethrown as it is so its message survives. Other exceptions
            // are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A final idle runs work queued by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device holds a resident's code, and the launcher signs it in. */
    protected CtMainActivity signIn(String deviceCode) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "jkey_phone_imei", deviceCode);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        // On failure the message is the class that was actually started.
        assertTrue(next.getComponent().getClassName(), CtMainActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(CtMainActivity.class, next).setup().get();
    }

    protected static Intent waitForStarted(final Activity from) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so each intent is returned once.
                found[0] = shadowOf(from).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on a view tree. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
