/*
 * Robolectric tests drive the app's sign-in screens: the launcher's route to login, the login
 * buttons, the two registration steps, the device-code change form, the version check with its
 * download, and push broadcasts. Static helpers tap views, find dialogs, text views and fragments,
 * type text one character at a time, record finished request addresses and run the main looper.
 * Each test combines these with waiting, toast and opening helpers inherited from AppTestBase.
 * Most tests start from openLogin, which stores an unknown device code so that the splash screen
 * hands over to login.
 */
package com.velviro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.velviro.base.BaseApplication;
import com.velviro.base.receiver.PushDemoReceiver;
import com.velviro.base.service.CtCoreService;
import com.velviro.base.ui.activity.LoginActivity;
import com.velviro.base.ui.activity.RegisterCenterActivity;
import com.velviro.base.ui.activity.SplashActivity;
import com.velviro.base.ui.activity.UpdateDeviceCodeActivity;
import com.velviro.base.ui.activity.fragment.RegisterSelectedFragment;
import com.velviro.base.ui.eventbean.PushEvent;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.update.UpdateService;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: login screen, registration, device-code change, version check and update, push. */
public class SignInJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ steps shared with HomeJobsTest

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String str(int resId) {
        return app().getString(resId);
    }

    /** A tap on a shown view. */
    static void tap(View view) {
        clearTapGuard();
        // Asserting isShown first makes a tap on a hidden or detached view fail the test, instead
        // of firing a click that a user could not make.
        assertTrue("tapped view is not shown", view.isShown());
        view.performClick();
        waitUntil(() -> true);
    }

    /** Taps the view and returns the screen it starts. */
    static Intent tapOpens(View view, Class<? extends Activity> expected) {
        Application app = app();
        // The empty loop drains every activity start queued earlier, so the start read after the
        // tap can only come from this tap; without it, an earlier screen's start would be taken
        // for this one.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        tap(view);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        // Only the class name is compared, so the caller can still check the intent's extras, as
        // the login test does with the visitor flag.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    static void tapItem(AdapterView<?> list, int position) {
        clearTapGuard();
        // performItemClick needs a row view, so the adapter builds a fresh one for that position
        // with no recycled view; the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitUntil(() -> true);
    }

    /** The shown dialog that holds this text. */
    static Dialog dialogWith(String text) {
        // A copy of the list is walked from its end, so the most recently shown dialog that
        // contains the text wins; entries that are no longer showing are skipped.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        // Null when no showing dialog holds the text, which the version test uses to show that no
        // update was offered.
        return null;
    }

    static TextView textView(View root, String text) {
        // Depth-first search in child order: a match needs the whole text exactly and a shown
        // view, so hidden copies of the same label are passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> cls) {
        // Returns the first attached support fragment that is an instance of cls, so a subclass
        // also matches; null when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static void type(EditText edit, String chars) {
        // Appending one character at a time lets text watchers see each keystroke separately; the
        // tests use setText only to clear a field.
        for (char c : chars.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    /** The addresses of the requests the app's queue has finished from now on. */
    static List<String> watchRequests() {
        // The list is synchronized because the listener can be called on a queue thread while the
        // test thread reads the list in waiting conditions.
        final List<String> urls = java.util.Collections.synchronizedList(new ArrayList<String>());
        ((BaseApplication) app()).getRequestQueue().addRequestFinishedListener(
                new RequestQueue.RequestFinishedListener<Object>() {
                    @Override
                    public void onRequestFinished(Request<Object> request) {
                        // Volley finishes a request whether it succeeded or failed, so failed
                        // requests are recorded too.
                        urls.add(request.getUrl());
                    }
                });
        return urls;
    }

    /** Waits as a resident does: the main looper runs and its clock moves on (screens lay out on frames). */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        // The 15-second limit runs on the wall clock; each pass moves the looper clock on by 20 ms
        // and sleeps 10 ms so background threads can progress, so a condition that needs 100 ms of
        // looper time is met after five passes.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void waitForToast(final String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    /** A device the server doesn't know: the launcher shows the login screen. */
    static LoginActivity openLogin() {
        // The device code is stored before the splash screen is built, so it is already in place
        // when setup runs.
        PreferencesUtils.putString(app(), "jkey_phone_imei", "NEW-DEVICE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return open(LoginActivity.class, next);
    }

    private RegisterCenterActivity openRegistration(boolean visitor) {
        LoginActivity login = openLogin();
        // The visitor flag decides which login button is tapped, and that button sets the visitor
        // extra that RegisterCenterActivity receives.
        Intent intent = tapOpens(login.findViewById(visitor ? R.id.visitor_btn : R.id.goto_register_btn),
                RegisterCenterActivity.class);
        final RegisterCenterActivity register = open(RegisterCenterActivity.class, intent);
        // Waiting for a compound name ensures the compound list has loaded before a caller picks
        // from it.
        waitUntil(() -> visibleTexts(register.getWindow().getDecorView()).contains("阳光花园"));
        return register;
    }

    /** Registration step 1, reached by picking the first compound in step 0. */
    private RegisterCenterActivity openPhoneStep(boolean visitor) {
        RegisterCenterActivity register = openRegistration(visitor);
        // fragments is the activity's own array of steps: index 0 is the compound picker, and
        // index 1, the phone step, must exist and be visible after the pick.
        RegisterSelectedFragment step0 = (RegisterSelectedFragment) register.fragments[0];
        tapItem((AdapterView<?>) step0.getView().findViewById(R.id.id_compounds_listview), 0);
        assertNotNull(register.fragments[1]);
        assertTrue(register.fragments[1].isVisible());
        return register;
    }

    // ------------------------------------------------------------------ 1. login screen

    @Test
    public void loginScreenOpensOwnerAndVisitorRegistrationAndDeviceCodeChange() {
        LoginActivity login = openLogin();
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra also fails.
        assertFalse(tapOpens(login.findViewById(R.id.goto_register_btn), RegisterCenterActivity.class)
                .getBooleanExtra("visitor", true));
        assertTrue(tapOpens(login.findViewById(R.id.visitor_btn), RegisterCenterActivity.class)
                .getBooleanExtra("visitor", false));
        // The right title button leads to the device-code change screen.
        tapOpens(login.findViewById(R.id.title_right_txt_btn), UpdateDeviceCodeActivity.class);
    }

    @Test
    public void versionCheckOnLoginOffersTheNewerVersionWhoseDownloadLandsAndNothingForTheSame() {
        final String updateNow = str(R.string.c_update_now);
        List<String> answered = watchRequests();
        openLogin();
        // On this first pass nothing is set on the server before login, so the test waits for the
        // getAppVersion answer before asserting that no dialog appeared; checking earlier could
        // pass before the check had run.
        waitUntil(() -> answered.toString().contains("getAppVersion"));
        assertNull("same version offered an update", dialogWith(updateNow));

        // Raising the server's version to 2 and opening login again repeats the check, which must
        // now show the update dialog.
        server.setAppVersion(2, "2.0");
        openLogin();
        waitUntil(() -> dialogWith(updateNow) != null);
        // The button is found by its text inside the dialog and tapped, which must start
        // UpdateService.
        tap(textView(dialogWith(updateNow).getWindow().getDecorView(), updateNow));
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the test creates the service and sends it
        // a start command itself; the download counts as landed when app.apk in the files
        // directory reaches the byte length of stubs/data/files/app.apk.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        final File landed = new File(app().getFilesDir(), "app.apk");
        final long size = new File("stubs/data/files/app.apk").length();
        waitUntil(() -> landed.length() == size);
    }

    // ------------------------------------------------------------------ 2. registration

    @Test
    public void registrationListsCompoundsAPickFillsTheCommunityAndTheOwnerGoesBackToStep0() {
        RegisterCenterActivity register = openPhoneStep(false);
        RegisterSelectedFragment step0 = (RegisterSelectedFragment) register.fragments[0];
        // Picking the first row fills the community text on step 0 and sets compound id 1.
        assertEquals("幸福家园", step0.idCommunityTv.getText().toString());
        assertEquals("1", step0.compoundsId);

        // For an owner, the left title button goes back one step: the phone step is removed, step
        // 0 shows again and the activity stays open.
        tap(register.findViewById(R.id.title_left_btn));
        assertNull(register.fragments[1]);
        assertTrue(register.fragments[0].isVisible());
        assertFalse(register.isFinishing());
    }

    @Test
    public void visitorLeftTitleButtonClosesRegistrationFromThePhoneStep() {
        RegisterCenterActivity register = openPhoneStep(true);
        // For a visitor, the same button finishes the activity from the phone step.
        tap(register.findViewById(R.id.title_left_btn));
        assertTrue(register.isFinishing());
    }

    @Test
    public void phoneStepChecksItsInputsAndFormatsThePhoneAsTyped() {
        RegisterCenterActivity register = openPhoneStep(true);
        View step1 = register.fragments[1].getView();
        EditText phone = (EditText) step1.findViewById(R.id.register_edit);
        View getCode = step1.findViewById(R.id.msg_verify_agin_layout);
        View submit = step1.findViewById(R.id.idBtn_visitor);

        // The get-code checks are met in order: an empty phone, then a number that is too short,
        // then eleven characters that are not a valid number.
        tap(getCode);
        assertEquals(str(R.string.ct_phone_is_empty), lastToast());
        type(phone, "12345");
        tap(getCode);
        assertEquals(str(R.string.ct_phone_erro), lastToast());
        phone.setText("");
        type(phone, "12345678901");   // eleven characters, but no phone number: no code is asked for
        // The expected toast is the same as the one before, so resetting first proves that this
        // tap raised its own toast.
        ShadowToast.reset();
        tap(getCode);
        assertEquals(str(R.string.ct_phone_erro), lastToast());

        phone.setText("");
        type(phone, "13800000009");
        // Typing 13800000009 key by key gives 138-0000-0009, in groups of three, four and four
        // digits.
        assertEquals("138-0000-0009", phone.getText().toString());
        // The submit button stays disabled until a code was sent; its own checks still guard it.
        assertFalse(submit.isEnabled());
        clearTapGuard();
        // performClick runs the click listener even on a disabled view, which reaches the submit
        // button's own empty-code check.
        submit.performClick();
        assertEquals(str(R.string.ct_code_is_empty), lastToast());
    }

    @Test
    public void getCodeWithItsBlankAddressEndsOnTheBusyToastAndStartsTheCountdown() {
        RegisterCenterActivity register = openPhoneStep(false);
        View step1 = register.fragments[1].getView();
        type((EditText) step1.findViewById(R.id.register_edit), "13800000009");
        // A valid number lets the code request go out; after the busy toast, the countdown text
        // shows and both the get-code area and the next button are disabled.
        tap(step1.findViewById(R.id.msg_verify_agin_layout));
        waitForToast(str(R.string.ct_service_is_busy));
        assertEquals(View.VISIBLE, step1.findViewById(R.id.msg_verify_agin_time).getVisibility());
        assertFalse(step1.findViewById(R.id.msg_verify_agin_layout).isEnabled());
        assertFalse(step1.findViewById(R.id.msg_verify_next_btn).isEnabled());
    }

    // ------------------------------------------------------------------ 3. device-code change

    @Test
    public void deviceCodeChangeChecksItsInputsThenItsBlankAddressRequestEndsBusy() {
        LoginActivity login = openLogin();
        UpdateDeviceCodeActivity change = open(UpdateDeviceCodeActivity.class,
                tapOpens(login.findViewById(R.id.title_right_txt_btn), UpdateDeviceCodeActivity.class));
        EditText phone = (EditText) change.findViewById(R.id.register_edit);
        EditText code = (EditText) change.findViewById(R.id.msg_verify_edit);
        View getCode = change.findViewById(R.id.msg_verify_agin_layout);
        View update = change.findViewById(R.id.id_btn_update_code);

        // With no phone entered, the update button fails on the phone check first, and a short
        // number then fails the get-code check.
        tap(update);
        assertEquals(str(R.string.ct_phone_is_empty), lastToast());
        type(phone, "12345");
        tap(getCode);
        assertEquals(str(R.string.ct_phone_erro), lastToast());

        phone.setText("");
        type(phone, "13800000009");
        assertEquals("138-0000-0009", phone.getText().toString());
        tap(update);
        assertEquals(str(R.string.ct_code_is_empty), lastToast());
        type(code, "1234");
        tap(update);
        // With a valid phone, the code 1234 is refused with ct_code_is_four rather than being
        // sent.
        assertEquals(str(R.string.ct_code_is_four), lastToast());

        // Only with a valid phone does get-code send; after the busy toast, the countdown text
        // shows.
        tap(getCode);
        waitForToast(str(R.string.ct_service_is_busy));
        assertEquals(View.VISIBLE, change.findViewById(R.id.msg_verify_agin_time).getVisibility());
    }

    // ------------------------------------------------------------------ 8. push

    public static class PushProbe {
        /**
         * EventBus delivers PushEvent posts to this probe through its onEventMainThread naming
         * rule, and each JSON string is recorded in the order it arrives.
         */
        final List<String> got = new ArrayList<>();

        public void onEventMainThread(PushEvent event) {
            got.add(event.getJson_str());
        }
    }

    @Test
    public void pushPayloadReachesTheCoreServiceAndTheClientIdIsStored() {
        // Signing in with a known device code starts CtCoreService; when the service is built from
        // that intent, it must be registered with the default bus.
        signIn("DEV-OWNER-1");
        Intent core = shadowOf(app()).getNextStartedService();
        assertEquals(CtCoreService.class.getName(), core.getComponent().getClassName());
        CtCoreService service = Robolectric.buildService(CtCoreService.class, core).create().get();
        assertTrue(EventBus.getDefault().isRegistered(service));
        PushProbe probe = new PushProbe();
        EventBus.getDefault().register(probe);
        try {
            String json = "{\"title\":\"停水通知\",\"context\":\"周三停水\"}";
            // Action 10001 carries the payload as bytes, and the probe must receive it exactly
            // once, as the same JSON string.
            app().sendBroadcast(new Intent(app(), PushDemoReceiver.class)
                    .putExtra("action", 10001).putExtra("payload", json.getBytes()));
            waitUntil(() -> probe.got.size() == 1);
            assertEquals(json, probe.got.get(0));

            // Action 10002 carries a client id, which must end up stored under jkey_client_id.
            app().sendBroadcast(new Intent(app(), PushDemoReceiver.class)
                    .putExtra("action", 10002).putExtra("clientid", "CID-42"));
            waitUntil(() -> "CID-42".equals(PreferencesUtils.getString(app(), "jkey_client_id")));
        } finally {
            // The default bus is a shared singleton, so the probe is unregistered in finally to
            // keep it from receiving events in later tests.
            EventBus.getDefault().unregister(probe);
        }
    }

    // ------------------------------------------------------------------ issue 18

    @Test
    public void registrationRecreatedOnThePhoneStepKeepsOneCopyOfEachStepAndStaysThere() {
        Intent intent = tapOpens(openLogin().findViewById(R.id.goto_register_btn), RegisterCenterActivity.class);
        // The activity is built through a controller, not open, so that it can be recreated after
        // the pick.
        ActivityController<RegisterCenterActivity> screen = Robolectric.buildActivity(RegisterCenterActivity.class, intent).setup();
        final RegisterCenterActivity register = screen.get();
        waitUntil(() -> visibleTexts(register.getWindow().getDecorView()).contains("阳光花园"));
        tapItem((AdapterView<?>) register.fragments[0].getView().findViewById(R.id.id_compounds_listview), 0);

        // After the rebuild, exactly two fragments with the phone step visible means the restored
        // steps are reused rather than added again, and the screen stays on step 1.
        RegisterCenterActivity again = screen.recreate().get();
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        assertTrue(again.fragments[1].isVisible());
        assertFalse(again.fragments[0].isVisible());
    }

    @Test
    public void aPushStartsTheCoreServiceWhileTheUpdateServiceOfTheAppRuns() {
        ActivityManager.RunningServiceInfo update = new ActivityManager.RunningServiceInfo();
        update.service = new ComponentName(app(), UpdateService.class);
        // Only UpdateService is listed as running, so the app sees one of its own services running
        // but not the core service.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(java.util.Collections.singletonList(update));
        app().sendBroadcast(new Intent(app(), PushDemoReceiver.class)
                .putExtra("action", 10002).putExtra("clientid", "CID-7"));
        // Waiting for the stored id ensures the receiver has handled the broadcast before the
        // started service is read.
        waitUntil(() -> "CID-7".equals(PreferencesUtils.getString(app(), "jkey_client_id")));
        Intent core = shadowOf(app()).getNextStartedService();
        assertNotNull("the core service was not started", core);
        assertEquals(CtCoreService.class.getName(), core.getComponent().getClassName());
    }
}
