/*
 * Robolectric tests that drive the signed-in main screen through its nearby tab, merchant detail
 * and address map, and through the shop, goods and order screens, checking adapter rows, popups,
 * dialogs and started intents. The nearby tests call openNearby first, which sets the shared main
 * and nearby fields that list(), rowTexts(), popup handling and openMerchant read. Tests that skip
 * it must assign main themselves before fragment() can work. Rows are found by their drawn text
 * and built through the adapter's getView, not from the laid-out children. These helpers are
 * static so OtherScreensJobsTest can import them. One test renames the POI file and restores it in
 * a finally block, because that file is shared by every test that searches.
 */
package com.velviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.AddServiceSearchActivity;
import com.velviro.base.ui.fragment.IndexFragment;
import com.velviro.base.ui.fragment.MoreServiceFragment;
import com.velviro.base.ui.fragment.MySelfFragment;
import com.velviro.base.ui.fragment.SurroundingFragment;
import com.velviro.myself.activity.OrderPathActivity;
import com.velviro.shop.activity.GoodsListActivity;
import com.velviro.shop.activity.OrderListActivity;
import com.velviro.shop.activity.ShopListActivity;
import com.velviro.surroud.activity.SurroundMapAddressActivity;
import com.velviro.surroud.activity.SurroundMerchanDetailActivity;
import com.velviro.surroud.bean.SurroundMerchantBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 1 and 2: the nearby tab's merchants, and the shops with their goods and orders. */
public class NearbyShopJobsTest extends AppTestBase {

    /**
     * The activity returned by the latest signIn. fragment() searches its support fragment
     * manager, and intents started from nearby rows are read from its shadow.
     */
    private CtMainActivity main;
    /**
     * Root view of SurroundingFragment, captured by openNearby. It stays null until then, so
     * list() and rowTexts() must not run before that call.
     */
    private View nearby;

    // ------------------------------------------------------------------ nearby merchants

    @Test
    public void afterTheFixTheNearbyTabListsMerchantsWithin500m() {
        // openNearby returns only once at least one row has loaded, so the counts below are read
        // from the first search's result.
        openNearby();
        List<String> rows = rowTexts();
        // all kinds within 500 m of the fix (7 of the POI file), each with its distance
        assertEquals(7, list().getAdapter().getCount());
        // rowTexts flattens the texts of every row into one list, so these checks show only that
        // some row draws each text, not which row.
        assertTrue(rows.toString(), rows.contains("南池子家常菜馆") && rows.contains("长安小馆") && rows.contains("316米"));
        // Shows that a place found in the POI file but outside the default radius is left out.
        assertFalse(rows.toString(), rows.contains("胡同咖啡"));  // 743 m
    }

    @Test
    public void rangeAndCategoryPopupsSearchAgain() {
        openNearby();
        // The range bar opens a popup window, not a dialog, which is why popupList looks through
        // the window manager's views.
        tap(nearby.findViewById(R.id.area_select_ll));
        clickRow(popupList(), "100米");
        // Picking a range starts a new search that finishes asynchronously, so the test waits
        // instead of checking the count at once.
        waitUntil(() -> list().getAdapter().getCount() == 0);   // nothing that close
        assertEquals("100米", text(nearby, R.id.area_select_tv));

        tap(nearby.findViewById(R.id.area_select_ll));
        // The range is widened before the category is picked, so the category search runs over 2
        // km and returns the 3 rows awaited below.
        clickRow(popupList(), "2千米");
        tap(nearby.findViewById(R.id.other_factor_select_llyt));
        clickRow(popupList(), "金融服务");
        waitUntil(() -> list().getAdapter().getCount() == 3);
        assertEquals("金融服务", text(nearby, R.id.other_factor_select_tv));
        List<String> rows = rowTexts();
        assertTrue(rows.toString(), rows.contains("建设银行(东长安街支行)") && rows.contains("ATM(北长街)"));
    }

