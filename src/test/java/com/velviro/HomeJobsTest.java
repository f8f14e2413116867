package com.velviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.AddServiceSearchActivity;
import com.velviro.base.ui.activity.BannerDetailActivity;
import com.velviro.base.ui.activity.BindCompoundsListActivity;
import com.velviro.base.ui.activity.SplashActivity;
import com.velviro.base.ui.adapter.BindCompoundsListAdapter;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.base.ui.fragment.IndexFragment;
import com.velviro.base.ui.fragment.MoreServiceFragment;
import com.velviro.base.ui.fragment.MySelfFragment;
import com.velviro.base.ui.fragment.SurroundingFragment;
import com.velviro.cjh.activity.CjhActivity;
import com.velviro.common.config.AppConfig;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.complaints.activity.ComplaintsActivity;
import com.velviro.complaints.activity.ComplaintsLogListActivity;
import com.velviro.message.activity.MessageListActivity;
import com.velviro.message.activity.NoticeListActivity;
import com.velviro.myself.activity.AboutUsActivity;
import com.velviro.myself.activity.MyUserInfoActivity;
import com.velviro.myself.activity.OrderPathActivity;
import com.velviro.paycost.activity.PayPathActivity;
import com.velviro.renthouse.activity.RentHouseMainActivity;
import com.velviro.repair.activity.RepairInputActivity;
import com.velviro.repair.activity.RepairLogListActivity;
import com.velviro.salehouse.activity.SaleHouseMainActivity;
import com.velviro.sendwater.activity.SendWaterActivity;
import com.velviro.shop.activity.GoodsListActivity;
import com.velviro.shop.activity.ShopListActivity;
import com.velviro.shop.bean.ShopBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.velviro.SignInJobsTest.app;
import static com.velviro.SignInJobsTest.dialogWith;
import static com.velviro.SignInJobsTest.fragment;
import static com.velviro.SignInJobsTest.str;
import static com.velviro.SignInJobsTest.tap;
import static com.velviro.SignInJobsTest.tapItem;
import static com.velviro.SignInJobsTest.tapOpens;
import static com.velviro.SignInJobsTest.textView;
import static com.velviro.SignInJobsTest.waitFor;
import static com.velviro.SignInJobsTest.watchRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the home tab, household switch, more services, the me tab and session expiry. */
public class HomeJobsTest extends AppTestBase {

    /**
     * JUnit 4 makes a new instance for each test method, so this list only ever holds the main
     * activities of the current test. Any test that opens CtMainActivity without home() must add
     * it here by hand, or its fragments stay registered.
     */
    private final List<CtMainActivity> mains = new ArrayList<>();

