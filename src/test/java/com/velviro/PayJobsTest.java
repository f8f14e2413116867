/*
 * Robolectric tests that drive the property-fee, heating-fee and payment-record screens by tapping
 * through them the way a resident would, then check the intents passed on, the texts shown, the
 * toasts and the orders the test server received. Each test signs in, reaches its screen through
 * an opener, and moves on with follow(), which opens the activity that the previous screen
 * started. Before any read, the list views are laid out on a tall display so that every row can be
 * found by position. Pay screens are wrapped in watch() so that @After can unsubscribe them and
 * reset the three payment stubs. Tests that switch the network mode off set it back to 1 at their
 * end.
 */
package com.velviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.view.CjySmartRefreshLayout;
import com.velviro.myself.activity.OrderPathActivity;
import com.velviro.paycost.activity.PayActivity;
import com.velviro.paycost.activity.PayBDBillDetailActivity;
import com.velviro.paycost.activity.PayBDBillListActivity;
import com.velviro.paycost.activity.PayBDCompoundsListActivity;
import com.velviro.paycost.activity.PayBDOrderLogActivity;
import com.velviro.paycost.activity.PayBDParamsActivity;
import com.velviro.paycost.activity.PayBDPayTypeActivity;
import com.velviro.paycost.activity.PayListDetailActivity;
import com.velviro.paycost.activity.PayLogDetailActivity;
import com.velviro.paycost.activity.PayLogListActivity;
import com.velviro.paycost.activity.PayLogListActivity2;
import com.velviro.paycost.activity.PayPathActivity;
import com.velviro.paycost.activity.PayQueryConditionsActivity;
import com.velviro.paycost.activity.PayTypesActivity;
import com.velviro.paycost.bean.BDBillBeans;
import com.velviro.paycost.bean.BDParamsBean;
import com.velviro.paycost.bean.FeeBean;
import com.velviro.stubs.billing.Alipay;
import com.velviro.stubs.billing.UnionPay;
import com.velviro.stubs.billing.WeChatPay;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property fee and heating fee: the fee lists, paying them and their records (issue 8). */
public class PayJobsTest extends AppTestBase {

    /** Pay screens subscribe to EventBus until destroyed; they are let go after each test. */
    private final List<Activity> subscribers = new ArrayList<>();

    /**
     * Runs after each test. It unregisters every watched pay screen and resets each payment stub
     * so its next payment is unpaid again. Without this reset, a flag that one test set to true
     * would make another test's order succeed.
     */
    @After
    public void releasePayScreens() {
        // Only activities passed through watch() are in this list; screens that were opened but
        // never watched keep their subscription.
        for (Activity a : subscribers) {
            CtUtil.unregisterEventBus(a);
        }
        Alipay.setNextPaymentPaid(false);
        WeChatPay.setNextPaymentPaid(false);
        UnionPay.setNextPaymentPaid(false);
    }

    // ------------------------------------------------------------------ property fee

    @Test
    public void propertyFeeListSumsTickedFeesAndOpensPaying() {
        // Four fees add up to 645.40, so this total shows that the whole list loaded before any
        // row is tapped.
        PayActivity pay = openPropertyFees();
        assertTrue(texts(pay).contains("645.40元"));

        // Paying with nothing ticked only shows a toast; the ticked case below is the first one
        // that starts a screen.
        tap(pay.findViewById(R.id.id_tv_pay_now));
        assertEquals(str(R.string.ct_pay_no_select_text), lastToast());

        // Rows 0 and 2 carry fees F1003 and F1005, whose amounts add up to the 285.40 that is
        // passed on below.
        tap(listRow(pay, 0).findViewById(R.id.id_img_check));
        tap(listRow(pay, 2).findViewById(R.id.id_img_check));
        tap(pay.findViewById(R.id.id_tv_pay_now));
        Intent paying = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayTypesActivity.class.getName(), paying.getComponent().getClassName());
        // The amount travels as a two-decimal string, and the pay-way screen shows the same string
        // unchanged.
        assertEquals("285.40", paying.getStringExtra("payAllMoney"));
        assertEquals(Arrays.asList("F1003", "F1005"), ids(paying.<FeeBean>getParcelableArrayListExtra("mFeeBeanList")));
        PayTypesActivity types = watch(open(PayTypesActivity.class, paying));
        assertEquals("285.40", ((TextView) types.findViewById(R.id.id_tv_final_money)).getText().toString());

        // The pay-all row first asks in a dialog. Confirming sends all four fees and the full
        // 645.40, whatever is ticked.
        tap(pay.findViewById(R.id.id_ll_pay_now_all));
        clickText(ShadowDialog.getLatestDialog(), str(R.string.ct_pay_now_all_text));
        Intent all = shadowOf(pay).getNextStartedActivity();
        assertEquals("645.40", all.getStringExtra("payAllMoney"));
        assertEquals(4, all.getParcelableArrayListExtra("mFeeBeanList").size());

