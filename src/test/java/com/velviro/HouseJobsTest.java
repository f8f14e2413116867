package com.velviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cundong.recyclerview.CustRecyclerView;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.util.RecyclerViewStateUtils;
import com.cundong.recyclerview.view.LoadingFooter;
import com.google.gson.JsonObject;
import com.velviro.base.CtMainActivity;
import com.velviro.common.util.ImageUtils;
import com.velviro.renthouse.activity.CreateRentHouseOrderActivity;
import com.velviro.renthouse.activity.RentHouseDetailActivity;
import com.velviro.renthouse.activity.RentHouseMainActivity;
import com.velviro.salehouse.activity.CreateSaleHouseOrderActivity;
import com.velviro.salehouse.activity.SaleHouseDetailActivity;
import com.velviro.salehouse.activity.SaleHouseMainActivity;
import com.velviro.salehouse.activity.WatchHouseActivity;
import com.velviro.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Houses to rent and to sell (issue 10), run from the home screen as a resident does. */
public class HouseJobsTest extends AppTestBase {

    /**
     * ImageUtils keeps the chosen photo paths and thumbnails in static lists that outlive any
     * form. Clearing them both before and after each test keeps photos from another test out of
     * the grid and its counts.
     */
    @Before
    @After
    public void noPhotosLeftFromAnotherScreen() {
        ImageUtils.selectedPhotoPaths.clear();
        ImageUtils.thumbnails.clear();
    }

    // ---------------------------------------------------------------- job 1: rent list, detail, viewing