    /** The tabs of this test stop listening, so they don't act in later tests. */
    @After
    public void quietTabs() {
        // Walks every fragment each main activity still holds, so tab fragments that were created
        // but never shown are covered too.
        for (CtMainActivity main : mains) {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The isRegistered check skips fragments that never registered with the bus or
                // have already unregistered.
                if (EventBus.getDefault().isRegistered(f)) {
                    EventBus.getDefault().unregister(f);
                }
            }
        }
    }

    /** Sign-in as the launcher does it, the splash's banner answer cached before the main screen shows. */
    private CtMainActivity home(String deviceCode) {
        PreferencesUtils.putString(app(), "jkey_phone_imei", deviceCode);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must hand over to the main activity. Any other target means sign-in took a
        // different path, and the rest of the test would run on the wrong screen.
        Intent next = waitForStarted(splash);
        assertEquals(CtMainActivity.class.getName(), next.getComponent().getClassName());
        // Waits until the splash has cached the banner answer, so the home tab finds banners in
        // preferences when it is built. bannersAnsweredAfterTheHomeOpenedShowWithTheirIndicators
        // blanks this cache on purpose.
        waitUntil(() -> !StringUtils.isBlank(PreferencesUtils.getString(app(), "jkey_banner_json_data")));
        CtMainActivity main = open(CtMainActivity.class, next);
        mains.add(main);
        return main;
    }

    /**
     * The home tab's fragment view. It is re-read after a detach and attach, because the fragment
     * then inflates a new view.
     */
    private static View homeView(CtMainActivity main) {
        return fragment(main, IndexFragment.class).getView();
    }

    /** A pull down on the home screen: the refresh starts, and the answers end it. */
    private static void pullToRefresh(View home) throws Exception {
        // Calling setRefreshing(true) only shows the spinner and does not notify the listener. So
        // the private mListener is fetched by reflection and called directly, as a finger pull
        // would.
        final SwipeRefreshLayout srl = (SwipeRefreshLayout) home.findViewById(R.id.srl);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // The app clears the refreshing state once its answers arrive, so this wait ends only
        // after the reload has finished.
        waitUntil(() -> !srl.isRefreshing());
    }

    /**
     * Reads the title bar text inside a tab's view. For the home tab this is the current
     * compound's name, or the app name.
     */
    private static String title(View tab) {
        return ((TextView) tab.findViewById(R.id.title_nav_tv)).getText().toString();
    }

    /**
     * ViewPager children are not kept in page order. The position each child shows is stored in
     * the private position field of its LayoutParams, read here by reflection.
     */
    private static View pageAt(ViewPager pager, int position) throws Exception {
        Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
        f.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (f.getInt(child.getLayoutParams()) == position) {
                return child;
            }
        }
        // Null when the requested position is not currently a child. Only pages near the current
        // one are kept laid out.
        return null;
    }

    private static void dismissDevDialog() {
        // Looks for the dialog holding the in-development text, taps its confirm text and checks
        // it closed. A later lookup therefore cannot find this same dialog again.
        Dialog dialog = dialogWith(str(R.string.ct_action_dev_text));
        assertNotNull("no in-development dialog", dialog);
        tap(textView(dialog.getWindow().getDecorView(), str(R.string.ct_good)));
        assertFalse(dialog.isShowing());
    }

    private static void waitForShops(final View home, final int shops, final int goods) {
        // Both lists are the home tab's recommendation rows, shops above and goods below.
        final RecyclerView shopList = (RecyclerView) home.findViewById(R.id.id_recycleRecommendShop);
        final RecyclerView goodsList = (RecyclerView) home.findViewById(R.id.id_recycleRecommendGoods);
        // Exact counts plus at least one laid-out child in each list. Callers then tap
        // getChildAt(0), which needs a real view.
        waitFor(() -> shopList.getAdapter().getItemCount() == shops && goodsList.getAdapter().getItemCount() == goods
                && shopList.getChildCount() > 0 && goodsList.getChildCount() > 0);
    }

    // ------------------------------------------------------------------ 4. home tab

    @Test
    public void homeShowsTheBoundCompoundAndBannersThatPageByThemselvesAndOpenTheirPage() throws Exception {
        // DEV-OWNER-1 is bound to one compound, so the home title is that compound's name.
        CtMainActivity main = home("DEV-OWNER-1");
        View home = homeView(main);
        assertEquals("幸福家园", title(home));

        final ViewPager pager = (ViewPager) home.findViewById(R.id.advertising_view_pager);
        final int first = pager.getCurrentItem();
        // A change of the current item without any input shows the banners advance by themselves.
        waitUntil(() -> pager.getCurrentItem() != first);
        // Banner i shows on pages i, i+3, ...: the first has a page, the second (bid 4) none.
        int at = pager.getCurrentItem();
        // This is the first page at or after at-1 that is a multiple of 3, which shows the first
        // banner. Example: at = 5 gives r = 4 % 3 = 1, so withPage = 4 + 2 = 6. The chosen page
        // always lies between at-1 and at+1, so it is laid out.
        int withPage = at - 1 + (3 - (at - 1) % 3) % 3;
        // The same step for pages one past a multiple of 3, which show the second banner. With at
        // = 5: 4 + (4 - 1) % 3 = 4, again within at-1..at+1.
        int bid4 = at - 1 + (4 - (at - 1) % 3) % 3;
        // The banner with a page opens the banner detail screen and passes its address as the
        // bannerGoToUrl extra.
        Intent detail = tapOpens(pageAt(pager, withPage), BannerDetailActivity.class);
        String url = "https://127.0.0.1:18080/files/banner1.html";
        assertEquals(url, detail.getStringExtra("bannerGoToUrl"));
        // The second banner has no page, and its tap starts CjhActivity instead of the detail
        // screen.
        tapOpens(pageAt(pager, bid4), CjhActivity.class);

        BannerDetailActivity page = open(BannerDetailActivity.class, detail);
        // The web view is added at runtime as the first child of this container, so it is looked
        // up by index rather than by id.
        View web = ((android.view.ViewGroup) page.findViewById(R.id.banner_detail_webview_ll)).getChildAt(0);
        // The Robolectric shadow records the last URL the WebView was asked to load.
        assertEquals(url, shadowOf((WebView) web).getLastLoadedUrl());
    }

    @Test
    public void mailIconShowsForUnreadNoticesOpensThemAndHidesOnceAllAreRead() {
        CtMainActivity main = home("DEV-OWNER-1");
        View home = homeView(main);
        // The icon shows only once the home tab has learned of unread notices, hence the wait
        // below.
        final View mail = home.findViewById(R.id.icon_new_email_img);
        waitUntil(() -> mail.getVisibility() == View.VISIBLE);

        final NoticeListActivity notices = open(NoticeListActivity.class,
                tapOpens(home.findViewById(R.id.email_rl), NoticeListActivity.class));
        waitFor(() -> visibleTexts(notices.getWindow().getDecorView()).contains("物业费缴纳提醒"));
        // The notice list's right title button is what clears the unread state in this flow.
        tap(notices.findViewById(R.id.title_right_txt_btn));
        // The home view stays alive behind the notice list, and its icon must go to INVISIBLE, not
        // GONE, for this check to pass.
        waitUntil(() -> mail.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void entriesOpenTheirScreensForABoundOwnerAndFourAreStillInDevelopment() {
        // The eight entries below open their screens only because this owner is bound to a
        // compound.
        View home = homeView(home("DEV-OWNER-1"));
        tapOpens(home.findViewById(R.id.message_tv), MessageListActivity.class);
        tapOpens(home.findViewById(R.id.complaints_tv), ComplaintsActivity.class);
        tapOpens(home.findViewById(R.id.paycost_tv), PayPathActivity.class);
        tapOpens(home.findViewById(R.id.repair_tv), RepairInputActivity.class);
        tapOpens(home.findViewById(R.id.sale_house_tv), SaleHouseMainActivity.class);
        tapOpens(home.findViewById(R.id.rent_house_tv), RentHouseMainActivity.class);
        tapOpens(home.findViewById(R.id.send_food_tv), CjhActivity.class);
        tapOpens(home.findViewById(R.id.send_water_tv), SendWaterActivity.class);
        // These four entries show the in-development dialog instead of a screen. Each must be
        // dismissed before the next tap.
        for (int id : new int[]{R.id.supermarket_tv, R.id.gjia_tv, R.id.free_trade_tv, R.id.wash_tv}) {
            tap(home.findViewById(id));
            dismissDevDialog();
        }
    }

    @Test
    public void bindGatedEntriesOfHomeAndMeGiveAVisitorTheBindPrompt() {
        // DEV-VISITOR has no bound compound, so every gated entry must prompt for binding instead
        // of opening.
        CtMainActivity main = home("DEV-VISITOR");
        View home = homeView(main);
        // The me tab is shown once only so its fragment builds a view the gated array can reach
        // into.
        tap(main.findViewById(R.id.ct_main_tab_myself));
        View me = fragment(main, MySelfFragment.class).getView();
        String prompt = str(R.string.ct_is_not_bind_compounds_hint);
        // Indices 0-3 are home-tab entries and 4-6 are me-tab entries. The tab switches inside the
        // loop depend on that split.
        View[] gated = {home.findViewById(R.id.message_tv), home.findViewById(R.id.complaints_tv),
                home.findViewById(R.id.paycost_tv), home.findViewById(R.id.repair_tv),
                me.findViewById(R.id.my_userinfo_rl), me.findViewById(R.id.my_repair_rl),
                me.findViewById(R.id.my_complaints_rl)};
        for (int i = 0; i < gated.length; i++) {
            if (i == 0) {
                tap(main.findViewById(R.id.ct_main_tab_index));
            } else if (i == 4) {
                tap(main.findViewById(R.id.ct_main_tab_myself));
            }
            // Empties Robolectric's queue of started activities. The assertNull below then sees
            // only what the gated tap started, not earlier tab or sign-in starts.
            while (shadowOf(app()).getNextStartedActivity() != null) {
                // drop what was started before
            }
            tap(gated[i]);
            assertNull("a gated screen opened for a visitor", shadowOf(app()).getNextStartedActivity());
            Dialog dialog = dialogWith(prompt);
            assertNotNull(dialog);
            // Every prompt but the last is cancelled. The last is confirmed, to show that
            // confirming opens the compound binding list.
            if (i < gated.length - 1) {
                tap(textView(dialog.getWindow().getDecorView(), str(R.string.ct_cancel)));
            } else {
                tapOpens(textView(dialog.getWindow().getDecorView(), str(R.string.ct_bind_compounds_text)),
                        BindCompoundsListActivity.class);
            }
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void recommendedShopsAndTheirFirstGoodsFollowTheLocationFixAndOpenTheirScreens() {
        View home = homeView(home("DEV-OWNER-1"));
        // The seventh shop's first goods must not show, which the text check below confirms.
        waitForShops(home, 6, 6);   // the compound has 7 shops: the first 6 and their first goods
        // The home tab fills the global location from its location fix before asking for
        // recommendations.
        assertEquals("北京市", GlobalVariables.globalLocationBean.getCity());
        List<String> texts = visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("幸福便利店") && texts.containsAll(java.util.Arrays.asList("纯牛奶 250ml*12",
                "宫保鸡丁套餐", "羽绒服干洗", "有机菠菜 500g", "医用口罩 50只", "男士快剪")) && !texts.contains("猫粮 2kg"));

        RecyclerView shops = (RecyclerView) home.findViewById(R.id.id_recycleRecommendShop);
        RecyclerView goods = (RecyclerView) home.findViewById(R.id.id_recycleRecommendGoods);
        // The first shop row passes its ShopBean as a parcel. Its id is compared as a string
        // through "" + so the check does not depend on the id's type.
        Intent shop = tapOpens(shops.getChildAt(0), GoodsListActivity.class);
        assertEquals("1", "" + ((ShopBean) shop.getParcelableExtra("ShopBean")).getShopId());
        // A goods row opens the same goods list screen, but passes a GoodsId string instead of a
        // shop.
        assertEquals("101", tapOpens(goods.getChildAt(0), GoodsListActivity.class).getStringExtra("GoodsId"));
        // The more link opens the shop list with category 0. The -1 default tells a missing extra
        // apart from a real 0.
        assertEquals(0, tapOpens(home.findViewById(R.id.id_RlHintCjyRecommendMore), ShopListActivity.class)
                .getIntExtra("shopCategory", -1));
    }

    @Test
    public void pullToRefreshReloadsTheBannersAndTheShops() throws Exception {
        View home = homeView(home("DEV-OWNER-1"));
        waitForShops(home, 6, 6);
        // Recording starts after the first load has finished, so only requests made by the refresh
        // are collected.
        List<String> asked = watchRequests();
        pullToRefresh(home);
        assertTrue(asked.toString(), asked.toString().contains("getIndexBanners"));
        // After the refresh the lists must refill to the same 6 and 6, not stay empty or add
        // duplicates.
        waitForShops(home, 6, 6);
    }

    // ------------------------------------------------------------------ 5. household switch

    @Test
    public void householdSwitchStoresTheChoiceAndTheHomeTitleAndShopsFollowIt() {
        // DEV-OWNER-2 has two households and none chosen yet, so the home title falls back to the
        // app name.
        CtMainActivity main = home("DEV-OWNER-2");
        View home = homeView(main);
        assertEquals(str(R.string.app_name), title(home));
        tap(main.findViewById(R.id.ct_main_tab_myself));
        View me = fragment(main, MySelfFragment.class).getView();
        // The me tab's right title button opens the household list for this owner. For DEV-OWNER-1
        // it is hidden (see the me-tab test).
        final BindCompoundsListActivity households = open(BindCompoundsListActivity.class,
                tapOpens(me.findViewById(R.id.title_right_txt_btn), BindCompoundsListActivity.class));
        final ListView list = (ListView) households.findViewById(R.id.bing_compound_listView);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("幸福家园", "阳光花园")));

        // Choosing the second row stores its index, 1, as the current household. The home title
        // changes at once, while the home tab is not even showing.
        tap(list.getChildAt(1));
        assertEquals(1, PreferencesUtils.getInt(app(), "jkey_current_bindcompounds", -1));
        assertEquals("阳光花园", title(home));
        tap(main.findViewById(R.id.ct_main_tab_index));
        // Back on the home tab, the second compound has one shop and one goods item.
        waitForShops(home, 1, 1);
        assertTrue(visibleTexts(home).contains("阳光水果"));
    }

    // ------------------------------------------------------------------ 6. more services

    @Test
    public void moreServicesShowInDevelopmentAndAPickedLabelIsSearchedOnTheNearbyTab() {
        CtMainActivity main = home("DEV-OWNER-1");
        // The nearby tab was visited before, so its own location fix has come and its search has run.
        tap(main.findViewById(R.id.ct_main_tab_surrounding));
        final SurroundingFragment nearby = fragment(main, SurroundingFragment.class);
        // The search results of the nearby tab show distances, so this text means its first search
        // has finished.
        waitFor(() -> visibleTexts(nearby.getView()).toString().contains("米"));
        tap(main.findViewById(R.id.ct_main_tab_service));
        View services = fragment(main, MoreServiceFragment.class).getView();
        // All eight services show the in-development dialog, and each is dismissed before the next
        // tap.
        for (int id : new int[]{R.id.lifePay_tv, R.id.manage_money_matters_tv, R.id.recharge_tv, R.id.didi_tv,
                R.id.air_ticke_tv, R.id.train_ticket_tv, R.id.hotel_tv, R.id.expressage_tv}) {
            tap(services.findViewById(id));
            dismissDevDialog();
        }
        Intent pick = tapOpens(services.findViewById(R.id.more_tv), AddServiceSearchActivity.class);
        AddServiceSearchActivity labels = open(AddServiceSearchActivity.class, pick);
        // Picking the third label, index 2, finishes the picker with RESULT_OK and the label in
        // its result intent.
        tapItem((AdapterView<?>) labels.findViewById(R.id.keywords_labels_gridview), 2);
        assertEquals(Activity.RESULT_OK, shadowOf(labels).getResultCode());
        // Robolectric does not pass a finished activity's result back to its caller. The test
        // therefore delivers it to main with the same intent that started the picker.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(labels).getResultIntent());

        // On receiving the label, main switches to the nearby tab and puts the label into its
        // search box.
        assertTrue(nearby.isVisible());
        assertEquals("银行", ((EditText) nearby.getView().findViewById(R.id.search_edit_et)).getText().toString());
        try {
            waitFor(() -> visibleTexts(nearby.getView()).toString().contains("工商银行(南池子支行)"));
        } catch (AssertionError e) {
            // On timeout the error carries the texts then shown and the last toast, which tell a
            // search that never ran from one that failed.
            throw new AssertionError(visibleTexts(nearby.getView()) + " toast " + lastToast(), e);
        }
    }

    // ------------------------------------------------------------------ 7. me tab

    @Test
    public void meTabShowsTheResidentsDetailsAndOpensOrdersRepairsAndComplaints() {
        CtMainActivity main = home("DEV-OWNER-1");
        tap(main.findViewById(R.id.ct_main_tab_myself));
        View me = fragment(main, MySelfFragment.class).getView();
        // For this owner with a single household, the switch button in the me tab's title is
        // hidden.
        assertFalse(me.findViewById(R.id.title_right_txt_btn).isShown());

        MyUserInfoActivity info = open(MyUserInfoActivity.class,
                tapOpens(me.findViewById(R.id.my_userinfo_rl), MyUserInfoActivity.class));
        List<String> texts = visibleTexts(info.getWindow().getDecorView());
        // The last expected text is built from two string resources around the numbers, so it
        // follows the resource wording.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("张三", "13800000001", "业主",
                "幸福家园", "北京市朝阳区幸福路1号", str(R.string.ct_building_text) + "3," + str(R.string.ct_room_text) + "301.")));

        OrderPathActivity orders = open(OrderPathActivity.class,
                tapOpens(me.findViewById(R.id.rl_orderMy), OrderPathActivity.class));
        // The orders screen fills its rows after an answer, so the test waits for one known
        // category row.
        waitFor(() -> visibleTexts(orders.getWindow().getDecorView()).contains("商品订单"));
        tapOpens(me.findViewById(R.id.my_repair_rl), RepairLogListActivity.class);
        tapOpens(me.findViewById(R.id.my_complaints_rl), ComplaintsLogListActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndItsCheckRowMarksTheUpgradeAndOffersIt() {
        server.setAppVersion(2, "2.0");
        CtMainActivity main = home("DEV-OWNER-1");
        tap(main.findViewById(R.id.ct_main_tab_myself));
        // The upgrade mark lives in the me tab's view, which stays alive while the about screen is
        // on top.
        final View upgrade = fragment(main, MySelfFragment.class).getView().findViewById(R.id.upgrade_tv);
        assertFalse(upgrade.isShown());

        AboutUsActivity about = open(AboutUsActivity.class, tapOpens(
                fragment(main, MySelfFragment.class).getView().findViewById(R.id.about_us_rl), AboutUsActivity.class));
        // The about screen shows the app's own version name, not the one the server advertises.
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains(AppConfig.APP_VERSION_NAME));
        tap(about.findViewById(R.id.check_version_rl));
        // The check row both marks the me tab and offers the update in a dialog, and the wait
        // needs both.
        waitUntil(() -> upgrade.getVisibility() == View.VISIBLE && dialogWith(str(R.string.c_update_now)) != null);
    }

    // ------------------------------------------------------------------ 9. session expiry

    @Test
    public void aRequestAnsweredSessionExpiredLogsInAgainAndRepeatsOnce() {
        View home = homeView(home("DEV-OWNER-1"));
        server.dropSessions();
        List<String> asked = watchRequests();
        final NoticeListActivity notices = open(NoticeListActivity.class,
                tapOpens(home.findViewById(R.id.email_rl), NoticeListActivity.class));
        waitFor(() -> visibleTexts(notices.getWindow().getDecorView()).contains("物业费缴纳提醒"));
        // The app signs in again by device code after the expired answer.
        assertTrue(asked.toString(), asked.toString().contains("loginByDeviceCode"));
        int listAsked = 0;
        for (String url : asked) {
            listAsked += url.contains("getSmsByFuzzyCondition") ? 1 : 0;
        }
        // Exactly two notice list requests: the expired one and one repeat after the new sign-in.
        // A third would mean it retries more than once.
        assertEquals(2, listAsked);
    }

    // ------------------------------------------------------------------ issue 18

    @Test
    public void homeAndMeTakeARebuiltViewAndTheBannerTimerTicksPastTheDestroyedOne() throws Exception {
        CtMainActivity main = home("DEV-OWNER-1");
        tap(main.findViewById(R.id.ct_main_tab_myself));
        Fragment index = fragment(main, IndexFragment.class);
        Fragment me = fragment(main, MySelfFragment.class);
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching both fragments destroys their views while the fragments stay in the manager.
        fm.beginTransaction().detach(index).detach(me).commitNow();
        // Real time passes here, during which the banner timer gets to tick. Idling the main
        // looper then runs whatever it posted while the home view was gone.
        Thread.sleep(5500);   // the banner timer ticks while the home view is gone
        shadowOf(Looper.getMainLooper()).idle();

        // Attaching again inflates new views. homeView is re-read below because the old view is
        // gone.
        fm.beginTransaction().attach(index).attach(me).commitNow();
        assertEquals("幸福家园", title(homeView(main)));
        final ViewPager pager = (ViewPager) homeView(main).findViewById(R.id.advertising_view_pager);
        final int first = pager.getCurrentItem();
        // The new pager must still advance by itself, so the timer drives the rebuilt view rather
        // than the destroyed one.
        waitUntil(() -> pager.getCurrentItem() != first);
    }

    @Test
    public void bannersAnsweredAfterTheHomeOpenedShowWithTheirIndicators() throws Exception {
        // These are home()'s steps, with the cached banner answer blanked in between.
        PreferencesUtils.putString(app(), "jkey_phone_imei", "DEV-OWNER-1");
        Intent next = waitForStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitUntil(() -> !StringUtils.isBlank(PreferencesUtils.getString(app(), "jkey_banner_json_data")));
        // Blanking the cache after the splash stored it makes the home tab open with no banners in
        // hand.
        PreferencesUtils.putString(app(), "jkey_banner_json_data", "");   // as on a first start whose answer is late
        CtMainActivity main = open(CtMainActivity.class, next);
        // home() is bypassed, so the activity is added to mains by hand for quietTabs.
        mains.add(main);
        View home = homeView(main);
        final ViewGroup tips = (ViewGroup) home.findViewById(R.id.tips_ll);
        // Without banners the indicator row holds 6 placeholder dots.
        assertEquals(6, tips.getChildCount());   // placeholders

        pullToRefresh(home);
        // The refresh brings the three banners, and the indicator row is rebuilt to one dot per
        // banner.
        assertEquals(3, tips.getChildCount());
    }

    @Test
    public void aHouseholdRowWithoutACompoundShowsNoneOfTheRowBeforeIt() {
        // The second user has an id but no compounds object at all.
        List<UserBean> users = UserBean.formatUserData("{\"result\":[{\"id\":\"1\",\"compounds\":"
                + "{\"name\":\"幸福家园\",\"address\":\"北京市朝阳区幸福路1号\"}},{\"id\":\"2\"}]}");
        BindCompoundsListAdapter adapter = new BindCompoundsListAdapter(app(), users);
        // The row built for user 0 is passed back as convertView for user 1, as a ListView
        // recycles rows. The second getView must clear both texts rather than keep the first row's
        // compound.
        View row = adapter.getView(0, null, null);
        row = adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.compounds_name_tv)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.address_tv)).getText().toString());
    }
}
