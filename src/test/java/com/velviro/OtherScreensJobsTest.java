/*
 * Robolectric tests for the web-page screens, the party building grid, the finance partners and
 * brokerage buttons, the visitor pass form and the register method screen. A web screen is checked
 * by finding its WebView in the decor tree and reading the shadow's last loaded URL. List and
 * RecyclerView taps use the static helpers imported from NearbyShopJobsTest. The no-network test
 * clears the active network and restores it in a finally block. The recreation test destroys a web
 * screen only while it is not finishing, as the class comment requires.
 */
package com.velviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.BannerDetailActivity;
import com.velviro.base.ui.activity.RegisterCenterActivity;
import com.velviro.base.ui.activity.RegisterMethodActivity;
import com.velviro.base.ui.fragment.IndexFragment;
import com.velviro.cjh.activity.CjhActivity;
import com.velviro.common.util.NetUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.expressage.activity.ExpressageActivity;
import com.velviro.fetcher.activity.FetcherManagerActivity;
import com.velviro.mamagemoney.activity.HxzqActivity;
import com.velviro.mamagemoney.activity.ManageMoneyActivity;
import com.velviro.message.activity.MessageListActivity;
import com.velviro.message.activity.MessageUrlActivity;
import com.velviro.movehouse.activity.MoveHouseActivity;
import com.velviro.partybuild.activity.DangWuZhiShiActivity;
import com.velviro.partybuild.activity.LiangXueYiZuoActivity;
import com.velviro.partybuild.activity.PartyBuildActivity;
import com.velviro.partybuild.activity.TongZhiActivity;
import com.velviro.sendwater.activity.SendWaterActivity;
import com.velviro.supermarket.activity.SupermarketActivity;
import com.velviro.update.UpdateService;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static com.velviro.NearbyShopJobsTest.clickItem;
import static com.velviro.NearbyShopJobsTest.clickRow;
import static com.velviro.NearbyShopJobsTest.clickText;
import static com.velviro.NearbyShopJobsTest.layOut;
import static com.velviro.NearbyShopJobsTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11, jobs 3 to 7: the web pages, party building, finance, the visitor pass and the register
 * method screen. Web screens end the process in onDestroy when finishing, so none is ever destroyed
 * here while finishing.
 */