    @Test
    public void rentListShowsBannersPagesToTheLastPageAndRefreshes() throws Exception {
        // Fourteen more rent postings push the list past one page, so paging can be tested.
        for (int i = 1; i <= 14; i++) {
            post("0", "出租房源" + i); // with the 3 seeded ones: 17, two pages
        }
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        final CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        // The first page holds 15 rows.
        waitForRows(rv, 15);
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.tips_ll)).getChildCount()); // home's 3 banners

        // The first scroll to the end loads the second page, which has the remaining 2.
        scrollToBottom(rv);
        waitForRows(rv, 17);
        // A second scroll with nothing left shows the end-of-list footer text.
        scrollToBottom(rv);
        assertTrue(visibleTexts(rv).toString(), visibleTexts(rv).contains("已经到底啦~"));

        // A posting added after the first load must appear only through a refresh.
        post("0", "刚发布的房源");
        pullDown(rv);
        // The refresh goes back to one page of 15 rows rather than keeping both pages loaded.
        waitUntil(() -> innerCount(rv) == 15 && !rv.isRefreshing());
        assertTrue(findRow(rv, "刚发布的房源") != null);
    }

    @Test
    public void rentRowOpensItsDetailAndBooksAViewingTheStandInKeeps() {
        // The list starts with the 3 seeded rent postings.
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 3);
        clickRow(rv, "幸福家园两室一厅出租");
        RentHouseDetailActivity detail = open(RentHouseDetailActivity.class, waitForStarted(list));
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // The detail shows a picture counter, price, payment, layout, floor, mode and phone as
        // formatted texts.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "1/2", "4500元/月", "押一付三", "2室1厅1卫", "第3层,共18层", "整租", "1380000")));
        RecyclerView facilities = (RecyclerView) detail.findViewById(R.id.id_recycle_facilities);
        // Four facility cells, one per facility named in the seeded posting.
        assertEquals(4, facilities.getAdapter().getItemCount()); // 床,衣柜,空调,热水器

        tap(detail.findViewById(R.id.id_ll_watch_house));
        WatchHouseActivity watch = open(WatchHouseActivity.class, waitForStarted(detail));
        // The empty booking form is refused field by field before the real booking is sent.
        refusesEachMissingField(watch);
        book(watch, "1");
    }

    /** A session that died before the booking is renewed and the booking sent again. */
    @Test
    public void viewingBookedAfterTheSessionExpiredIsStillKept() {
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 3);
        clickRow(rv, "幸福家园两室一厅出租");
        RentHouseDetailActivity detail = open(RentHouseDetailActivity.class, waitForStarted(list));
        tap(detail.findViewById(R.id.id_ll_watch_house));
        WatchHouseActivity watch = open(WatchHouseActivity.class, waitForStarted(detail));
        // Sessions are dropped after the form opened, so the booking's first request is answered
        // as expired.
        server.dropSessions();
        // book() still expects exactly one viewing, so the booking repeated after the new sign-in
        // is kept once, not twice.
        book(watch, "1");
    }

    // ---------------------------------------------------------------- job 2: publish for rent

    @Test
    public void publishForRentOutUploadsFourPhotosAndTheNewPostingShowsInTheList() throws Exception {
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 3);
        // Option one with TagFrom 0 opens the form as an offer to rent out.
        CreateRentHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_one, 0, CreateRentHouseOrderActivity.class);
        addPhotos(form, 4);
        for (Runnable field : rentOutFields(form)) {
            field.run();
        }
        // Marks the contact as an agent. The posting below carries contactIdentity 1.
        tap(form.findViewById(R.id.id_tv_identityAgent));
        // Counts are taken before the commit, so the wait below ends on exactly one new posting.
        int before = server.postings().size();
        tap(form.findViewById(R.id.id_tv_commit_now));
        waitUntil(() -> server.postings().size() == before + 1);

        JsonObject p = newest(server.postings());
        JsonObject info = p.getAsJsonObject("houseInfo");
        // Categories 0 is the rent-out kind, the same value post() sends for rent rows.
        assertEquals(0, p.get("categories").getAsInt());
        assertEquals(1, p.get("contactIdentity").getAsInt());
        // The area picker was confirmed with its default wheels, which give this three-part place.
        assertEquals("广东省,广州市,越秀区", info.get("part").getAsString());
        assertEquals(3200, info.get("price").getAsInt());
        assertEquals("2室1厅1卫", info.get("type").getAsString());
        // Floor wheels show their index minus 3: pick(7, 21) gives 7 - 3 = 4 and 21 - 3 = 18.
        assertEquals("第4层,共18层", info.get("floor").getAsString());
        assertEquals("南北|精装修|押一付三|整租", info.get("orientation").getAsString() + "|" + info.get("decoration").getAsString()
                + "|" + info.get("rentPaymentMethod").getAsString() + "|" + info.get("rentalMode").getAsString());
        // Tapping the first facility cell selected every facility, and all ten names are sent, the
        // select-all entry included.
        assertEquals("全部,床,衣柜,空调,冰箱,洗衣机,热水器,电视,宽带,暖气", info.get("supportingFacilities").getAsString());
        // The four uploaded photo URLs are sent joined by ';'.
        assertEquals(4, info.get("picUrls").getAsString().split(";").length);

        // Confirming the success dialog finishes the form and returns to the list.
        tapText("好的");
        assertTrue(form.isFinishing());
        pullDown(rv);
        // After a refresh the list holds the 3 seeded rows plus the new one, and the new one is
        // row 0.
        waitUntil(() -> innerCount(rv) == 4 && !rv.isRefreshing());
        assertTrue(rowTexts(rv, 0).contains("阳光小区南向两居"));
        assertTrue(rowTexts(rv, 0).contains("3200元/月"));
        clickRow(rv, "阳光小区南向两居");
        RentHouseDetailActivity detail = open(RentHouseDetailActivity.class, waitForStarted(list));
        // The detail screen drops the select-all entry, leaving 9 of the 10 names sent.
        assertEquals(9, ((RecyclerView) detail.findViewById(R.id.id_recycle_facilities)).getAdapter().getItemCount()); // all but 全部
    }

    /** The form asks for 4 photos first, then names the first missing field, in the form's order. */
    @Test
    public void rentOutFormRefusesFewerThanFourPhotosThenNamesEachMissingField() throws Exception {
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        CreateRentHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_one, 0, CreateRentHouseOrderActivity.class);
        View commit = form.findViewById(R.id.id_tv_commit_now);
        // Three photos are one short, so the first commit only complains about photos.
        addPhotos(form, 3);
        tap(commit);
        assertEquals(form.getString(R.string.ct_house_photo_no_enough_text), lastToast());
        addPhotos(form, 1);
        // The hint array and rentOutFields must list the fields in the same order. The length
        // check catches one being changed without the other.
        String[] hints = form.getResources().getStringArray(R.array.ct_houseToastValueArray_rentOut);
        List<Runnable> fields = rentOutFields(form);
        assertEquals(hints.length, fields.size());
        // Each commit names the first field still blank, and that field is then filled. So hint i
        // must match field i.
        for (int i = 0; i < hints.length; i++) {
            tap(commit);
            assertEquals(hints[i], lastToast());
            fields.get(i).run();
        }
    }

    /** The pickers refuse a house type of 0-0-0 and a floor above the building's total. */
    @Test
    public void pickersRefuseAnAllZeroHouseTypeAndAFloorAboveTheTotal() {
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        CreateRentHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_one, 0, CreateRentHouseOrderActivity.class);
        tap(form.findViewById(R.id.id_tv_houseType));
        // Zero rooms, halls and baths is refused by the picker itself.
        pick(0, 0, 0);
        assertEquals(form.getString(R.string.ct_house_houseType_AllZero_text), lastToast());
        tap(form.findViewById(R.id.id_tv_houseFloor));
        // With the minus-3 offset, index 10 is floor 7 and index 8 a total of 5, so the floor is
        // above the total.
        pick(10, 8); // 7th floor of 5
        assertEquals(form.getString(R.string.ct_house_totalFloorSmaller_text), lastToast());
        // Both refused picks leave their fields blank, so the two texts joined give an empty
        // string.
        assertEquals("", ((TextView) form.findViewById(R.id.id_tv_houseType)).getText().toString()
                + ((TextView) form.findViewById(R.id.id_tv_houseFloor)).getText());
    }

    @Test
    public void publishWantToRentSendsItsFieldsWithoutPhotos() {
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        // Option two with TagFrom 1 opens the want-to-rent form, which has no photo grid to fill.
        CreateRentHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_two, 1, CreateRentHouseOrderActivity.class);
        String[] hints = form.getResources().getStringArray(R.array.ct_houseToastValueArray_rentIn);
        tap(form.findViewById(R.id.id_tv_area));
        // The area dialog is confirmed with its default selection.
        tapId(ShadowDialog.getLatestDialog(), R.id.wheel_ok_tv);
        fill(form, R.id.id_edit_total_price, "2500");
        fill(form, R.id.id_edit_sm, "60");
        tap(form.findViewById(R.id.id_tv_houseType));
        pick(1, 1, 1);
        tapRow((RecyclerView) form.findViewById(R.id.id_recycle_facilities), 1); // 床
        fill(form, R.id.id_edit_houseTitle, "求租一居室");
        fill(form, R.id.id_edit_houseDescription, "近地铁");
        tap(form.findViewById(R.id.id_tv_commit_now));
        // The want-to-rent form checks contact as its seventh field, index 6.
        assertEquals(hints[6], lastToast()); // contact still missing
        fill(form, R.id.id_edit_contact, "李四");
        fill(form, R.id.id_edit_contactPhone, "13800000002");
        tap(form.findViewById(R.id.id_tv_commit_now));
        waitUntil(() -> server.postings().size() == 8);
        JsonObject p = newest(server.postings());
        // The posting kind is 2 for want-to-rent, not the TagFrom value of 1.
        assertEquals(2, p.get("categories").getAsInt());
        assertEquals("床", p.getAsJsonObject("houseInfo").get("supportingFacilities").getAsString());
        assertEquals("1室1厅1卫", p.getAsJsonObject("houseInfo").get("type").getAsString());
        // With no photos the picture list is sent as an empty string.
        assertEquals("", p.getAsJsonObject("houseInfo").get("picUrls").getAsString());
    }

    // ---------------------------------------------------------------- job 3: sale list and detail

    @Test
    public void saleListPagesToTheEndAndItsDetailShowsPricesInWanAndBooksAViewing() throws Exception {
        // Fourteen more sale postings make 16, with 1 left for the second page.
        for (int i = 1; i <= 14; i++) {
            post("1", "出售房源" + i); // with the 2 seeded ones: 16, two pages
        }
        SaleHouseMainActivity list = openFromHome(R.id.sale_house_tv, SaleHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 15);
        scrollToBottom(rv);
        waitForRows(rv, 16);
        scrollToBottom(rv);
        assertTrue(visibleTexts(rv).toString(), visibleTexts(rv).contains("已经到底啦~"));
        View row = clickRow(rv, "幸福家园三居室出售");
        // List rows show the total in units of ten thousand yuan, with one decimal.
        assertTrue(visibleTexts(row).contains("680.0万"));
        SaleHouseDetailActivity detail = open(SaleHouseDetailActivity.class, waitForStarted(list));
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "680.0万元/套", "(53125元/" + detail.getString(R.string.ct_house_m_square) + ")", "8年", "1380000")));
        tap(detail.findViewById(R.id.id_ll_watch_house));
        WatchHouseActivity watch = open(WatchHouseActivity.class, waitForStarted(detail));
        // This seeded sale posting has id 5.
        book(watch, "5");
    }

    // ---------------------------------------------------------------- job 4: publish for sale

    @Test
    public void publishForSaleSendsThePriceTypedInWanInYuan() throws Exception {
        SaleHouseMainActivity list = openFromHome(R.id.sale_house_tv, SaleHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 2);
        CreateSaleHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_one, 0, CreateSaleHouseOrderActivity.class);
        View commit = form.findViewById(R.id.id_tv_commit_now);
        // An empty sale form is refused first for its photos, before any field.
        tap(commit);
        assertEquals(form.getString(R.string.ct_house_photo_no_enough_text), lastToast());
        addPhotos(form, 4);
        fill(form, R.id.id_edit_houseName, "阳光小区");
        tap(form.findViewById(R.id.id_tv_area));
        tapId(ShadowDialog.getLatestDialog(), R.id.wheel_ok_tv);
        // The price is typed in units of ten thousand yuan and sent in yuan: 1.5 × 10,000 = 15000.
        fill(form, R.id.id_edit_total_price, "1.5");
        fill(form, R.id.id_edit_sm, "50");
        tap(form.findViewById(R.id.id_tv_houseType));
        // The house-type picker's title is drawn in the title-bar blue.
        assertEquals(form.getResources().getColor(R.color.blue_title_bar_color), pickerTitleColor());
        pick(1, 1, 1);
        tap(form.findViewById(R.id.id_tv_houseFloor));
        // Index 5 is floor 2 and index 10 a total of 7, after the minus-3 offset.
        pick(5, 10);
        tap(form.findViewById(R.id.id_tv_orientation));
        pick(1);
        tap(form.findViewById(R.id.id_tv_decoration));
        pick(0);
        tap(commit);
        // Every other field before it is filled, so the ninth sale hint, index 8, is the one for
        // age.
        assertEquals(form.getResources().getStringArray(R.array.ct_houseToastValueArray_sale)[8], lastToast()); // age
        fill(form, R.id.id_edit_age, "20");
        fill(form, R.id.id_edit_houseTitle, "阳光小区小户型急售");
        fill(form, R.id.id_edit_houseDescription, "价格可谈");
        fill(form, R.id.id_edit_contact, "张三");
        fill(form, R.id.id_edit_contactPhone, "13800000001");
        tap(commit);
        waitUntil(() -> server.postings().size() == 8);

        JsonObject info = newest(server.postings()).getAsJsonObject("houseInfo");
        assertEquals(1, newest(server.postings()).get("categories").getAsInt());
        // The 1.5 typed above arrives as 15000 yuan.
        assertEquals(15000, info.get("price").getAsInt());
        assertEquals("第2层,共7层|南|毛坯|20", info.get("floor").getAsString() + "|" + info.get("orientation").getAsString()
                + "|" + info.get("decoration").getAsString() + "|" + info.get("age").getAsInt());
        assertEquals(4, info.get("picUrls").getAsString().split(";").length);
        tapText("好的");
        assertTrue(form.isFinishing());
        pullDown(rv);
        // Two seeded sale rows plus the new one, and the new one comes first, shown back in
        // ten-thousands.
        waitUntil(() -> innerCount(rv) == 3 && !rv.isRefreshing());
        assertTrue(rowTexts(rv, 0).toString(), rowTexts(rv, 0).contains("1.5万"));
    }

    @Test
    public void publishWantToBuySendsThePriceInYuanWithoutPhotos() {
        SaleHouseMainActivity list = openFromHome(R.id.sale_house_tv, SaleHouseMainActivity.class);
        CreateSaleHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_two, 1, CreateSaleHouseOrderActivity.class);
        fill(form, R.id.id_edit_houseName, "幸福家园");
        tap(form.findViewById(R.id.id_tv_area));
        tapId(ShadowDialog.getLatestDialog(), R.id.wheel_ok_tv);
        // 88.5 in ten-thousands is sent as 885000 yuan.
        fill(form, R.id.id_edit_total_price, "88.5");
        fill(form, R.id.id_edit_sm, "90");
        tap(form.findViewById(R.id.id_tv_houseType));
        pick(3, 2, 2);
        tap(form.findViewById(R.id.id_tv_commit_now));
        // Orientation is the sixth field the want-to-buy form checks, index 5.
        assertEquals(form.getResources().getStringArray(R.array.ct_houseToastValueArray_buy)[5], lastToast()); // orientation
        tap(form.findViewById(R.id.id_tv_orientation));
        // Orientation index 4 is the value shown in the assertion below, the same as in the
        // rent-out form.
        pick(4);
        fill(form, R.id.id_edit_houseTitle, "求购三居");
        fill(form, R.id.id_edit_houseDescription, "学区优先");
        fill(form, R.id.id_edit_contact, "李四");
        fill(form, R.id.id_edit_contactPhone, "13800000002");
        tap(form.findViewById(R.id.id_tv_commit_now));
        waitUntil(() -> server.postings().size() == 8);
        JsonObject p = newest(server.postings());
        // Want-to-buy is posting kind 3.
        assertEquals(3, p.get("categories").getAsInt());
        assertEquals(885000, p.getAsJsonObject("houseInfo").get("price").getAsInt());
        assertEquals("3室2厅2卫|南北", p.getAsJsonObject("houseInfo").get("type").getAsString() + "|"
                + p.getAsJsonObject("houseInfo").get("orientation").getAsString());
    }

    // ---------------------------------------------------------------- how a resident gets there

    private <T extends Activity> T openFromHome(int entryId, Class<T> cls) {
        // The entry views belong to the home tab, which may not be inflated when signIn returns,
        // hence the wait.
        CtMainActivity main = signIn("DEV-OWNER-1");
        waitUntil(() -> main.findViewById(entryId) != null);
        tap(main.findViewById(entryId));
        // The tap must start exactly the expected screen before it is opened with that intent.
        Intent next = waitForStarted(main);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** The title's right button opens the drop-down; its option opens the form in the given mode. */
    private <T extends Activity> T openFromMenu(Activity list, int optionId, int tagFrom, Class<T> cls) {
        tap(list.findViewById(R.id.title_right_txt_btn));
        // The drop-down's outer layer must be showing before its option is tapped.
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_fl_selected_outside).getVisibility());
        tap(list.findViewById(optionId));
        Intent next = waitForStarted(list);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // TagFrom tells the form which mode to open in: 0 for offering, 1 for wanting.
        assertEquals(tagFrom, next.getIntExtra("TagFrom", -1));
        return open(cls, next);
    }

    /** The 13 rent-out fields, each filled the way a person does, in the order the form checks them. */
    private List<Runnable> rentOutFields(final CreateRentHouseOrderActivity form) {
        // Each Runnable closes over the form, so the list can be run later, one entry at a time,
        // between commits.
        List<Runnable> l = new ArrayList<>();
        l.add(() -> fill(form, R.id.id_edit_houseName, "阳光小区"));
        l.add(() -> {
            tap(form.findViewById(R.id.id_tv_area));
            tapId(ShadowDialog.getLatestDialog(), R.id.wheel_ok_tv);
        });
        l.add(() -> fill(form, R.id.id_edit_total_price, "3200"));
        l.add(() -> {
            tap(form.findViewById(R.id.id_tv_PayMethod));
            pick(1);
        });
        l.add(() -> fill(form, R.id.id_edit_sm, "75"));
        l.add(() -> {
            tap(form.findViewById(R.id.id_tv_houseType));
            assertEquals(form.getResources().getColor(R.color.blue_title_bar_color), pickerTitleColor());
            pick(2, 1, 1);
        });
        l.add(() -> {
            tap(form.findViewById(R.id.id_tv_houseFloor));
            pick(7, 21);
        });
        l.add(() -> {
            tap(form.findViewById(R.id.id_tv_orientation));
            pick(4);
        });
        l.add(() -> {
            tap(form.findViewById(R.id.id_tv_decoration));
            // The facilities tap rides in the decoration step, so it is not a separate entry in
            // the 13.
            pick(3);
            tapRow((RecyclerView) form.findViewById(R.id.id_recycle_facilities), 0); // 全部
        });
        l.add(() -> fill(form, R.id.id_edit_houseTitle, "阳光小区南向两居"));
        l.add(() -> fill(form, R.id.id_edit_houseDescription, "家电齐全，随时看房"));
        l.add(() -> fill(form, R.id.id_edit_contact, "张三"));
        l.add(() -> fill(form, R.id.id_edit_contactPhone, "13800000001"));
        return l;
    }

    /** Each blank field is named in turn, and nothing is sent. */
    private void refusesEachMissingField(WatchHouseActivity watch) {
        // The three fields are listed in the order the booking form checks them, paired by index
        // with hints.
        int[] fields = {R.id.id_edit_contact, R.id.id_edit_contactPhone, R.id.id_edit_houseDescription};
        int[] hints = {R.string.ct_house_watchHouseContact_text, R.string.ct_house_watchHouseContactPhone_text,
                R.string.ct_house_watchHouseDesc_text};
        for (int i = 0; i < fields.length; i++) {
            tap(watch.findViewById(R.id.title_right_txt_btn));
            assertEquals(watch.getString(hints[i]), lastToast());
            // Any non-empty text clears the field's complaint. book() overwrites these values
            // later.
            fill(watch, fields[i], "x");
        }
        assertEquals(0, server.viewings().size());
    }

    private void book(WatchHouseActivity watch, String postingId) {
        fill(watch, R.id.id_edit_contact, "赵六");
        fill(watch, R.id.id_edit_contactPhone, "13900000009");
        fill(watch, R.id.id_edit_houseDescription, "周末下午看房");
        tap(watch.findViewById(R.id.title_right_txt_btn));
        // Exactly one viewing must arrive, which also shows a resend after an expired session does
        // not add a second.
        waitUntil(() -> server.viewings().size() == 1);
        JsonObject v = server.viewings().get(0);
        // The viewing carries the posting id and the signed-in device code along with the typed
        // fields.
        assertEquals(postingId + "|赵六|13900000009|周末下午看房|DEV-OWNER-1", v.get("housePostingDetailsId").getAsString()
                + "|" + v.get("contact").getAsString() + "|" + v.get("contactPhone").getAsString()
                + "|" + v.get("description").getAsString() + "|" + v.get("code").getAsString());
        // Confirming the success dialog finishes the booking screen.
        tapText(watch.getString(R.string.ct_ok));
        assertTrue(watch.isFinishing());
    }

    /** Takes n photos with the camera the form opens: the camera writes a picture where it was asked to. */
    private void addPhotos(Activity form, int n) throws Exception {
        // The form offers the camera only with a camera feature and mounted external storage, so
        // both are set up first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.id_recycle_photo);
        for (int k = 0; k < n; k++) {
            // The expected thumbnail count after this photo, taken before the tap.
            final int photos = ImageUtils.thumbnails.size() + 1;
            // The add tile sits in the path list under the marker "add", so its position is found
            // there.
            tapRow(grid, ImageUtils.selectedPhotoPaths.indexOf("add"));
            tapId(ShadowDialog.getLatestDialog(), R.id.carema_tv);
            Intent camera = shadowOf(form).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A 40×30 JPEG is written to the path in the camera intent's EXTRA_OUTPUT, as a camera
            // app would.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
            // A null result intent is enough, because the picture is already at the output path
            // the form chose.
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
            waitUntil(() -> {
                // Each poll advances the looper, so the form's work on the new picture can run
                // while the wait polls.
                settle();
                // Done when one more thumbnail exists and the grid has one child per entry in the
                // path list, the add tile included.
                return ImageUtils.thumbnails.size() == photos && grid.getChildCount() == ImageUtils.selectedPhotoPaths.size();
            });
        }
    }

    // ---------------------------------------------------------------- small hands

    /** A tap, apart from the one before by more than the app's double-tap guard. */
    static void tap(View v) {
        // This static method hides the inherited tap for calls in this class, including those from
        // the helpers below.
        AppTestBase.tap(v);
        settle();
    }

    private static void settle() {
        // Advances the paused main looper's clock by 100 ms, running every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sets the text directly, without key events, so only listeners on the text itself react.
     */
    private static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tapId(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    /** Taps the text on the dialog shown last, once it shows it. */
    private static void tapText(String text) {
        // The dialog may appear only after a server answer, so the wait re-reads the latest dialog
        // on each poll.
        waitUntil(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = findText(d.getWindow().getDecorView(), text);
        assertTrue(text + " in " + visibleTexts(d.getWindow().getDecorView()), v != null);
        tap(v);
    }

    private static View findText(View root, String text) {
        // Depth-first search for the first TextView whose whole text equals the given one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheels of the picker on top (options picker or floor dialog) and confirms. */
    private static void pick(int... items) {
        // Always the dialog shown last, so a picker must be opened just before pick is called.
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        // Wheels are gathered in layout order, and items[i] goes to the i-th wheel found.
        collect(d.getWindow().getDecorView(), com.bigkoo.pickerview.lib.WheelView.class, wheels);
        for (int i = 0; i < items.length; i++) {
            ((com.bigkoo.pickerview.lib.WheelView) wheels.get(i)).setCurrentItem(items[i]);
        }
        // Dialogs that carry a wheel_ok_tv view are confirmed through it, and the others through
        // their confirm text.
        View ok = d.findViewById(R.id.wheel_ok_tv);
        if (ok != null) {
            tap(ok);
        } else {
            tapText("确定");
        }
    }

    /** The title colour of the options picker on top (its title sits between 取消 and 确定). */
    private static int pickerTitleColor() {
        View cancel = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        ViewGroup bar = (ViewGroup) cancel.getParent();
        // The title is taken as the sibling right after the cancel text in the same parent.
        return ((TextView) bar.getChildAt(bar.indexOfChild(cancel) + 1)).getCurrentTextColor();
    }

    private static void collect(View v, Class<?> cls, List<View> out) {
        // The root itself counts, then its children depth-first.
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    private static int innerCount(RecyclerView rv) {
        // The list's adapter wraps the data adapter with header and footer rows. The inner count
        // is the number of postings loaded, without the refresh header or the loading footer.
        return ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static void waitForRows(final RecyclerView rv, final int n) {
        waitUntil(() -> innerCount(rv) == n);
        // The extra settle lets newly loaded rows be laid out before they are read.
        settle();
    }

    /** Back at the top of the list, a pull down past the refresh row's height, let go. */
    private static void pullDown(RecyclerView rv) {
        // The pull only starts a refresh when the list is at its top.
        rv.scrollToPosition(0);
        settle();
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() / 2f;
        // Starts 20 px down and moves 80 px every 100 ms four times, to y 340: 320 px in all.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 4; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, 20 + 80 * i, 0));
        }
        // Letting go at the furthest point is what starts the refresh.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 340, 0));
        settle();
    }

    /** A flick to the end of the list, then a drag up held still before letting go (the list stops there). */
    private static void scrollToBottom(RecyclerView rv) {
        settle();
        // A scroll far larger than any list reaches its end.
        rv.scrollBy(0, 100000);
        settle();
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() / 2f;
        // The drag runs upward from 80% to 20% of the list height.
        float from = rv.getHeight() * 0.8f;
        float to = rv.getHeight() * 0.2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, to, 0));
        // The UP comes 1.4 s after the last move at the same point, so no fling follows the drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, to, 0));
        settle();
    }

    /** The row at the given data position as laid out in the list. */
    private static View row(RecyclerView rv, int dataPosition) {
        // Data positions are shifted past the header rows to get adapter positions.
        int p = dataPosition + ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getHeaderViewsCount();
        // Scrolling first makes the row laid out, so its view holder exists.
        rv.scrollToPosition(p);
        settle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        assertTrue("row " + p + " not laid out", h != null);
        return h.itemView;
    }

    private static List<String> rowTexts(RecyclerView rv, int dataPosition) {
        return visibleTexts(row(rv, dataPosition));
    }

    private static View findRow(RecyclerView rv, String title) {
        // Scrolls through every loaded row in turn. The list therefore ends on the matching row,
        // or on the last row when none matches.
        for (int i = 0; i < innerCount(rv); i++) {
            View row = row(rv, i);
            if (visibleTexts(row).contains(title)) {
                return row;
            }
        }
        return null;
    }

    private static View clickRow(RecyclerView rv, String title) {
        View row = findRow(rv, title);
        assertTrue("no row " + title, row != null);
        tap(row);
        return row;
    }

    private static void tapRow(RecyclerView grid, int position) {
        waitUntil(() -> {
            settle();
            return grid.findViewHolderForAdapterPosition(position) != null;
        });
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    private static JsonObject newest(List<JsonObject> postings) {
        // Returns the posting with the highest id. An empty list throws here.
        JsonObject last = postings.get(0);
        for (JsonObject p : postings) {
            if (p.get("id").getAsInt() > last.get("id").getAsInt()) {
                last = p;
            }
        }
        return last;
    }

    /** Another resident's posting, put to the stand-in as the app would send it. */
    private static void post(String categories, String title) throws Exception {
        post(categories, title, "北京,北京市,海淀区");
    }

    private static void post(String categories, String title, String part) throws Exception {
        // Posts as DEV-OWNER-2 with bid 11, so the postings belong to another resident. Text
        // values are URL-encoded because they are not ASCII.
        String q = "bid=11&code=DEV-OWNER-2&categories=" + categories + "&title=" + URLEncoder.encode(title, "UTF-8")
                + "&part=" + URLEncoder.encode(part, "UTF-8") + "&detailedAddress=" + URLEncoder.encode("远洋山水", "UTF-8")
                + "&price=3000&area=60&type=" + URLEncoder.encode("1室1厅1卫", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + "/app/addHousePosting.action?" + q).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes Scanner read the whole reply. It must contain a code of 1.
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"code\":1"));
        }
    }

    // ---------------------------------------------------------------- a page or a posting the server fails

    /** A place of two parts shows as it is; a next page that fails is loaded by the next pull up. */
    @Test
    public void rentPageThatFailsIsLoadedByTheNextPullUp() throws Exception {
        for (int i = 1; i <= 14; i++) {
            post("0", "出租房源" + i);
        }
        // A place of only two parts, added to the 3 seeded and 14 new postings: 18 in all.
        post("0", "只有省市的房源", "北京,北京市"); // with the 3 seeded ones: 18
        RentHouseMainActivity list = openFromHome(R.id.rent_house_tv, RentHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 15);
        // With two parts, the row shows the second part followed by the detailed address.
        assertTrue(visibleTexts(findRow(rv, "只有省市的房源")).contains("北京市远洋山水"));
        pagesAfterAFailure(rv, 18);
    }

    /** The same in the list of houses for sale. */
    @Test
    public void salePageThatFailsIsLoadedByTheNextPullUp() throws Exception {
        for (int i = 1; i <= 14; i++) {
            post("1", "出售房源" + i);
        }
        // The same two-part place, now with 2 seeded and 14 new sale postings: 17.
        post("1", "只有省市的房源", "北京,北京市"); // with the 2 seeded ones: 17
        SaleHouseMainActivity list = openFromHome(R.id.sale_house_tv, SaleHouseMainActivity.class);
        CustRecyclerView rv = (CustRecyclerView) list.findViewById(R.id.id_custRecyclerView);
        waitForRows(rv, 15);
        assertTrue(visibleTexts(findRow(rv, "只有省市的房源")).contains("北京市远洋山水"));
        pagesAfterAFailure(rv, 17);
    }

    /** A sale the server refuses keeps its four photos and goes the second time; 1.13 万 is sent as 11300 yuan. */
    @Test
    public void saleTheServerRefusedGoesAgainWithItsFourPhotosAndItsPriceInYuan() throws Exception {
        SaleHouseMainActivity list = openFromHome(R.id.sale_house_tv, SaleHouseMainActivity.class);
        CreateSaleHouseOrderActivity form = openFromMenu(list, R.id.id_tv_selected_one, 0, CreateSaleHouseOrderActivity.class);
        addPhotos(form, 4);
        fill(form, R.id.id_edit_houseName, "阳光小区");
        tap(form.findViewById(R.id.id_tv_area));
        tapId(ShadowDialog.getLatestDialog(), R.id.wheel_ok_tv);
        // In double arithmetic 1.13 × 10,000 comes to 11299.999999999998, so a cast to int without
        // rounding would give 11299. The check below expects 11300.
        fill(form, R.id.id_edit_total_price, "1.13");
        fill(form, R.id.id_edit_sm, "50");
        tap(form.findViewById(R.id.id_tv_houseType));
        pick(1, 1, 1);
        tap(form.findViewById(R.id.id_tv_houseFloor));
        pick(5, 10);
        tap(form.findViewById(R.id.id_tv_orientation));
        pick(1);
        tap(form.findViewById(R.id.id_tv_decoration));
        pick(0);
        fill(form, R.id.id_edit_age, "20");
        fill(form, R.id.id_edit_houseTitle, "阳光小区小户型急售");
        fill(form, R.id.id_edit_houseDescription, "价格可谈");
        fill(form, R.id.id_edit_contact, "张三");
        fill(form, R.id.id_edit_contactPhone, "13800000001");
        // Only the next request to this path fails, so the second commit goes through.
        server.failNext("/app/addHousePosting.action");
        tap(form.findViewById(R.id.id_tv_commit_now));
        waitUntil(() -> "提交失败".equals(lastToast()));
        settle();
        // The grid still shows four cells, so the refused commit left the chosen photos in place.
        assertEquals(4, ((RecyclerView) form.findViewById(R.id.id_recycle_photo)).getChildCount());
        tap(form.findViewById(R.id.id_tv_commit_now));
        waitUntil(() -> server.postings().size() == 8);
        JsonObject info = newest(server.postings()).getAsJsonObject("houseInfo");
        assertEquals(11300, info.get("price").getAsInt());
        assertEquals(4, info.get("picUrls").getAsString().split(";").length);
    }

    /** The next page fails to load: the list stays ready, and the next pull up loads that page. */
    private void pagesAfterAFailure(CustRecyclerView rv, int all) {
        // The failure is set for the list path before the scroll that asks for the next page.
        server.failNext("/CJY_PRO/queryHousePosingList.action");
        scrollToBottom(rv);
        // Waits until the footer leaves its loading state, so the failed load has been handled
        // before the second scroll.
        waitUntil(() -> RecyclerViewStateUtils.getFooterViewState(rv) != LoadingFooter.State.Loading);
        scrollToBottom(rv);
        // The second pull up must load the page that failed and bring the list to all rows.
        waitForRows(rv, all);
    }
}
