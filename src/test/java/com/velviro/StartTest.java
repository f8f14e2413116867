/*
 * Robolectric tests of the launch route: a device code the server knows leads to the main screen
 * showing the resident's compound, and an unknown one sends the splash screen to login. Both
 * outcomes depend on what AppTestBase's server holds for each code.
 */
package com.velviro;

import android.content.Intent;

import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.LoginActivity;
import com.velviro.base.ui.activity.SplashActivity;
import com.velviro.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void knownDeviceCodeReachesTheMainScreenWithTheResidentsCompound() {
        final CtMainActivity main = signIn("DEV-OWNER-1");
        waitUntil(() -> visibleTexts(main.getWindow().getDecorView()).toString().contains("幸福家园"));
    }

    @Test
    public void unknownDeviceCodeOpensLogin() {
        // The code is stored before the splash screen is built, so it is already in place during
        // setup.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "jkey_phone_imei", "NO-SUCH-DEVICE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