public class OtherScreensJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ web pages

    @Test
    public void eachWebScreenLoadsItsAddress() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        View home = homeOf(main);
        tap(home.findViewById(R.id.send_food_tv));
        Intent food = shadowOf(main).getNextStartedActivity();
        assertEquals(CjhActivity.class.getName(), food.getComponent().getClassName());
        // The address comes from the opened screen, not from the intent, which carries no URL
        // extra.
        assertEquals("http://www.ele.me", loadedUrl(open(CjhActivity.class, food)));

        tap(home.findViewById(R.id.send_water_tv));
        Intent water = shadowOf(main).getNextStartedActivity();
        assertEquals(SendWaterActivity.class.getName(), water.getComponent().getClassName());
        assertEquals("http://www.sendwater.example/weixin/webroot/listsa200.html",
                loadedUrl(open(SendWaterActivity.class, water)));

        // The message list loads asynchronously, so the test waits for the row before tapping it.
        // The tap starts MessageUrlActivity from the message list.
        final MessageListActivity messages = open(MessageListActivity.class, new Intent(main, MessageListActivity.class));
        final ListView messageList = ((PullToRefreshListView) messages.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitUntil(() -> rowTexts(messageList).contains("停水通知"));
        clickRow(messageList, "停水通知");
        assertEquals("https://127.0.0.1:18080/files/message1.html",
                loadedUrl(open(MessageUrlActivity.class, shadowOf(messages).getNextStartedActivity())));

        // The banner screen loads the address passed in its bannerGoToUrl extra.
        assertEquals("https://127.0.0.1:18080/files/banner1.html", loadedUrl(open(BannerDetailActivity.class,
                new Intent(main, BannerDetailActivity.class).putExtra("bannerGoToUrl", "https://127.0.0.1:18080/files/banner1.html"))));
        // These screens are opened with empty intents, so each address is set by the screen
        // itself.
        assertEquals("https://supermarket-shop.example", loadedUrl(open(SupermarketActivity.class, new Intent())));
        assertEquals("http://www.portal.example/weixin/webroot/listsa400.html", loadedUrl(open(ExpressageActivity.class, new Intent())));
        assertEquals("http://www.propertyservice.example/weixin/webroot/lists400.html", loadedUrl(open(MoveHouseActivity.class, new Intent())));
        // TongZhiActivity: from its party building tile, below
    }

    @Test
    public void withoutNetworkAWebScreenShowsItsNoInfoViewAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so that the finally block can put it back.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            SendWaterActivity water = open(SendWaterActivity.class, new Intent());
            assertEquals(View.VISIBLE, water.findViewById(R.id.ct_no_info_view).getVisibility());
            // A null last URL means the WebView was never asked to load a page.
            assertNull(loadedUrl(water));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ct_net_is_no_connect), lastToast());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
            // setNetMode is called again with the restored network, so later tests start from the
            // connected state.
            NetUtils.setNetMode(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void backGoesBackThroughThePageHistoryThenClosesTheScreen() {
        SupermarketActivity shop = open(SupermarketActivity.class, new Intent());
        WebView web = webViewOf(shop);
        // the WebView's own history after the resident follows a link on the page
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://supermarket-shop.example/goods/1");
        assertTrue(web.canGoBack());
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press calls goBack once and keeps the screen open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(shop.isFinishing());
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After one goBack, no page is left to go back to. The second press therefore calls goBack
        // no more and finishes the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(shop.isFinishing());
    }

    // ------------------------------------------------------------------ party building

    @Test
    public void partyBuildingShowsItsTilesWhoseKnownPagesOpenAndTheRestAreInDevelopment() {
        PartyBuildActivity party = open(PartyBuildActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) party.findViewById(R.id.index_recycler);
        layOut(party);
        // 20 items fit 4 sections of one header and 4 tiles each: 4 × (1 + 4) = 20.
        assertEquals(20, grid.getAdapter().getItemCount());   // 4 sections of 4 tiles
        List<String> texts = visibleTexts(grid);
        assertTrue(texts.toString(), texts.contains("智慧管理") && texts.contains("智慧问政") && texts.contains("意见反馈"));

        clickItem(party, grid, "通知消息");
        Intent notice = shadowOf(party).getNextStartedActivity();
        assertEquals(TongZhiActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://www.szns.gov.cn/xxgk/qzfxxgkml/tzgg/201712/t20171221_10618825.htm",
                loadedUrl(open(TongZhiActivity.class, notice)));
        clickItem(party, grid, "党务知识");
        assertEquals(DangWuZhiShiActivity.class.getName(), shadowOf(party).getNextStartedActivity().getComponent().getClassName());
        clickItem(party, grid, "两学一做");
        assertEquals(LiangXueYiZuoActivity.class.getName(), shadowOf(party).getNextStartedActivity().getComponent().getClassName());

        // Tapping a header starts nothing. The null check below covers both this tap and the next
        // one.
        clickItem(party, grid, "智慧服务");   // a header
        // A tile with no page starts no screen and shows the in-development dialog instead.
        clickItem(party, grid, "党费管理");
        assertNull(shadowOf(party).getNextStartedActivity());
        Dialog dev = ShadowDialog.getLatestDialog();
        View devView = dev.getWindow().getDecorView();
        assertTrue(visibleTexts(devView).contains(party.getString(R.string.ct_action_dev_text)));
        // The dialog's OK button dismisses it.
        clickText(devView, party.getString(R.string.ct_good));
        assertFalse(dev.isShowing());
    }

    // ------------------------------------------------------------------ finance

    @Test
    public void financePartnersOpenTheirPagesInBannerDetail() {
        ManageMoneyActivity money = open(ManageMoneyActivity.class, new Intent());
        ListView partners = (ListView) money.findViewById(R.id.managermoney_lv);
        // The partner rows are read without waiting, because this list is already filled when the
        // screen opens.
        List<String> rows = rowTexts(partners);
        assertEquals(3, partners.getAdapter().getCount());
        assertTrue(rows.toString(), rows.contains("华西证券") && rows.contains("中国人寿") && rows.contains("融金所"));
        clickRow(partners, "中国人寿");
        Intent page = shadowOf(money).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wap.chinalife.com.cn/publish/sj/index.html", loadedUrl(open(BannerDetailActivity.class, page)));
    }

    @Test
    public void brokerageButtonsDownloadTheAppFromTheBannerAddressOrOpenTheInstalledOne() {
        signIn("DEV-OWNER-1");   // caches the banners, whose bid 0 holds the two download addresses
        // The download address comes from the banner data that signIn caches in preferences under
        // jkey_banner_json_data. The screen is opened only after that key is set.
        waitUntil(() -> PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "jkey_banner_json_data") != null);
        HxzqActivity hxzq = open(HxzqActivity.class, new Intent());
        // Drains the services that the main screen started, so that the next service read is the
        // one the button starts.
        while (shadowOf(hxzq).getNextStartedService() != null) {
            // the services the main screen started
        }
        // With the brokerage app not installed, the open button starts UpdateService with the
        // cached address and shows the download toast.
        tap(hxzq.findViewById(R.id.open_btn));
        Intent download = shadowOf(hxzq).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://127.0.0.1:18080/files/banner1.html", download.getStringExtra("updateUrl"));
        assertEquals("正在下载,请耐心等待", lastToast());

        PackageInfo trade = new PackageInfo();
        trade.packageName = "com.hxsc";
        // Registers the package with a MAIN and LAUNCHER activity, so the package manager can
        // resolve a launch intent for it.
        shadowOf(hxzq.getPackageManager()).installPackage(trade);
        ComponentName launcher = new ComponentName("com.hxsc", "com.hxsc.MainActivity");
        shadowOf(hxzq.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(hxzq.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        tap(hxzq.findViewById(R.id.trade_btn));
        // Once the app is installed, the trade button launches its activity and starts no download
        // service.
        assertEquals(launcher, shadowOf(hxzq).getNextStartedActivity().getComponent());
        assertNull(shadowOf(hxzq).getNextStartedService());
    }

    // ------------------------------------------------------------------ visitor pass

    @Test
    public void visitorPassFormChecksEachFieldThenSubmitsAndCloses() {
        FetcherManagerActivity pass = open(FetcherManagerActivity.class, new Intent());
        EditText name = (EditText) pass.findViewById(R.id.id_et_name_edit);
        EditText phone = (EditText) pass.findViewById(R.id.id_et_phone_edit);
        View commit = pass.findViewById(R.id.id_btn_commit);

        // Each commit shows the toast for the first field still missing or wrong: the name, then
        // the phone, then the phone format, then the door.
        tap(commit);
        assertEquals(pass.getString(R.string.ct_fetcher_noname_text), lastToast());
        name.setText("赵六");
        // The name's delete icon appears once the field has text.
        assertEquals(View.VISIBLE, pass.findViewById(R.id.id_iv_img_name_del).getVisibility());
        tap(commit);
        assertEquals(pass.getString(R.string.ct_fetcher_nophone_text), lastToast());
        // typed one character at a time so that the field's per-change handling runs. Three digits
        // fail the phone check.
        type(phone, "138");
        tap(commit);
        assertEquals(pass.getString(R.string.ct_phone_erro), lastToast());
        tap(pass.findViewById(R.id.id_iv_img_phone_del));
        assertEquals("", phone.getText().toString());
        type(phone, "13900000009");
        // Eleven typed digits are shown grouped 3-4-4 with dashes.
        assertEquals("139-0000-0009", phone.getText().toString());
        tap(commit);
        assertEquals(pass.getString(R.string.ct_fetcher_nodoor_text), lastToast());

        clickRow((ListView) pass.findViewById(R.id.id_lv_doorlist), "南门");
        tap(commit);
        // Advances the main looper by 2 seconds so the delayed submit reply arrives and its dialog
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(done).toString(), visibleTexts(done).get(0).startsWith("温馨提示\n您的访客信息已提交"));
        clickText(done, "OK");
        assertTrue(pass.isFinishing());
    }

    /**
     * Appends each character to the field's Editable, so each one is a separate text change, as
     * with keystrokes. setText would replace the text in a single change.
     */
    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().append(c);
        }
    }

    // ------------------------------------------------------------------ register method

    @Test
    public void ownerChoiceOpensRegistrationAsOwnerAndVisitorChoiceNothing() {
        RegisterMethodActivity method = open(RegisterMethodActivity.class, new Intent());
        tap(method.findViewById(R.id.id_tvVisitor));
        // The visitor choice starts no screen.
        assertNull(shadowOf(method).getNextStartedActivity());
        tap(method.findViewById(R.id.id_tvOwner));
        Intent next = shadowOf(method).getNextStartedActivity();
        assertEquals(RegisterCenterActivity.class.getName(), next.getComponent().getClassName());
        // The owner choice opens registration without the visitor extra.
        assertFalse(next.hasExtra("visitor"));
    }

    // ------------------------------------------------------------------ helpers

    private static View homeOf(CtMainActivity main) {
        // Returns the home fragment's view from main, or fails with an AssertionError if there is
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home");
    }

    private static String loadedUrl(Activity web) {
        // Returns null when the WebView has not loaded anything.
        return shadowOf(webViewOf(web)).getLastLoadedUrl();
    }

    private static WebView webViewOf(Activity activity) {
        WebView web = findWebView(activity.getWindow().getDecorView());
        assertNotNull(web);
        return web;
    }

    /**
     * A depth-first search that returns the first WebView found in the view tree, or null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWebScreenShowsItsPageAgainWhenRecreatedAndOnlyBackClosesIt() {
        ActivityController<SupermarketActivity> controller =
                Robolectric.buildActivity(SupermarketActivity.class, new Intent()).setup();
        controller.recreate();   // e.g. a rotation: destroyed while not finishing
        SupermarketActivity shop = controller.get();
        assertEquals("https://supermarket-shop.example", loadedUrl(shop));

        // Keys other than back leave the screen open.
        shop.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(shop.isFinishing());
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void visitorPassRefusesAnElevenDigitNonPhoneAndShowsNothingAfterTheResidentLeft() {
        ActivityController<FetcherManagerActivity> controller =
                Robolectric.buildActivity(FetcherManagerActivity.class, new Intent()).setup();
        FetcherManagerActivity pass = controller.get();
        ((EditText) pass.findViewById(R.id.id_et_name_edit)).setText("赵六");
        EditText phone = (EditText) pass.findViewById(R.id.id_et_phone_edit);
        // Eleven digits are still refused when they do not form a valid phone number.
        type(phone, "12345678901");
        clickRow((ListView) pass.findViewById(R.id.id_lv_doorlist), "南门");
        tap(pass.findViewById(R.id.id_btn_commit));
        assertEquals(pass.getString(R.string.ct_phone_erro), lastToast());

        tap(pass.findViewById(R.id.id_iv_img_phone_del));
        type(phone, "13900000009");
        tap(pass.findViewById(R.id.id_btn_commit));
        // The progress dialog shown on submit, kept so that a reference comparison below can show
        // that no dialog followed it.
        Dialog progress = ShadowDialog.getLatestDialog();
        // finish is called first, so the screen is finishing when it is destroyed before the reply
        // arrives.
        pass.finish();   // the resident leaves before the reply
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the 2 seconds that bring the reply, the latest dialog is still the progress one,
        // so nothing was shown after the screen closed.
        assertTrue(progress == ShadowDialog.getLatestDialog());
    }
}