        // Tapping row 1 itself, not its check box, opens that fee's detail with its pay button
        // visible. Its 180.00 plus the 285.40 above leaves 180.00 for the fourth fee.
        tap(listRow(pay, 1));
        PayListDetailActivity detail = follow(pay, PayListDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_tv_pay_now).getVisibility());
        assertTrue(texts(detail).contains("180.00"));
        tap(detail.findViewById(R.id.id_tv_pay_now));
        Intent one = shadowOf(detail).getNextStartedActivity();
        // fromFlag 2 marks a payment started from a single fee's detail, and the fee travels as
        // the parcelable feeBean.
        assertEquals(2, one.getIntExtra("fromFlag", -1));
        assertEquals("F1004", ((FeeBean) one.getParcelableExtra("feeBean")).getID());
    }

    @Test
    public void propertyFeeRowOpensNothingForAnUnboundResident() {
        // The bind setting is changed after the path screen is open, so only the tap on the row
        // sees the -1 value and declines to start the fee list.
        CtMainActivity main = signIn("DEV-OWNER-1");
        tap(main.findViewById(R.id.paycost_tv));
        PayPathActivity path = follow(main, PayPathActivity.class);
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "jkey_current_bindcompounds", -1);
        tap(recyclerRow(path, R.id.idRecycler, 0));
        assertNull(shadowOf(path).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ paying

    @Test
    public void eachPayWayOrdersButAnUnpaidBillLeavesTheOrderUnpaid() {
        // Row 0 alone is ticked, so each order below carries that fee's amount.
        PayTypesActivity types = openPayingOfTickedFee();
        // The three pay rows are tapped in this order, so order i is expected to record pay_way i:
        // 0, 1 and 2.
        int[] rows = {R.id.alipay_paytypes_client_rl, R.id.weixin_paytypes_client_rl, R.id.unionpay_paytypes_client_rl};
        for (int i = 0; i < rows.length; i++) {
            // Orders pile up across the loop, so after the tap with index i the server should hold
            // i + 1 orders.
            final int made = i + 1;
            // The toast count is taken before the tap, so the wait needs a new toast and is not
            // satisfied by the previous pass's one.
            final int toasts = ShadowToast.shownToastCount();
            tap(types.findViewById(rows[i]));
            waitUntil(() -> server.orders().size() == made && ShadowToast.shownToastCount() > toasts);
            assertEquals(str(R.string.ct_p_pay_unfinished), lastToast());
            JsonObject order = server.orders().get(i);
            assertEquals(String.valueOf(i), order.get("pay_way").getAsString());
            assertEquals("18540", order.get("fee").getAsString());
            // Status "0" means the stub left the payment unpaid, which is its default after
            // @After.
            assertEquals("0", order.get("status").getAsString());
        }
        // No success dialog is expected after any of the three ways, and the pay screen stays open
        // for the next try.
        assertNull(shownWith(str(R.string.ct_paySuccessTitle)));
        assertFalse(types.isFinishing());
    }

    @Test
    public void paidAlipayOrderShowsSuccessWhoseButtonClosesThePayScreens() {
        // Pays one fee through its detail screen, so three pay screens are stacked when success is
        // confirmed.
        PayActivity pay = openPropertyFees();
        tap(listRow(pay, 0));
        PayListDetailActivity detail = follow(pay, PayListDetailActivity.class);
        tap(detail.findViewById(R.id.id_tv_pay_now));
        PayTypesActivity types = watch(follow(detail, PayTypesActivity.class));

        // The flag is set before the tap, so the order this tap creates is reported as paid.
        Alipay.setNextPaymentPaid(true);
        tap(types.findViewById(R.id.alipay_paytypes_client_rl));
        waitUntil(() -> shownWith(str(R.string.ct_paySuccessTitle)) != null);
        assertEquals("1", server.orders().get(0).get("status").getAsString());

        // Confirming the success dialog finishes the pay-way, detail and fee-list screens
        // together.
        clickText(shownWith(str(R.string.ct_paySuccessTitle)), str(R.string.ct_ok));
        assertTrue(types.isFinishing());
        assertTrue(detail.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidUnionPayIsVerifiedAndItsStatusQueriedBeforeSuccess() {
        PayTypesActivity types = openPayingOfTickedFee();
        // A paid UnionPay order ends in the success-content text, not the title text the Alipay
        // test waits for; the order's status is again "1".
        UnionPay.setNextPaymentPaid(true);
        tap(types.findViewById(R.id.unionpay_paytypes_client_rl));
        waitUntil(() -> shownWith(str(R.string.ct_successContent)) != null);
        assertEquals("1", server.orders().get(0).get("status").getAsString());
    }

    // ------------------------------------------------------------------ fee records

    @Test
    public void feeRecordsQueryByMonthsShowTotalsAndRequeryFromTheConditions() {
        // The first query covers two months; the totals hold because 465.40 to pay plus 50.00
        // received equals 515.40 due.
        PayQueryConditionsActivity conditions = openConditions();
        pickMonth(conditions, R.id.id_rl_startTime_all, "2026", "10");
        pickMonth(conditions, R.id.id_rl_endTime_all, "2026", "11");
        tap(conditions.findViewById(R.id.id_btn_query_pay));
        PayLogListActivity2 records = follow(conditions, PayLogListActivity2.class);
        waitUntil(() -> "515.40".equals(text(records, R.id.id_tv_totalShouldReceiveMoney)));
        assertEquals("465.40", text(records, R.id.id_tv_totalPayMoney));
        assertEquals("50.00", text(records, R.id.id_tv_totalReceivedMoney));
        // The adapter count includes one row that is not a record, hence the minus one; an empty
        // result below counts exactly 1.
        assertEquals(3, ((ListView) records.findViewById(R.id.id_lv_payloglist)).getAdapter().getCount() - 1);

        // A record's detail opened from this list hides the pay button, unlike a detail opened
        // from the fee list.
        tap(listRow(records, 2));
        PayListDetailActivity detail = follow(records, PayListDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.id_tv_pay_now).getVisibility());
        assertTrue(texts(detail).contains("150.00"));

        // The title button starts the conditions screen for a result. The test opens it from that
        // same intent and, because Robolectric does not route the result itself, hands the result
        // back by hand.
        tap(records.findViewById(R.id.title_right_txt_btn));
        Intent again = shadowOf(records).getNextStartedActivityForResult().intent;
        PayQueryConditionsActivity refine = open(PayQueryConditionsActivity.class, again);
        tap(refine.findViewById(R.id.id_rl_feeCategory_all));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((com.velviro.android.widget.wheell.WheelView) wheel.findViewById(R.id.left_wv)).setCurrentItem(2);
        // Wheel index 2 picks a fee category; together with a wider range of months it gives 0.00
        // to pay and 360.00 received.
        tap(wheel.findViewById(R.id.wheel_ok_tv));
        pickMonth(refine, R.id.id_rl_startTime_all, "2026", "8");
        pickMonth(refine, R.id.id_rl_endTime_all, "2026", "11");
        tap(refine.findViewById(R.id.id_btn_query_pay));
        assertTrue(refine.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refine).getResultCode());
        shadowOf(records).receiveResult(again, Activity.RESULT_OK, shadowOf(refine).getResultIntent());
        waitUntil(() -> "360.00".equals(text(records, R.id.id_tv_totalShouldReceiveMoney)));
        assertEquals("0.00", text(records, R.id.id_tv_totalPayMoney));
        assertEquals("360.00", text(records, R.id.id_tv_totalReceivedMoney));
        // The list header repeats the new month range and the category label taken from the
        // returned conditions.
        assertTrue(texts(records).containsAll(Arrays.asList("2026-08至2026-11", "已缴费用")));
    }

    @Test
    public void feeRecordsRequeryWithoutRecordsKeepsNoTotalsOfTheLastQuery() {
        // Opens the records directly with a query instead of going through the conditions screen,
        // so that the second query can be returned straight away.
        signIn("DEV-OWNER-1");
        PayLogListActivity2 records = open(PayLogListActivity2.class, conditions("2026-10", "2026-11", "全部费用", "019"));
        waitUntil(() -> "515.40".equals(text(records, R.id.id_tv_totalShouldReceiveMoney)));
        tap(records.findViewById(R.id.title_right_txt_btn));
        Intent again = shadowOf(records).getNextStartedActivityForResult().intent;
        // Category "9" returns no records, so the list shrinks to its one extra row.
        shadowOf(records).receiveResult(again, Activity.RESULT_OK, conditions("2026-10", "2026-11", "已缴费用", "9"));
        ListView list = (ListView) records.findViewById(R.id.id_lv_payloglist);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // All three totals must fall back to 0.00 instead of keeping 515.40 from the first query.
        assertEquals("0.00", text(records, R.id.id_tv_totalShouldReceiveMoney));
        assertEquals("0.00", text(records, R.id.id_tv_totalPayMoney));
        assertEquals("0.00", text(records, R.id.id_tv_totalReceivedMoney));
    }

    /** The query as PayQueryConditionsActivity hands it on. */
    private static Intent conditions(String start, String end, String categoryText, String category) {
        // Builds the extras under the names the records screen reads. Its target is the records
        // screen, so the same intent can open that screen directly or serve as a returned result.
        return new Intent(RuntimeEnvironment.getApplication(), PayLogListActivity2.class).putExtra("startTime", start)
                .putExtra("endTime", end).putExtra("feeCategoryText", categoryText).putExtra("feeCategoryValue", category);
    }

    @Test
    public void conditionsRejectAStartAfterTheEnd() {
        // Start and end months are picked in reverse. Querying then only shows a toast: nothing is
        // started and the screen stays open.
        PayQueryConditionsActivity conditions = openConditions();
        pickMonth(conditions, R.id.id_rl_startTime_all, "2026", "11");
        pickMonth(conditions, R.id.id_rl_endTime_all, "2026", "10");
        tap(conditions.findViewById(R.id.id_btn_query_pay));
        assertEquals(str(R.string.ct_cost_beginTime_after_beginTime_text), lastToast());
        assertNull(shadowOf(conditions).getNextStartedActivity());
        assertFalse(conditions.isFinishing());
    }

    // ------------------------------------------------------------------ heating fee

    @Test
    public void heatingFeeByAddressShowsBillsAndPaysThroughTheChosenWay() {
        // Reached from the fee path, the form shows the card-number row; reached from the order
        // path, it hides it.
        PayBDParamsActivity params = openHeatingParams();
        assertEquals(View.VISIBLE, params.findViewById(R.id.idRl_YHKHAll).getVisibility());
        // An address is complete once compound, building, unit, floor and room are all chosen,
        // each level after the one before.
        chooseCompound(params, "幸福家园");
        pickOption(params, R.id.idRl_buildingNumAll, "3");
        pickOption(params, R.id.idRl_unitNumAll, "2");
        pickOption(params, R.id.idRl_floorNumAll, "3");
        pickOption(params, R.id.idRl_roomNumAll, "301");
        tap(params.findViewById(R.id.idBtn_commit));
        PayBDBillListActivity bills = follow(params, PayBDBillListActivity.class);
        waitUntil(() -> texts(bills).contains("2026账单"));
        assertTrue(texts(bills).contains("2387.64元"));
        // The bill list joins compound, building, unit and room into one address line.
        assertTrue(texts(bills).contains("幸福家园3号楼2单元301"));
        assertTrue(texts(bills).contains("费用所属人:****三"));

        // Layout position 1 holds the first bill. A tap on the row opens its detail, while a tap
        // on its check box ticks it.
        tap(recyclerRow(bills, R.id.id_recycler, 1));
        PayBDBillDetailActivity detail = follow(bills, PayBDBillDetailActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("2026账单", "采暖费", "滞纳金")));

        tap(recyclerRow(bills, R.id.id_recycler, 1).findViewById(R.id.id_img_check));
        tap(bills.findViewById(R.id.id_tv_pay_now));
        PayBDPayTypeActivity payType = watch(follow(bills, PayBDPayTypeActivity.class));
        assertEquals("2387.64", text(payType, R.id.id_tv_final_money));
        // Choosing WeChat only selects the way; the order is placed by the commit button.
        tap(payType.findViewById(R.id.weixin_paytypes_client_rl));
        tap(payType.findViewById(R.id.id_tv_commitOrder));
        waitUntil(() -> server.orders().size() == 1 && str(R.string.ct_p_pay_unfinished).equals(lastToast()));
        JsonObject order = server.orders().get(0);
        // Heating orders are marked kind "bd" and carry the account code YHBM. pay_way "1" is
        // WeChat, as in the property-fee loop.
        assertEquals("bd", order.get("kind").getAsString());
        assertEquals("YB-1001", order.get("YHBM").getAsString());
        assertEquals("1", order.get("pay_way").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertNull(shownWith(str(R.string.ct_paySuccessTitle)));
    }

    @Test
    public void heatingFormNeedsACardOrAFullAddressAndEachLevelItsParent() {
        PayBDParamsActivity params = openHeatingParams();
        // An empty form, and later one with only compound and building, both get the same
        // please-select toast on commit.
        tap(params.findViewById(R.id.idBtn_commit));
        assertEquals(str(R.string.ct_costPleaseSelectOText), lastToast());
        // Each level's row refuses to open before its parent is chosen: building without a
        // compound, floor without a unit.
        tap(params.findViewById(R.id.idRl_buildingNumAll));
        assertEquals(str(R.string.ct_costCompoundsNameHintSelectText), lastToast());

        chooseCompound(params, "阳光花园");
        tap(params.findViewById(R.id.idRl_floorNumAll));
        assertEquals(str(R.string.ct_costUnitNumHintSelectText), lastToast());
        pickOption(params, R.id.idRl_buildingNumAll, "2");
        tap(params.findViewById(R.id.idBtn_commit));
        assertEquals(str(R.string.ct_costPleaseSelectOText), lastToast());
        assertNull(shadowOf(params).getNextStartedActivity());
    }

    @Test
    public void compoundSearchNeedsText() {
        // Searching with an empty input only shows a toast, after the full compound list has
        // loaded.
        PayBDParamsActivity params = openHeatingParams();
        tap(params.findViewById(R.id.idRl_compoundsNameAll));
        PayBDCompoundsListActivity list = follow(params, PayBDCompoundsListActivity.class);
        waitUntil(() -> texts(list).containsAll(Arrays.asList("幸福家园", "阳光花园")));
        tap(list.findViewById(R.id.idImg_search));
        assertEquals(str(R.string.ct_searchGoodsEmptyText), lastToast());
    }

    @Test
    public void onlyTheFirstBillMayBePaidAndPayingNeedsAWay() {
        // This card's bills include more than one year, and its address and masked owner differ
        // from the first account's.
        PayBDBillListActivity bills = openBillsOfCard("KH-1002");
        assertTrue(texts(bills).containsAll(Arrays.asList("幸福家园5号楼1单元502", "2025账单", "费用所属人:****四")));
        tap(bills.findViewById(R.id.id_tv_pay_now));
        assertEquals(str(R.string.ct_pay_no_select_text), lastToast());
        // Ticking the later bill at position 2 alone is refused with the pay-before toast, and no
        // screen starts.
        tap(recyclerRow(bills, R.id.id_recycler, 2).findViewById(R.id.id_img_check));
        tap(bills.findViewById(R.id.id_tv_pay_now));
        assertEquals(str(R.string.ct_pay_beforeSelect_text), lastToast());
        assertNull(shadowOf(bills).getNextStartedActivity());

        tap(recyclerRow(bills, R.id.id_recycler, 1).findViewById(R.id.id_img_check));
        tap(bills.findViewById(R.id.id_tv_pay_now));
        PayBDPayTypeActivity payType = watch(follow(bills, PayBDPayTypeActivity.class));
        // The first bill alone comes to 2760.00.
        assertEquals("2760.00", text(payType, R.id.id_tv_final_money));
        // Committing before choosing a way only gives a hint toast and places no order.
        tap(payType.findViewById(R.id.id_tv_commitOrder));
        assertEquals(str(R.string.ct_payWay_hint), lastToast());
        assertTrue(server.orders().isEmpty());
        tap(payType.findViewById(R.id.alipay_paytypes_client_rl));
        tap(payType.findViewById(R.id.id_tv_commitOrder));
        waitUntil(() -> server.orders().size() == 1);
        assertEquals("YB-1002", server.orders().get(0).get("YHBM").getAsString());
        // The order names the card's account code and the ticked bill's year as QFND.
        assertEquals("2025", server.orders().get(0).get("QFND").getAsString());
    }

    @Test
    public void heatingPaymentLogListsTheAccountsPaymentsFromThePickedDate() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        OrderPathActivity orders = openOrderPath(main);
        // Order-path row 2 passes fromFlag 1, which opens the same form with the card row hidden
        // and commit leading to the payment log.
        tap(recyclerRow(orders, R.id.idRecycler, 2));
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("fromFlag", -1));
        PayBDParamsActivity params = open(PayBDParamsActivity.class, next);
        assertEquals(View.GONE, params.findViewById(R.id.idRl_YHKHAll).getVisibility());
        chooseCompound(params, "幸福家园");
        pickOption(params, R.id.idRl_buildingNumAll, "5");
        pickOption(params, R.id.idRl_unitNumAll, "1");
        pickOption(params, R.id.idRl_floorNumAll, "6");
        pickOption(params, R.id.idRl_roomNumAll, "601");
        tap(params.findViewById(R.id.idBtn_commit));
        PayBDOrderLogActivity log = follow(params, PayBDOrderLogActivity.class);
        waitUntil(() -> texts(log).contains("YB-1003"));
        // today's records come first; a date is picked after they came, as a person would
        CjySmartRefreshLayout refresh = (CjySmartRefreshLayout) log.findViewById(R.id.id_refreshLayout);
        // Picking a date while the first load is still refreshing could mix two loads, so the test
        // waits for the refresh to end.
        waitUntil(() -> !refresh.isRefreshingCjy());
        assertTrue(texts(log).containsAll(Arrays.asList("幸福家园5号楼1单元601", "****六")));
        // A record of an earlier day is absent until that day is picked.
        assertFalse(texts(log).contains("BD20261101101010"));

        tap(log.findViewById(R.id.title_right_txt_btn));
        // The date picker has three wheels, filled in order.
        pick(ShadowDialog.getLatestDialog(), "2026", "11", "1");
        waitUntil(() -> texts(log).contains("BD20261101101010"));
        assertTrue(texts(log).contains("20261101"));
    }

    // ------------------------------------------------------------------ payment transactions

    @Test
    public void paymentRecordsPageFromTheStandInAndOpenTheirDetail() {
        signIn("DEV-OWNER-1");
        // Opened directly, without going through the order path, after signing in.
        PayLogListActivity list = open(PayLogListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayLogListActivity.class));
        waitUntil(() -> texts(list).contains("PAY20261003153010"));
        assertTrue(texts(list).contains("PAY20260905100001"));
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.id_payloglist_refresh_listview);
        // Pulling from the end asks for the next page; the test server has none, so the list shows
        // the no-result toast.
        pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> str(R.string.ct_no_result).equals(lastToast()));

        tap(listRow(list, 0));
        PayLogDetailActivity detail = follow(list, PayLogDetailActivity.class);
        // The detail loads separately after opening, so the test waits for one of its texts first.
        waitUntil(() -> texts(detail).contains("停车费"));
        assertTrue(texts(detail).containsAll(Arrays.asList("230.00", "PAY20261003153010", "物业费")));
    }

    // ------------------------------------------------------------------ openers

    private PayActivity openPropertyFees() {
        // Sign in, fee tab, path row 0, then fee list; returns only once the total shows that the
        // list has loaded.
        CtMainActivity main = signIn("DEV-OWNER-1");
        tap(main.findViewById(R.id.paycost_tv));
        PayPathActivity path = follow(main, PayPathActivity.class);
        tap(recyclerRow(path, R.id.idRecycler, 0));
        PayActivity pay = follow(path, PayActivity.class);
        waitUntil(() -> texts(pay).contains("645.40元"));
        return pay;
    }

    private PayTypesActivity openPayingOfTickedFee() {
        // Ticks row 0 only and watches the pay-way screen so @After can unsubscribe it.
        PayActivity pay = openPropertyFees();
        tap(listRow(pay, 0).findViewById(R.id.id_img_check));
        tap(pay.findViewById(R.id.id_tv_pay_now));
        return watch(follow(pay, PayTypesActivity.class));
    }

    private OrderPathActivity openOrderPath(CtMainActivity main) {
        // Orders are reached from the myself tab, then its order row.
        tap(main.findViewById(R.id.ct_main_tab_myself));
        tap(main.findViewById(R.id.rl_orderMy));
        return follow(main, OrderPathActivity.class);
    }

    private PayQueryConditionsActivity openConditions() {
        OrderPathActivity orders = openOrderPath(signIn("DEV-OWNER-1"));
        // Order-path row 1 leads to the fee-record conditions.
        tap(recyclerRow(orders, R.id.idRecycler, 1));
        return follow(orders, PayQueryConditionsActivity.class);
    }

    private PayBDParamsActivity openHeatingParams() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        tap(main.findViewById(R.id.paycost_tv));
        PayPathActivity path = follow(main, PayPathActivity.class);
        // Path row 1 is the heating fee, against row 0 for the property fee.
        tap(recyclerRow(path, R.id.idRecycler, 1));
        return follow(path, PayBDParamsActivity.class);
    }

    private PayBDBillListActivity openBillsOfCard(String card) {
        PayBDParamsActivity params = openHeatingParams();
        ((EditText) params.findViewById(R.id.idEdit_YHKH)).setText(card);
        // Commits with only a card number typed, which is enough for the form, and waits for the
        // card's bills.
        tap(params.findViewById(R.id.idBtn_commit));
        PayBDBillListActivity bills = follow(params, PayBDBillListActivity.class);
        waitUntil(() -> texts(bills).contains("2026账单"));
        return bills;
    }

    /** The compound row opens the list screen; a search there and a tap on the one name found return it. */
    private void chooseCompound(PayBDParamsActivity params, String name) {
        // Both compound names are present before the search and only the searched one after it;
        // that change shows the search has run.
        final List<String> both = Arrays.asList("幸福家园", "阳光花园");
        tap(params.findViewById(R.id.idRl_compoundsNameAll));
        Intent started = waitForStarted(params);
        PayBDCompoundsListActivity list = open(PayBDCompoundsListActivity.class, started);
        waitUntil(() -> texts(list).containsAll(both));
        ((EditText) list.findViewById(R.id.idEdit_inputText)).setText(name.substring(0, 2));
        tap(list.findViewById(R.id.idImg_search));
        waitUntil(() -> texts(list).contains(name) && !texts(list).containsAll(both));
        tap(recyclerRow(list, R.id.id_recycler, 0));
        assertTrue(list.isFinishing());
        // The list screen finishes with its result, which is handed back by hand to the intent
        // that started it.
        shadowOf(params).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(name, text(params, R.id.idTv_compoundsName));
        // The next step uses the latest dialog, so a loading dialog still showing here would be
        // taken for the picker.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a level's picker, turns it to the value and confirms; waits for the next level's list. */
    private void pickOption(PayBDParamsActivity params, int row, String value) {
        // Opening a level shows its picker as the latest dialog, which receives a single value.
        tap(params.findViewById(row));
        pick(ShadowDialog.getLatestDialog(), value);
        // Maps the tapped row to the label that shows its value; any row that is not building,
        // unit or floor falls through to the room label.
        int label = row == R.id.idRl_buildingNumAll ? R.id.idTv_buildingNum : row == R.id.idRl_unitNumAll
                ? R.id.idTv_unitNum : row == R.id.idRl_floorNumAll ? R.id.idTv_floorNum : R.id.idTv_roomNum;
        assertEquals(value, text(params, label));
        // Waits for the next level's load to close its dialog before another picker is opened.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void pickMonth(PayQueryConditionsActivity conditions, int row, String year, String month) {
        // Month pickers have two wheels: a year, then a month.
        tap(conditions.findViewById(row));
        pick(ShadowDialog.getLatestDialog(), year, month);
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T watch(T payScreen) {
        // Returns the same screen, so the call can be wrapped around follow() or open().
        subscribers.add(payScreen);
        return payScreen;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Fails if the started intent targets another class, then opens exactly that intent.
        Intent next = waitForStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** The dialog on screen that shows the text. */
    private static Dialog shownWith(String text) {
        // Returns the first shown dialog that is still on screen and has the text among its
        // visible texts, or null when none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        // Fails with the wanted text as the message when no view in the dialog shows it.
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        tap(found);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Turns the shown wheels of a picker to the values, then confirms. */
    private static void pick(Dialog dialog, String... values) {
        // Wheels are collected in tree order, and value w turns wheel w. Fewer values than wheels
        // leave the rest as they are; more values than wheels fail on the wheel lookup.
        List<WheelView> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int w = 0; w < values.length; w++) {
            WheelAdapter<?> adapter = wheels.get(w).getAdapter();
            int index = -1;
            // Compares each item's String.valueOf with the value and keeps the last matching
            // index, so an item shown twice resolves to its later copy.
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                if (values[w].equals(String.valueOf(adapter.getItem(i)))) {
                    index = i;
                }
            }
            // A value missing from a wheel fails with that value as the message, before anything
            // is confirmed.
            assertTrue(values[w], index >= 0);
            wheels.get(w).setCurrentItem(index);
        }
        // Confirms by tapping the view whose text equals the confirm label.
        clickText(dialog, "确定");
    }

    private static void wheels(View view, List<WheelView> found) {
        // Skips views that are not VISIBLE together with their children, so a hidden wheel does
        // not take a value's slot in pick().
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Lays the screen out on a tall display so every row of its lists exists. */
    private static void layOut(View root) {
        // Only ListView and RecyclerView get an exact 1080 by 6000 measure and layout, enough
        // height for their adapters to bind every test row.
        if (root instanceof ListView || root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
        }
        // Recurses into every child, lists included, so nested lists are laid out as well.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                layOut(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    private static View recyclerRow(Activity activity, int recyclerId, int layoutPosition) {
        // findViewHolderForLayoutPosition finds only laid-out rows, so without layOut the row
        // could be missing and itemView would throw.
        layOut(activity.getWindow().getDecorView());
        RecyclerView recycler = (RecyclerView) activity.findViewById(recyclerId);
        return recycler.findViewHolderForLayoutPosition(layoutPosition).itemView;
    }

    /** The row of the data item at position (the list's header rows come first). */
    private static View listRow(Activity activity, int position) {
        layOut(activity.getWindow().getDecorView());
        ListView list = findList(activity.getWindow().getDecorView());
        // Converts a data position to a child index. With one header and the first visible
        // position at 0, position 2 is child 3.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /**
     * Depth-first; returns the first ListView in the tree, which listRow() takes as the screen's
     * list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) view).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        // Lays out first, so rows beyond the normal screen height are included in the texts.
        layOut(activity.getWindow().getDecorView());
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static String text(Activity activity, int id) {
        layOut(activity.getWindow().getDecorView());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Keeps the order of the fees, so the comparison above also checks the order in which they
     * were passed on.
     */
    private static List<String> ids(List<FeeBean> fees) {
        List<String> ids = new ArrayList<>();
        for (FeeBean f : fees) {
            ids.add(f.getID());
        }
        return ids;
    }

    // ------------------------------------------------------------------ refreshes that end

    @Test
    public void heatingScreensEndTheirRefreshWithoutNetworkOrUserAndADateNeedsAUser() {
        // Building "9" with no card gives an address with no account. The bill list and the
        // payment log must both stop refreshing and show the empty-user toast.
        signIn("DEV-OWNER-1");
        BDParamsBean noRoom = heatingParams("", "9");
        for (Class<? extends Activity> screen : Arrays.asList(PayBDBillListActivity.class, PayBDOrderLogActivity.class)) {
            Activity a = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BDParamsBean", noRoom));
            waitUntil(() -> !refreshing(a));
            assertEquals(str(R.string.ct_BDUserIsEmptyText), lastToast());
        }
        // Network mode 0 is offline. Every screen opened below must already be idle right after
        // opening.
        GlobalVariables.net_mode = 0;
        List<Activity> offline = new ArrayList<>();
        offline.add(open(PayBDCompoundsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayBDCompoundsListActivity.class)));
        // One bill list is given only an address and the other only a card, so both ways of
        // finding an account are checked offline.
        for (BDParamsBean p : Arrays.asList(heatingParams("", "3"), heatingParams("KH-1002", ""))) {
            offline.add(open(PayBDBillListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayBDBillListActivity.class).putExtra("BDParamsBean", p)));
        }
        PayBDOrderLogActivity log = open(PayBDOrderLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayBDOrderLogActivity.class).putExtra("BDParamsBean", heatingParams("", "5")));
        offline.add(log);
        for (Activity a : offline) {
            assertFalse(a.getClass().getSimpleName(), refreshing(a));
        }
        // Even offline, picking a date in the log without an account shows the empty-user toast.
        tap(log.findViewById(R.id.title_right_txt_btn));
        pick(ShadowDialog.getLatestDialog(), "2026", "11", "1");
        assertEquals(str(R.string.ct_BDUserIsEmptyText), lastToast());
        // Sets the shared network mode back online for the next tests.
        GlobalVariables.net_mode = 1;
    }

    /**
     * Compound, unit, floor and room are fixed; only the card and the building change between
     * cases.
     */
    private static BDParamsBean heatingParams(String card, String building) {
        BDParamsBean p = new BDParamsBean();
        p.setYhkh(card);
        p.setCompoundsName("幸福家园");
        p.setBuildingNum(building);
        p.setUnitNum("1");
        p.setFloorNum("6");
        p.setRoomNum("601");
        return p;
    }

    private static boolean refreshing(Activity a) {
        CjySmartRefreshLayout refresh = (CjySmartRefreshLayout) a.findViewById(R.id.id_refreshLayout);
        // Counts as busy while either a pull-refresh or a load-more is running.
        return refresh.isRefreshing() || refresh.isLoading();
    }

    @Test
    public void paymentRecordsLoadThePageThatFailedOffline() {
        signIn("DEV-OWNER-1");
        // Created while online, then switched offline before start, so the first page load fails
        // with the no-connection toast.
        ActivityController<PayLogListActivity> c = Robolectric.buildActivity(PayLogListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayLogListActivity.class)).create();
        GlobalVariables.net_mode = 0;
        PayLogListActivity list = c.start().postCreate(null).resume().visible().get();
        waitUntil(() -> str(R.string.ct_net_is_no_connect).equals(lastToast()));
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.id_payloglist_refresh_listview);
        pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        // Offline, a pull from the end does not even start refreshing.
        assertFalse(pull.isRefreshing());
        GlobalVariables.net_mode = 1;
        // Back online, the same pull loads records of the page that failed.
        pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> texts(list).contains("PAY20261003153010"));
    }

    @Test
    public void paymentRecordsOfAHouseholdTheServerLacksCloseTheLoadingDialog() throws Exception {
        signIn("DEV-OWNER-1");
        // Reflection sets the bound user's id to "999", for which the test server has no records.
        Field id = UserBean.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(CtUtil.getBindUserBean(RuntimeEnvironment.getApplication()), "999");
        open(PayLogListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayLogListActivity.class));
        waitUntil(() -> str(R.string.ct_net_is_no_error).equals(lastToast()));
        // The error must close the loading dialog rather than leave it showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feeRecordWithABlankAmountKeepsTheListAndSaysSo() {
        signIn("DEV-OWNER-1");
        // Records for these months include one with a blank amount. The error toast shows, and the
        // list keeps only its one extra row.
        PayLogListActivity2 records = open(PayLogListActivity2.class, conditions("2026-07", "2026-08", "全部费用", "019"));
        waitUntil(() -> str(R.string.ct_net_is_no_error).equals(lastToast()));
        assertEquals(1, ((ListView) records.findViewById(R.id.id_lv_payloglist)).getAdapter().getCount());
    }

    @Test
    public void heatingBillWithItsItemsSerializes() throws Exception {
        BDBillBeans bill = new BDBillBeans();
        // ObjectOutputStream throws NotSerializableException if the bill or its list item is not
        // Serializable, so the test passes only when the whole object graph can be written.
        bill.setCNQQFLIST(Arrays.asList(new BDBillBeans.CNQQFLISTBean()));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bill);
    }
}