    @Test
    public void pullingUpLoadsTheNextPagesUntilNoMore() {
        openNearby();
        tap(nearby.findViewById(R.id.area_select_ll));
        // A 5 km range finds 32 places, and the first page shows 10 of them.
        clickRow(popupList(), "5千米");
        waitUntil(() -> list().getAdapter().getCount() == 10);
        PullToRefreshListView plv = (PullToRefreshListView) nearby.findViewById(R.id.surround_refresh_listview);
        // Each pull adds one page of 10, capped by the total: 10 becomes 20, then 30, then 32,
        // where the last page adds only 2.
        int[] expected = {20, 30, 32};  // 32 places of the 7 kinds within 5 km, 10 a page
        for (final int n : expected) {
            plv.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
            // The wait also requires the refresh to have ended, so the next pull starts only after
            // this page has landed.
            waitUntil(() -> list().getAdapter().getCount() == n && !plv.isRefreshing());
        }
        assertTrue(rowTexts().contains("平安保险营业厅"));   // the farthest, last
        // One more pull after all 32 rows have loaded should show the no-more toast and leave the
        // count unchanged.
        plv.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> !plv.isRefreshing());
        assertEquals("没有更多数据了", lastToast());
        assertEquals(32, list().getAdapter().getCount());
    }

    @Test
    public void searchBoxSearchesAKeywordInTheWholeCityAndABlankOneIsRefused() {
        openNearby();
        // The left title button swaps the range and category bar for the search box.
        tap(nearby.findViewById(R.id.title_left_btn));
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.search_edit_all_rl).getVisibility());
        assertEquals(View.GONE, nearby.findViewById(R.id.select_ll).getVisibility());

        // Searching with an empty box shows the toast and starts no search.
        tap(nearby.findViewById(R.id.set_search_eidt_img));
        assertEquals("关键字不能为空", lastToast());

        ((EditText) nearby.findViewById(R.id.search_edit_et)).setText("银行");
        // The keyword search returns the 2 matching places, independent of the range chosen in the
        // bar.
        tap(nearby.findViewById(R.id.set_search_eidt_img));
        waitUntil(() -> list().getAdapter().getCount() == 2);
        List<String> rows = rowTexts();
        assertTrue(rows.toString(), rows.contains("工商银行(南池子支行)") && rows.contains("建设银行(东长安街支行)"));
    }

    @Test
    public void aKeywordFromMoreServicesOpensTheNearbyTabSearchingIt() {
        // This test does not use openNearby, because here the nearby tab must be opened by the
        // keyword's result, not by a tap on the tab.
        main = signIn("DEV-OWNER-1");
        waitUntil(() -> true);
        tap(main.findViewById(R.id.ct_main_tab_service));
        tap(fragment(MoreServiceFragment.class).getView().findViewById(R.id.more_tv));
        // The more-services link starts the keyword screen for a result. Its request is kept so
        // the result can be handed back to main below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddServiceSearchActivity labels = open(AddServiceSearchActivity.class, request.intent);
        GridView grid = (GridView) labels.findViewById(R.id.keywords_labels_gridview);
        // Clicks the grid cell whose adapter item equals the keyword, passing a freshly built cell
        // view to performItemClick.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("医院".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        assertTrue(labels.isFinishing());
        // Robolectric does not pass results between activities on its own. receiveResult delivers
        // the label screen's result code and intent to main, which then switches to the nearby
        // tab.
        shadowOf(main).receiveResult(request.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());

        // nearby is read only now, because the nearby fragment's view is reached through the
        // result delivered above.
        nearby = fragment(SurroundingFragment.class).getView();
        assertTrue(fragment(SurroundingFragment.class).isVisible());
        waitUntil(() -> rowTexts().contains("北京市第九人民医院"));   // not in the default list
        // The keyword is copied into the search box, and search mode is shown instead of the range
        // bar.
        assertEquals("医院", ((EditText) nearby.findViewById(R.id.search_edit_et)).getText().toString());
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.search_edit_all_rl).getVisibility());
    }

    @Test
    public void mapButtonTogglesListAndMapWithAMarkerPerMerchant() {
        openNearby();
        MapView map = (MapView) nearby.findViewById(R.id.map);
        // The right title button toggles between list and map. A second tap below returns to the
        // list.
        tap(nearby.findViewById(R.id.title_right_btn));
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.GONE, nearby.findViewById(R.id.surround_refresh_listview).getVisibility());
        List<String> titles = new ArrayList<>();
        // One marker per listed merchant: 7 titles, matching the 7 rows of the default 500 m list.
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            titles.add(m.getTitle());
        }
        assertEquals(titles.toString(), 7, titles.size());
        assertTrue(titles.toString(), titles.contains("南池子家常菜馆"));

        tap(nearby.findViewById(R.id.title_right_btn));
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.surround_refresh_listview).getVisibility());
    }

    @Test
    public void aRowOpensTheMerchantWhosePhoneRowAsksThenDialsAndNoPhoneAsksNothing() {
        SurroundMerchanDetailActivity detail = openMerchant("南池子家常菜馆");
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("南池子家常菜馆") && texts.contains("010-65550101")
                && texts.contains("东城区南池子大街18号"));

        // For a merchant with a phone, the phone row first shows a confirmation dialog and does
        // not dial at once.
        tap(detail.findViewById(R.id.merchant_phone_rl));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(dialog).toString(), visibleTexts(dialog).contains("电话010-65550101\n您可以直接拨打电话"));
        clickText(dialog, "拨打");
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // a call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65550101", dial.getDataString());

        // Kept so that a reference comparison below can show that no new dialog was created.
        Dialog asked = ShadowDialog.getLatestDialog();
        // The nearby list still belongs to main, so the next detail screen is started from main
        // and read from its shadow.
        clickRow(list(), "南池子公交站");   // a stop without a phone
        SurroundMerchanDetailActivity stop = open(SurroundMerchanDetailActivity.class, shadowOf(main).getNextStartedActivity());
        tap(stop.findViewById(R.id.merchant_phone_rl));
        // The same dialog object as before means the phone row of a merchant without a phone
        // opened no dialog.
        assertTrue(asked == ShadowDialog.getLatestDialog());
        assertNull(shadowOf(stop).getNextStartedActivity());
    }

    @Test
    public void addressRowAndMapButtonShowTheMerchantOnTheAddressMap() {
        SurroundMerchanDetailActivity detail = openMerchant("长安小馆");
        tap(detail.findViewById(R.id.merchant_address_rl));
        // The address row and the title button each start the map screen. Only the button's target
        // class is checked, and the row's intent is the one opened.
        Intent fromRow = shadowOf(detail).getNextStartedActivity();
        tap(detail.findViewById(R.id.title_right_btn));
        Intent fromButton = shadowOf(detail).getNextStartedActivity();
        assertEquals(SurroundMapAddressActivity.class.getName(), fromButton.getComponent().getClassName());

        SurroundMapAddressActivity mapScreen = open(SurroundMapAddressActivity.class, fromRow);
        // Gives the map screen a 1080 by 1920 size before its markers are read.
        layOut(mapScreen);
        MapView map = (MapView) mapScreen.findViewById(R.id.address_map);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("长安小馆", markers.get(0).getTitle());
        assertEquals("东城区东长安街甲9号", markers.get(0).getSnippet());
        // Coordinates are compared within 1e-6 degrees.
        assertEquals(39.907083, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.400545, markers.get(0).getPosition().longitude, 1e-6);
    }

    /**
     * Opens the nearby tab, taps the named row, checks that the started intent targets the detail
     * screen, and opens that screen.
     */
    private SurroundMerchanDetailActivity openMerchant(String name) {
        openNearby();
        clickRow(list(), name);
        // The fragment starts the detail screen through its host, so the intent is read from
        // main's shadow.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SurroundMerchanDetailActivity.class.getName(), intent.getComponent().getClassName());
        return open(SurroundMerchanDetailActivity.class, intent);
    }

    private void openNearby() {
        // Each call signs in again and replaces main with the returned activity.
        main = signIn("DEV-OWNER-1");
        tap(main.findViewById(R.id.ct_main_tab_surrounding));
        nearby = fragment(SurroundingFragment.class).getView();
        waitUntil(() -> list().getAdapter().getCount() > 0);
    }

    private ListView list() {
        // The adapter sits on the ListView wrapped inside PullToRefreshListView, not on the
        // wrapper.
        return ((PullToRefreshListView) nearby.findViewById(R.id.surround_refresh_listview)).getRefreshableView();
    }

    private List<String> rowTexts() {
        return rowTexts(list());
    }

    /** The popup's list (the last window holding one). */
    private static ListView popupList() {
        // Robolectric's ShadowWindowManagerImpl keeps the views added to the window manager, and a
        // popup window adds its own root view there.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The scan runs from the newest window back, so an earlier popup that is still attached is
        // not picked over the one just opened.
        for (int i = views.size() - 1; i >= 0; i--) {
            View lv = views.get(i).findViewById(R.id.popwindow_surround_listView);
            if (lv != null) {
                return (ListView) lv;
            }
        }
        throw new AssertionError("no popup");
    }

    // ------------------------------------------------------------------ shops

    @Test
    public void homeMoreShopsListsTheCompoundsShopsAndAShopShowsItsGoods() {
        main = signIn("DEV-OWNER-1");
        View home = fragment(IndexFragment.class).getView();
        // The home screen's more link for recommended shops starts the shop list with shopCategory
        // 0. The -1 default would expose a missing extra.
        tap(home.findViewById(R.id.id_RlHintCjyRecommendMore));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("shopCategory", -1));
        final ShopListActivity shops = open(ShopListActivity.class, intent);
        final ListView shopList = (ListView) shops.findViewById(R.id.id_lv_shop_list);
        waitUntil(() -> shopList.getAdapter().getCount() > 0);
        List<String> rows = rowTexts(shopList);
        // 7 shops of the compound are listed, and a shop outside it is not.
        assertEquals(rows.toString(), 7, shopList.getAdapter().getCount());
        assertTrue(rows.toString(), rows.contains("幸福便利店") && rows.contains("洁净洗衣") && !rows.contains("阳光水果"));

        // Taps every row that draws the shop name through performItemClick, the way the ListView
        // reports an item click.
        for (int i = 0; i < shopList.getAdapter().getCount(); i++) {
            View row = shopList.getAdapter().getView(i, null, shopList);
            if (visibleTexts(row).contains("家常菜馆")) {
                shopList.performItemClick(row, i, i);
            }
        }
        final GoodsListActivity goods = open(GoodsListActivity.class, shadowOf(shops).getNextStartedActivity());
        final ListView goodsList = (ListView) goods.findViewById(R.id.id_lv_goods_list);
        waitUntil(() -> goodsList.getAdapter().getCount() > 0);
        // The goods screen's title shows the tapped shop's name.
        assertEquals("家常菜馆", text(goods.getWindow().getDecorView(), R.id.title_nav_tv));
        List<String> goodsRows = rowTexts(goodsList);
        assertEquals(goodsRows.toString(), 2, goodsList.getAdapter().getCount());
        assertTrue(goodsRows.toString(), goodsRows.contains("宫保鸡丁套餐") && goodsRows.contains("¥22.00"));
    }

    @Test
    public void homeRecommendedShopAndGoodsOpenTheirGoods() {
        main = signIn("DEV-OWNER-1");
        final View home = fragment(IndexFragment.class).getView();
        final RecyclerView shopsRv = (RecyclerView) home.findViewById(R.id.id_recycleRecommendShop);
        final RecyclerView goodsRv = (RecyclerView) home.findViewById(R.id.id_recycleRecommendGoods);
        // Both home recommendation lists load asynchronously. The test waits until each has its 6
        // items.
        waitUntil(() -> goodsRv.getAdapter().getItemCount() == 6 && shopsRv.getAdapter().getItemCount() == 6);

        // clickItem lays out main so that the RecyclerView binds its items before one is searched
        // for.
        clickItem(main, shopsRv, "家常菜馆");
        GoodsListActivity shopGoods = open(GoodsListActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView shopGoodsList = (ListView) shopGoods.findViewById(R.id.id_lv_goods_list);
        waitUntil(() -> shopGoodsList.getAdapter().getCount() == 2);
        assertTrue(rowTexts(shopGoodsList).contains("鱼香肉丝套餐"));

        clickItem(main, goodsRv, "纯牛奶 250ml*12");
        Intent byId = shadowOf(main).getNextStartedActivity();
        // A recommended goods item passes its id as the String extra GoodsId, and the goods screen
        // then lists that single item.
        assertEquals("101", byId.getStringExtra("GoodsId"));
        GoodsListActivity one = open(GoodsListActivity.class, byId);
        final ListView oneList = (ListView) one.findViewById(R.id.id_lv_goods_list);
        waitUntil(() -> oneList.getAdapter().getCount() == 1);
        assertTrue(rowTexts(oneList).toString(), rowTexts(oneList).contains("¥39.90"));
    }

    @Test
    public void unknownGoodsIdShowsTheFailureToastAndNoRow() {
        signIn("DEV-OWNER-1");
        // Opens the goods screen directly with an id that no goods item has.
        GoodsListActivity one = open(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("GoodsId", "999"));
        // The expected toast is the app's network error string. The test waits for it because the
        // request ends asynchronously.
        final String failed = RuntimeEnvironment.getApplication().getString(R.string.ct_net_is_no_error);
        waitUntil(() -> failed.equals(lastToast()));
        assertEquals(0, ((ListView) one.findViewById(R.id.id_lv_goods_list)).getAdapter().getCount());
    }

    @Test
    public void meOrdersGoodsOrdersListsTheResidentsOrdersWithCategoryAndStatusTexts() {
        main = signIn("DEV-OWNER-1");
        tap(main.findViewById(R.id.ct_main_tab_myself));
        // The route runs from the Me tab, to the orders path screen, to its goods orders item,
        // which starts OrderListActivity.
        tap(fragment(MySelfFragment.class).getView().findViewById(R.id.rl_orderMy));
        OrderPathActivity path = open(OrderPathActivity.class, shadowOf(main).getNextStartedActivity());
        clickItem(path, (RecyclerView) path.findViewById(R.id.idRecycler), "商品订单");
        Intent intent = shadowOf(path).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        OrderListActivity orders = open(OrderListActivity.class, intent);
        final ListView lv = (ListView) orders.findViewById(R.id.id_lv_order_list);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        assertEquals(2, lv.getAdapter().getCount());
        // newest first: the service order waiting, then the goods order received
        List<String> first = visibleTexts(lv.getAdapter().getView(0, null, lv));
        List<String> second = visibleTexts(lv.getAdapter().getView(1, null, lv));
        // Each order row draws its category text and its status text.
        assertTrue(first.toString(), first.contains("羽绒服干洗") && first.contains("服务订单") && first.contains("待发货"));
        assertTrue(second.toString(), second.contains("纯牛奶 250ml*12") && second.contains("商品订单") && second.contains("已收货"));
    }

    // ------------------------------------------------------------------ helpers (also used by OtherScreensJobsTest)

    private Fragment fragment(Class<?> cls) {
        // Returns the first fragment of the given class in main. It needs main to be set, and it
        // fails with an AssertionError when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every row of a list as drawn. */
    static List<String> rowTexts(ListView lv) {
        List<String> texts = new ArrayList<>();
        // Each row is built with getView and a null convertView, so every row is drawn, not only
        // the ones a laid-out ListView would show. The texts of all rows are appended to one list.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts.addAll(visibleTexts(lv.getAdapter().getView(i, null, lv)));
        }
        return texts;
    }

    /** Taps the row showing the text, as the list's adapter draws it. */
    static void clickRow(ListView lv, String text) {
        // Taps the first row whose drawn texts contain the text, and stops there.
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            if (visibleTexts(row).contains(text)) {
                // The tap goes to the row view itself rather than through performItemClick, so the
                // row's own click handling decides what happens.
                tap(row);
                return;
            }
        }
        // The failure message lists every row's texts.
        throw new AssertionError("no row " + text + " in " + rowTexts(lv));
    }

    /** Lays the screen out and taps the RecyclerView item showing the text. */
    static void clickItem(Activity activity, RecyclerView rv, String text) {
        // A RecyclerView creates its item views only when it is laid out, so without this step
        // findText would find nothing.
        layOut(activity);
        View v = findText(rv, text);
        assertNotNull("no item " + text + " among " + visibleTexts(rv), v);
        // Climbs from the matching TextView up to the RecyclerView's direct child, which is the
        // item view that gets tapped. findText searched only under rv, so the loop reaches rv.
        while (v.getParent() != rv) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 measure specs, followed by a layout at the same size, so every child
        // gets a size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text + " in " + visibleTexts(root), v);
        tap(v);
    }

    static View findText(View root, String text) {
        // Matches the whole text exactly and not a part of it. The tree is searched depth-first,
        // and the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMerchantWithoutAPhoneShowsNoNumberAndOffersNoCall() {
        // A bean with only a title is passed in as the surroundMerchant_obj extra, without going
        // through the list.
        SurroundMerchantBean merchant = new SurroundMerchantBean();
        merchant.setTitle("长安小馆");   // no phone at all
        SurroundMerchanDetailActivity detail = open(SurroundMerchanDetailActivity.class,
                new Intent().putExtra("surroundMerchant_obj", merchant));
        // An empty phone field shows an empty string.
        assertEquals("", ((TextView) detail.findViewById(R.id.merchant_phone_tv)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(detail.findViewById(R.id.merchant_phone_rl));
        // The same latest dialog as before the tap means no call dialog was created.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSearchThatFailsEndsItsLoading() {
        openNearby();
        // Relative paths are resolved against the test run's working directory.
        java.io.File pois = new java.io.File("stubs/data/pois.json");
        java.io.File away = new java.io.File("stubs/data/pois.json.away");
        // Renaming the POI file makes the search fail. The finally block renames it back even when
        // the taps throw, so later tests still find the file.
        assertTrue(pois.renameTo(away));   // the POI source can't be reached, as without a network
        try {
            tap(nearby.findViewById(R.id.area_select_ll));
            clickRow(popupList(), "2千米");
        } finally {
            assertTrue(away.renameTo(pois));
        }
        // Passes once the latest dialog, the search's loading dialog, is no longer showing, which
        // shows that the failed search ended its loading.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list().getAdapter().getCount());
    }
}
