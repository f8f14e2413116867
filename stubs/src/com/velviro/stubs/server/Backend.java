/*
 * Part of the server stand-in (see StandInServer): the backend's state and the work of each
 * endpoint. The state lives in memory, seeded from stubs/data/server-seed.json; queries filter and
 * page it, posts change it, and later answers show the change. Answers are {"code": 1, "result": ..}
 * (1 ok, 0 failure, -1 no live session). Callers hold the lock of this object.
 */
package com.velviro.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

final class Backend {

    interface Handler {
        JsonObject handle(Request r);
    }

    private static final class Route {
        final boolean needsResident;
        final Handler handler;

        Route(boolean needsResident, Handler handler) {
            this.needsResident = needsResident;
            this.handler = handler;
        }
    }

    private static final int HOUSE_PAGE = 15;
    private static final int NOTICE_PAGE = 15;
    private static final int PAGE = 10;

    private final Path seedFile;
    private final Map<String, Route> routes = new HashMap<String, Route>();

    // state
    private JsonObject appVersion;
    private List<JsonObject> compounds, residents, households, fees, payments, heatingAccounts, notices,
            messages, banners, shops, goods, goodsOrders, housePostings, houseRequests, repairTickets,
            complaintTickets;
    private final List<JsonObject> payOrders = new ArrayList<JsonObject>();
    /** session id → device code */
    private final Map<String, String> sessions = new HashMap<String, String>();
    /** uploaded files: name under /files/upload/ → bytes */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<String> readMarks = new ArrayList<String>();
    private final Map<String, String> scores = new LinkedHashMap<String, String>();
    /** paths whose next request answers code 0 */
    private final List<String> failing = new ArrayList<String>();
    private int sequence;

    Backend(Path seedFile) throws IOException {
        this.seedFile = seedFile;
        load();
        routes();
    }

    // ------------------------------------------------------------------ state

    void load() throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        appVersion = seed.getAsJsonObject("appVersion");
        compounds = list(seed, "compounds");
        residents = list(seed, "residents");
        households = list(seed, "households");
        fees = list(seed, "fees");
        payments = list(seed, "payments");
        heatingAccounts = list(seed, "heatingAccounts");
        notices = list(seed, "notices");
        messages = list(seed, "messages");
        banners = list(seed, "banners");
        shops = list(seed, "shops");
        goods = list(seed, "goods");
        goodsOrders = list(seed, "goodsOrders");
        housePostings = list(seed, "housePostings");
        houseRequests = list(seed, "houseRequests");
        repairTickets = list(seed, "repairTickets");
        complaintTickets = list(seed, "complaintTickets");
        payOrders.clear();
        sessions.clear();
        uploads.clear();
        readMarks.clear();
        scores.clear();
        failing.clear();
        // new ids (tickets, postings, payment records) continue after the largest seeded one
        sequence = 1000;
        for (List<JsonObject> l : java.util.Arrays.asList(repairTickets, complaintTickets, housePostings, payments)) {
            for (JsonObject o : l) {
                try {
                    sequence = Math.max(sequence, Integer.parseInt(str(o, "id")));
                } catch (NumberFormatException e) {
                    // non-numeric ids don't take part
                }
            }
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    // ------------------------------------------------------------------ routing

    private void routes() {
        // residents, version, banners, notices, messages
        route("/CJY_PRO/loginByDeviceCode.action", false, this::login);
        route("/CJY_PRO/getAppVersion.action", false, r -> ok(appVersion.deepCopy()));
        route("/CJY_PRO/getIndexBanners.action", false, r -> ok(array(banners)));
        route("/CJY_PRO/getCompoundsList.action", false, r -> ok(array(compounds)));
        route("/service/smsAction!getUnReadSmsCounts.action", false, this::unreadNotices);
        route("/service/smsAction!getSmsCountsByFuzzyCondition.action", true, this::noticeCounts);
        route("/service/smsAction!getSmsByFuzzyCondition.action", true, this::noticeList);
        route("/service/smsAction!updateSmsToReadReportStatus.action", true, this::markNoticesRead);
        route("/CJY_PRO/messageAction!getMessage.action", true, this::messageList);
        // houses
        route("/CJY_PRO/queryHousePostingCounts.action", false, this::postingCounts);
        route("/CJY_PRO/queryHousePosingList.action", false, this::postingList);
        route("/app/addHousePosting.action", false, this::addPosting);
        route("/service/addHouseRequest.action", true, this::addHouseRequest);
        // repairs and complaints
        route("/CJY_PRO/getRepairTicketsPagesOfUser.action", true, r -> ticketPages(repairTickets, r));
        route("/CJY_PRO/getRepairMessagesOfUser.action", true, r -> ticketList(repairTickets, r));
        route("/APP_PRO/subRepairMessage.action", false, r -> submitTicket(repairTickets, "BX", "0", r));
        route("/CJY_PRO/getComplaintTicketsPagesOfUser.action", true, r -> ticketPages(complaintTickets, r));
        route("/CJY_PRO/getComplaintMessagesOfUser.action", true, r -> ticketList(complaintTickets, r));
        route("/CJY_PRO/subComplaintMessage.action", false, r -> submitTicket(complaintTickets, "TS", "1", r));
        route("/CJY_PRO/ticketCommonAction!evaluateTicket.action", true, this::evaluate);
        // property fees and payment records
        route("/app/expensesAction!getExpenses.action", true, this::feeList);
        route("/pay_service/expensesAction!getExpenses.action", true, this::feeList);
        route("/pay_service/expensesAction!queryPayInfoListCounts.action", true, this::paymentPages);
        route("/pay_service/expensesAction!queryPayInfoList.action", true, this::paymentList);
        route("/app_pro/expensesAction!queryPayInfoDetail.action", true, this::paymentDetail);
        // payment orders
        route("/PAY_PRO/expensesAction!getAlipayInfo.action", true, r -> feeOrder(r, "0"));
        route("/PAY_PRO/expensesAction!getWeinxinPayInfo.action", true, r -> feeOrder(r, "1"));
        route("/PAY_PRO/expensesAction!getUnionpayInfo.action", true, r -> feeOrder(r, "2"));
        route("/PAY_PRO/expensesAction!unionpayVerifyAppData.action", true, this::unionVerify);
        route("/PAY_PRO/expensesAction!queryUnionpayOrderStatus.action", true, this::unionStatus);
        // what the payment provider calls when a payment went through (the notifyUrl of an order)
        route("/PAY_PRO/payNotify.action", false, this::payNotify);
        // Retrofit service: shops
        route("/shop_service/queryShopsList.action", false, this::shopList);
        route("/shop_service/queryNewsList.action", false, this::goodsList);
        route("/shop_service/queryGoodsInfo.action", false, this::goodsInfo);
        route("/shop_service/queryOrderList.action", false, this::orderList);
        // Retrofit service: heating fee
        route("/bd_service/queryBDCompoundsList.action", false, this::bdCompounds);
        route("/bd_service/queryBDBuildings.action", false, r -> bdLevel(r, "buildingNum"));
        route("/bd_service/queryBDUnits.action", false, r -> bdLevel(r, "unitNum"));
        route("/bd_service/queryBDFloors.action", false, r -> bdLevel(r, "floorNum"));
        route("/bd_service/queryBDRooms.action", false, r -> bdLevel(r, "roomNum"));
        route("/bd_service/queryBDUser.action", false, this::bdUser);
        route("/bd_service/queryBDBill.action", false, this::bdBill);
        route("/bd_service/queryBDBillJfLog.action", false, this::bdPaymentLog);
        route("/bd_service/queryBDWXPayInfo.action", false, this::bdOrder);
    }

    private void route(String path, boolean needsResident, Handler handler) {
        routes.put(path, new Route(needsResident, handler));
    }

    /** The answer to the request, or null for an unknown path. */
    JsonObject answer(Request r) {
        Route route = routes.get(r.path);
        if (route == null) {
            return null;
        }
        if (failing.remove(r.path)) {
            return fail();
        }
        if (route.needsResident && (r.sessionId == null || !sessions.containsKey(r.sessionId))) {
            JsonObject dead = new JsonObject();
            dead.addProperty("code", -1);
            return dead;
        }
        return route.handler.handle(r);
    }

    // ------------------------------------------------------------------ residents

    private JsonObject login(Request r) {
        String deviceCode = r.get("code");
        JsonArray result = new JsonArray();
        for (JsonObject h : households) {
            if (str(h, "deviceCode").equals(deviceCode)) {
                JsonObject u = h.deepCopy();
                u.remove("deviceCode");
                u.remove("compoundsId");
                JsonObject c = find(compounds, "id", str(h, "compoundsId"));
                if (c != null) {
                    u.add("compounds", c.deepCopy());
                }
                result.add(u);
            }
        }
        if (result.size() == 0) {
            return fail();
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sessionId, deviceCode);
        r.newSessionId = sessionId;
        return ok(result);
    }

    private JsonObject householdOf(String userId) {
        return userId == null ? null : find(households, "id", userId);
    }

    void dropSessions() {
        sessions.clear();
    }

    void failNext(String path) {
        failing.add(path);
    }

    void setAppVersion(int code, String name) {
        appVersion.addProperty("versionCode", code);
        appVersion.addProperty("versionName", name);
    }

    // ------------------------------------------------------------------ notices and messages

    /** The notices of a category that have a report for the device code. */
    private List<JsonObject> noticesOf(String deviceCode, String categories) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject n : notices) {
            if ((categories == null || categories.equals(str(n, "categories"))) && reportOf(n, deviceCode) != null) {
                l.add(n);
            }
        }
        sortDesc(l, "createTime");
        return l;
    }

    private static JsonObject reportOf(JsonObject notice, String deviceCode) {
        for (JsonElement e : notice.getAsJsonArray("reports")) {
            if (str(e.getAsJsonObject(), "code").equals(deviceCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject unreadNotices(Request r) {
        String deviceCode = r.get("code");
        if (deviceCode == null) {
            return fail();
        }
        int unread = 0;
        for (JsonObject n : noticesOf(deviceCode, "0")) {
            if (!"1".equals(str(reportOf(n, deviceCode), "status"))) {
                unread++;
            }
        }
        return ok(new JsonPrimitive(unread));
    }

    private JsonObject noticeCounts(Request r) {
        String deviceCode = r.get("code");
        if (deviceCode == null) {
            return fail();
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCounts", String.valueOf(noticesOf(deviceCode, r.get("categories")).size()));
        return ok(result);
    }

    private JsonObject noticeList(Request r) {
        String deviceCode = r.get("code");
        if (deviceCode == null) {
            return fail();
        }
        JsonArray result = new JsonArray();
        for (JsonObject n : page(noticesOf(deviceCode, r.get("categories")), r.page("page"), NOTICE_PAGE)) {
            JsonObject o = n.deepCopy();
            o.remove("reports");
            JsonArray reports = new JsonArray();
            JsonObject report = reportOf(n, deviceCode).deepCopy();
            report.remove("code");
            reports.add(report);
            o.add("smsReports", reports);
            result.add(o);
        }
        return ok(result);
    }

    private JsonObject markNoticesRead(Request r) {
        String ids = r.get("smsReportIds");
        int marked = 0;
        if (ids != null) {
            for (String id : ids.split(",")) {
                for (JsonObject n : notices) {
                    for (JsonElement e : n.getAsJsonArray("reports")) {
                        JsonObject report = e.getAsJsonObject();
                        if (str(report, "id").equals(id.trim())) {
                            report.addProperty("status", "1");
                            readMarks.add(id.trim());
                            marked++;
                        }
                    }
                }
            }
        }
        return marked > 0 ? ok() : fail();
    }

    private JsonObject messageList(Request r) {
        String type = r.get("type");
        String compoundsId = r.get("compoundsId");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject m : messages) {
            if (!str(m, "type").equals(type)) {
                continue;
            }
            // compound messages (type 0) go to the residents of their compound only
            if ("0".equals(type) && compoundsId != null && !compoundsId.equals(str(m, "compoundsId"))) {
                continue;
            }
            l.add(m);
        }
        sortDesc(l, "createDate");
        return ok(array(page(l, r.page("page"), PAGE)));
    }

    // ------------------------------------------------------------------ houses

    private List<JsonObject> postingsMatching(Request r) {
        String status = r.get("status");
        String categories = r.get("categories");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : housePostings) {
            if ((status == null || status.equals(str(p, "status")))
                    && (categories == null || categories.equals(str(p, "categories")))) {
                l.add(p);
            }
        }
        sortDesc(l, "publishTime");
        return l;
    }

    private JsonObject postingCounts(Request r) {
        JsonObject result = new JsonObject();
        result.addProperty("totalCounts", String.valueOf(postingsMatching(r).size()));
        return ok(result);
    }

    private JsonObject postingList(Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject p : page(postingsMatching(r), r.page("page"), HOUSE_PAGE)) {
            result.add(postingAnswer(p));
        }
        return ok(result);
    }

    private JsonObject postingAnswer(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("publisherCode");
        JsonObject resident = find(residents, "deviceCode", str(p, "publisherCode"));
        JsonObject publisher = new JsonObject();
        if (resident != null) {
            publisher.addProperty("androidClientId", "");
            publisher.addProperty("appleClientId", "");
            publisher.addProperty("appleId", "");
            publisher.addProperty("bid", 11);
            publisher.addProperty("captcha", 0);
            publisher.addProperty("code", str(resident, "deviceCode"));
            publisher.add("id", resident.get("id"));
            publisher.addProperty("openId", "");
            publisher.addProperty("phone", str(resident, "phone"));
            publisher.addProperty("registeTime", str(resident, "registeTime"));
            publisher.addProperty("remarks", "");
            publisher.add("status", resident.get("status"));
            publisher.addProperty("user", str(resident, "user"));
            publisher.add("userChooseCompoundsId", resident.get("userChooseCompoundsId"));
        }
        o.add("publisher", publisher);
        return o;
    }

    private JsonObject addPosting(Request r) {
        String deviceCode = r.get("code");
        if (find(residents, "deviceCode", deviceCode) == null || r.get("title") == null) {
            return fail();
        }
        int id = ++sequence;
        String now = now("yyyy-MM-dd'T'HH:mm:ss");
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("code", "H" + id);
        info.addProperty("part", text(r, "part"));
        info.addProperty("detailedAddress", text(r, "detailedAddress"));
        // the forms let decimals through; the app reads these as ints
        info.addProperty("price", whole(r.get("price")));
        info.addProperty("area", whole(r.get("area")));
        info.addProperty("age", whole(r.get("age")));
        info.addProperty("floor", text(r, "floor"));
        info.addProperty("orientation", text(r, "orientation"));
        info.addProperty("decoration", text(r, "decoration"));
        info.addProperty("type", text(r, "type"));
        info.addProperty("rentalMode", text(r, "rentalMode"));
        info.addProperty("rentPaymentMethod", text(r, "rentPaymentMethod"));
        info.addProperty("supportingFacilities", text(r, "supportingFacilities"));
        info.addProperty("picUrls", saveUploads(r));
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("categories", whole(r.get("categories")));
        p.addProperty("status", 1);
        p.addProperty("publisherCode", deviceCode);
        p.addProperty("title", text(r, "title"));
        p.addProperty("description", text(r, "description"));
        p.addProperty("contact", text(r, "contact"));
        p.addProperty("contactPhone", text(r, "contactPhone"));
        p.addProperty("contactIdentity", whole(r.get("contactIdentity")));
        p.addProperty("createTime", now);
        p.addProperty("publishTime", now);
        p.add("houseInfo", info);
        housePostings.add(p);
        return ok();
    }

    private JsonObject addHouseRequest(Request r) {
        String postingId = r.get("housePostingDetailsId");
        if (postingId == null || find(housePostings, "id", postingId) == null) {
            return fail();
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", houseRequests.size() + 1);
        v.addProperty("housePostingDetailsId", postingId);
        v.addProperty("contact", text(r, "contact"));
        v.addProperty("contactPhone", text(r, "contactPhone"));
        v.addProperty("description", text(r, "description"));
        v.addProperty("orderTime", text(r, "orderTime"));
        v.addProperty("code", text(r, "code"));
        v.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
        houseRequests.add(v);
        return ok();
    }

    /** Keeps the uploaded files (served at /files/upload/...) and answers their URLs, ";"-joined. */
    private String saveUploads(Request r) {
        StringBuilder urls = new StringBuilder();
        for (Request.Upload u : r.files) {
            String ext = u.fileName.lastIndexOf('.') >= 0 ? u.fileName.substring(u.fileName.lastIndexOf('.')) : ".jpg";
            String name = (uploads.size() + 1) + ext.toLowerCase();
            uploads.put(name, u.data);
            if (urls.length() > 0) {
                urls.append(';');
            }
            urls.append(StandInServer.BASE_URL).append("/files/upload/").append(name);
        }
        return urls.toString();
    }

    // ------------------------------------------------------------------ repairs and complaints

    private static List<JsonObject> ticketsOf(List<JsonObject> tickets, String userId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject t : tickets) {
            if (str(t, "userId").equals(userId)) {
                l.add(t);
            }
        }
        sortDesc(l, "getTime");
        return l;
    }

    private JsonObject ticketPages(List<JsonObject> tickets, Request r) {
        if (householdOf(r.get("userId")) == null) {
            return fail();
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalPages", String.valueOf(pages(ticketsOf(tickets, r.get("userId")).size(), PAGE)));
        return ok(result);
    }

    private JsonObject ticketList(List<JsonObject> tickets, Request r) {
        if (householdOf(r.get("userId")) == null) {
            return fail();
        }
        return ok(array(page(ticketsOf(tickets, r.get("userId")), r.page("page"), PAGE)));
    }

    private JsonObject submitTicket(List<JsonObject> tickets, String prefix, String categories, Request r) {
        if (householdOf(r.get("userId")) == null || r.get("context") == null) {
            return fail();
        }
        int id = ++sequence;
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(id));
        t.addProperty("code", prefix + now("yyyyMMdd") + String.format("%04d", id));
        t.addProperty("userId", r.get("userId"));
        t.addProperty("address", text(r, "address"));
        t.addProperty("context", text(r, "context"));
        t.addProperty("categories", categories);
        t.addProperty("getTime", now("yyyy-MM-dd HH:mm:ss"));
        t.addProperty("orderTime", text(r, "orderTime"));
        t.addProperty("endTime", "");
        t.addProperty("subUserPhone", text(r, "subUserPhone"));
        t.addProperty("status", "0");
        t.addProperty("picUrls", saveUploads(r));
        t.addProperty("remarks", "");
        t.addProperty("score", "0");
        tickets.add(t);
        JsonObject result = new JsonObject();
        result.addProperty("ticketCode", str(t, "code"));
        return ok(result);
    }

    private JsonObject evaluate(Request r) {
        String ids = r.get("ticketIds");
        String score = r.get("ticketScore");
        if (ids == null || score == null || !score.matches("[1-5]")) {
            return fail();
        }
        int scored = 0;
        for (String id : ids.split(",")) {
            JsonObject t = find(repairTickets, "id", id.trim());
            if (t == null) {
                t = find(complaintTickets, "id", id.trim());
            }
            if (t != null) {
                t.addProperty("score", score);
                scores.put(id.trim(), score);
                scored++;
            }
        }
        return scored > 0 ? ok() : fail();
    }

    // ------------------------------------------------------------------ property fees

    private JsonObject feeList(Request r) {
        String resId = r.get("ResID");
        if (resId == null) {
            return fail();
        }
        // categories is a set of LockLogo codes: 0 unpaid, 1 partly paid, 9 paid
        String categories = r.get("categories") == null ? "019" : r.get("categories");
        String start = r.get("startTime");
        String end = r.get("endTime");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject f : fees) {
            String month = str(f, "RepYears");
            if (str(f, "ResID").equals(resId) && categories.contains(str(f, "LockLogo"))
                    && (start == null || month.compareTo(start) >= 0)
                    && (end == null || month.compareTo(end) <= 0)) {
                l.add(f);
            }
        }
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = str(a, "RepYears").compareTo(str(b, "RepYears"));
                return c != 0 ? c : str(a, "ID").compareTo(str(b, "ID"));
            }
        });
        return ok(array(l));
    }

    private List<JsonObject> paymentsOf(Request r) {
        String userId = r.get("userId");
        String start = r.get("startTime");
        String end = r.get("endTime");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : payments) {
            String time = str(p, "gmt_payment");
            if (str(p, "userId").equals(userId)
                    && (start == null || time.compareTo(start) >= 0)
                    && (end == null || time.substring(0, Math.min(end.length(), time.length())).compareTo(end) <= 0)) {
                l.add(p);
            }
        }
        sortDesc(l, "gmt_payment");
        return l;
    }

    private JsonObject paymentPages(Request r) {
        if (householdOf(r.get("userId")) == null) {
            return fail();
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalPages", String.valueOf(pages(paymentsOf(r).size(), PAGE)));
        return ok(result);
    }

    private JsonObject paymentList(Request r) {
        if (householdOf(r.get("userId")) == null) {
            return fail();
        }
        JsonArray result = new JsonArray();
        for (JsonObject p : page(paymentsOf(r), r.page("page"), PAGE)) {
            JsonObject o = p.deepCopy();
            o.remove("items");
            o.remove("userId");
            o.remove("code");
            result.add(o);
        }
        return ok(result);
    }

    private JsonObject paymentDetail(Request r) {
        JsonObject p = find(payments, "id", r.get("transactionId"));
        return p == null ? fail() : ok(p.getAsJsonArray("items").deepCopy());
    }

    // ------------------------------------------------------------------ payment orders

    /** Makes an order for the fees sent (revFeeIdsArr); payWay 0 Alipay, 1 WeChat, 2 UnionPay. */
    private JsonObject feeOrder(Request r, String payWay) {
        JsonObject household = householdOf(r.get("userId"));
        int fee = whole(r.get("fee"));
        if (household == null || fee <= 0 || r.get("revFeeIdsArr") == null) {
            return fail();
        }
        JsonArray items = new JsonArray();
        JsonArray feeIds = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(r.get("revFeeIdsArr")).getAsJsonArray()) {
                // each element is itself a JSON text of {revFeeId, revFee, IpItemName, CusID}
                JsonObject item = e.isJsonPrimitive()
                        ? JsonParser.parseString(e.getAsString()).getAsJsonObject() : e.getAsJsonObject();
                JsonObject f = find(fees, "ID", str(item, "revFeeId"));
                if (f == null || !str(f, "ResID").equals(str(household, "resID")) || owed(f).signum() <= 0) {
                    return fail();
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("id", str(f, "ID"));
                detail.addProperty("ipItemName", str(f, "IpItemName"));
                detail.addProperty("fee", item.has("revFee") ? str(item, "revFee")
                        : owed(f).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
                items.add(detail);
                feeIds.add(str(f, "ID"));
            }
        } catch (RuntimeException e) {
            return fail();
        }
        if (feeIds.size() == 0) {
            return fail();
        }
        JsonObject order = newOrder("fee", payWay, String.valueOf(fee), r);
        order.add("feeIds", feeIds);
        // the payment record shows up at once, unpaid (status 0) until the payment goes through
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(++sequence));
        record.addProperty("userId", str(household, "id"));
        record.addProperty("code", text(r, "code"));
        record.addProperty("out_trade_no", str(order, "out_trade_no"));
        record.addProperty("gmt_payment", now("yyyy-MM-dd'T'HH:mm:ss"));
        record.addProperty("status", "0");
        record.addProperty("fee", String.valueOf(fee));
        record.addProperty("pay_way", payWay);
        record.add("items", items);
        payments.add(record);
        order.addProperty("paymentId", str(record, "id"));
        return ok(payParams(order, "2".equals(payWay)));
    }

    private JsonObject newOrder(String kind, String payWay, String fenAmount, Request r) {
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("kind", kind);
        order.addProperty("out_trade_no", "PAY" + format(now, "yyyyMMddHHmmss") + (++sequence));
        order.addProperty("tn", "TN" + format(now, "yyyyMMddHHmmss") + sequence);
        order.addProperty("txnTime", format(now, "yyyyMMddHHmmss"));
        order.addProperty("createTime", format(now, "yyyy-MM-dd HH:mm:ss"));
        order.addProperty("userId", text(r, "userId"));
        order.addProperty("code", r.get("code") != null ? r.get("code") : text(r, "deviceId"));
        order.addProperty("pay_way", payWay);
        order.addProperty("fee", fenAmount);
        order.addProperty("body", text(r, "body"));
        order.addProperty("status", "0");
        payOrders.add(order);
        return order;
    }

    private static JsonObject payParams(JsonObject order, boolean union) {
        JsonObject result = new JsonObject();
        if (union) {
            result.addProperty("tn", str(order, "tn"));
            result.addProperty("orderId", str(order, "out_trade_no"));
            result.addProperty("txnTime", str(order, "txnTime"));
        } else {
            result.addProperty("out_trade_no", str(order, "out_trade_no"));
            result.addProperty("notifyUrl", StandInServer.BASE_URL + "/PAY_PRO/payNotify.action");
        }
        return result;
    }

    /** UnionPay's app result (unJson) names the order's tn; a successful one settles the order. */
    private JsonObject unionVerify(Request r) {
        String data = r.get("unJson");
        if (data == null) {
            return fail();
        }
        for (JsonObject order : payOrders) {
            if (data.contains(str(order, "tn"))) {
                return data.contains("success") && completePayment(str(order, "out_trade_no")) ? ok() : fail();
            }
        }
        return fail();
    }

    private JsonObject unionStatus(Request r) {
        JsonObject order = find(payOrders, "out_trade_no", r.get("out_trade_no"));
        return order != null && "1".equals(str(order, "status")) ? ok() : fail();
    }

    private JsonObject payNotify(Request r) {
        String no = r.get("out_trade_no") != null ? r.get("out_trade_no") : r.get("orderId");
        return completePayment(no) ? ok() : fail();
    }

    /** Settles an order: its fees or heating bill become paid and its payment record shows it. */
    boolean completePayment(String outTradeNo) {
        JsonObject order = find(payOrders, "out_trade_no", outTradeNo);
        if (order == null) {
            return false;
        }
        if ("1".equals(str(order, "status"))) {
            return true;
        }
        String now = now("yyyy-MM-dd HH:mm:ss");
        order.addProperty("status", "1");
        order.addProperty("paidTime", now);
        if ("fee".equals(str(order, "kind"))) {
            for (JsonElement id : order.getAsJsonArray("feeIds")) {
                JsonObject f = find(fees, "ID", id.getAsString());
                f.addProperty("PriPaid", str(f, "PriRev"));
                f.addProperty("LFPaid", str(f, "LFRev"));
                f.addProperty("PriFailures", "0.00");
                f.addProperty("LFFailures", "0.00");
                f.addProperty("LockLogo", "9");
            }
            JsonObject record = find(payments, "id", str(order, "paymentId"));
            record.addProperty("status", "1");
            record.addProperty("gmt_payment", now.replace(' ', 'T'));
        } else {
            JsonObject account = find(heatingAccounts, "YHBM", str(order, "YHBM"));
            JsonObject bill = billOf(account, str(order, "QFND"));
            for (JsonElement e : bill.getAsJsonArray("items")) {
                e.getAsJsonObject().addProperty("QFJE", "0.00");
            }
            JsonObject log = new JsonObject();
            log.addProperty("JFFS", payWayName(str(order, "pay_way")));
            log.addProperty("FYND", str(order, "QFND"));
            log.addProperty("LSH", outTradeNo);
            log.addProperty("FYLB", "采暖费");
            log.addProperty("JFJE", str(order, "amount"));
            log.addProperty("JFRQ", now);
            account.getAsJsonArray("payments").add(log);
        }
        return true;
    }

    private static String payWayName(String payWay) {
        switch (payWay) {
            case "0":
                return "支付宝";
            case "1":
                return "微信";
            case "2":
                return "银联";
            default:
                return "其他";
        }
    }

    private static BigDecimal owed(JsonObject fee) {
        return money(str(fee, "PriFailures")).add(money(str(fee, "LFFailures")));
    }

    // ------------------------------------------------------------------ shops (Retrofit)

    private JsonObject shopList(Request r) {
        String compoundsId = r.get("compoundsId");
        String cityName = r.get("cityName");
        String category = r.get("shopCategory");
        JsonArray result = new JsonArray();
        for (JsonObject s : shops) {
            boolean near = compoundsId != null
                    ? contains(s.getAsJsonArray("compoundsIds"), compoundsId)
                    : cityName == null || cityName.equals(str(s, "cityName"));
            boolean kind = category == null || "0".equals(category) || category.equals(str(s, "shopCategory"));
            if (near && kind) {
                result.add(s.deepCopy());
            }
        }
        return ok(result);
    }

    private JsonObject goodsList(Request r) {
        String shopId = r.get("shopId");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject g : goods) {
            if (str(g, "shopId").equals(shopId)) {
                l.add(g);
            }
        }
        return ok(array(page(l, r.page("pageNo"), PAGE)));
    }

    private JsonObject goodsInfo(Request r) {
        JsonObject g = find(goods, "itemId", r.get("goodsId"));
        return g == null ? fail() : ok(g.deepCopy());
    }

    private JsonObject orderList(Request r) {
        String userId = r.get("userId");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : goodsOrders) {
            if (str(o, "userId").equals(userId)) {
                l.add(o);
            }
        }
        sortDesc(l, "createTime");
        return ok(array(l));
    }

    // ------------------------------------------------------------------ heating fee (Retrofit)

    private static final String[] BD_LEVELS = {"compoundsName", "buildingNum", "unitNum", "floorNum", "roomNum"};

    /** Accounts matching the address parts sent (compoundsName, buildingNum, ... as far as given). */
    private List<JsonObject> accountsAt(Request r, int levels) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : heatingAccounts) {
            boolean match = true;
            for (int i = 0; i < levels; i++) {
                match &= str(a, BD_LEVELS[i]).equals(r.get(BD_LEVELS[i]));
            }
            if (match) {
                l.add(a);
            }
        }
        return l;
    }

    private JsonObject bdCompounds(Request r) {
        String text = r.get("compoundsName");
        TreeSet<String> names = new TreeSet<String>();
        for (JsonObject a : heatingAccounts) {
            if (text == null || str(a, "compoundsName").contains(text)) {
                names.add(str(a, "compoundsName"));
            }
        }
        return ok(strings(names));
    }

    /** The distinct values of one address level under the levels above it. */
    private JsonObject bdLevel(Request r, String level) {
        int depth = java.util.Arrays.asList(BD_LEVELS).indexOf(level);
        TreeSet<String> values = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // numbers in numeric order, others as text
                if (a.matches("\\d+") && b.matches("\\d+")) {
                    return new BigDecimal(a).compareTo(new BigDecimal(b));
                }
                return a.compareTo(b);
            }
        });
        for (JsonObject a : accountsAt(r, depth)) {
            values.add(str(a, level));
        }
        return ok(strings(values));
    }

    private static JsonObject bdUserAnswer(JsonObject a) {
        JsonObject u = new JsonObject();
        u.addProperty("RESULTCODE", "0");
        for (String k : new String[]{"YHBH", "YHBM", "YHKH", "YHDZ", "YHMC", "SFMJ", "GNZT", "LXDH"}) {
            u.addProperty(k, str(a, k));
        }
        return u;
    }

    private JsonObject bdUser(Request r) {
        List<JsonObject> l = accountsAt(r, BD_LEVELS.length);
        // no account at that room: success without a user (the screen says so)
        return l.isEmpty() ? ok() : ok(bdUserAnswer(l.get(0)));
    }

    /** The app's card-number path sends no yhbm (PayBDBillListActivity). */
    private JsonObject accountByCodes(String yhkh, String yhbm) {
        for (JsonObject a : heatingAccounts) {
            if (str(a, "YHKH").equals(yhkh) && (yhbm == null || str(a, "YHBM").equals(yhbm))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject billOf(JsonObject account, String year) {
        for (JsonElement e : account.getAsJsonArray("bills")) {
            if (str(e.getAsJsonObject(), "QFND").equals(year)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal billOwed(JsonObject bill) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : bill.getAsJsonArray("items")) {
            sum = sum.add(money(str(e.getAsJsonObject(), "QFJE")));
        }
        return sum;
    }

    private JsonObject bdBill(Request r) {
        JsonObject a = accountByCodes(r.get("yhkh"), r.get("yhbm"));
        if (a == null) {
            return fail();
        }
        JsonObject bill = bdUserAnswer(a);
        bill.remove("SFMJ");
        bill.remove("GNZT");
        bill.remove("LXDH");
        JsonArray accountInfo = new JsonArray();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : a.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            BigDecimal owed = billOwed(b);
            if (owed.signum() <= 0) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("QFND", str(b, "QFND"));
            info.addProperty("ONEQFJE", owed.toPlainString());
            info.addProperty("FYMXSL", String.valueOf(b.getAsJsonArray("items").size()));
            info.add("CNQQFLIST", b.getAsJsonArray("items").deepCopy());
            accountInfo.add(info);
            total = total.add(owed);
        }
        bill.addProperty("QFZJE", total.toPlainString());
        bill.addProperty("QFSL", String.valueOf(accountInfo.size()));
        bill.add("ACCOUNTINFO", accountInfo);
        return ok(bill);
    }

    /** The payments of the account (userCode = YHBM) made on or after the date (yyyyMMdd). */
    private JsonObject bdPaymentLog(Request r) {
        JsonObject a = find(heatingAccounts, "YHBM", r.get("userCode"));
        if (a == null) {
            return fail();
        }
        String from = r.get("date") == null ? "" : r.get("date").replaceAll("\\D", "");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : a.getAsJsonArray("payments")) {
            String day = str(e.getAsJsonObject(), "JFRQ").replaceAll("\\D", "");
            if (day.substring(0, Math.min(8, day.length())).compareTo(from) >= 0) {
                l.add(e.getAsJsonObject());
            }
        }
        sortDesc(l, "JFRQ");
        JsonObject log = new JsonObject();
        log.addProperty("RESULTCODE", "0");
        log.addProperty("JFXXSL", String.valueOf(l.size()));
        log.add("JFXX", array(l));
        return ok(log);
    }

    /** Makes an order for one year's heating bill (accountInfo = that bill as the app holds it). */
    private JsonObject bdOrder(Request r) {
        JsonObject a = find(heatingAccounts, "YHBM", r.get("yhbm"));
        if (a == null || r.get("accountInfo") == null) {
            return fail();
        }
        String year;
        try {
            year = str(JsonParser.parseString(r.get("accountInfo")).getAsJsonObject(), "QFND");
        } catch (RuntimeException e) {
            return fail();
        }
        JsonObject bill = billOf(a, year);
        if (bill == null || billOwed(bill).signum() <= 0) {
            return fail();
        }
        BigDecimal amount = billOwed(bill);
        String payWay = r.get("fyid") == null ? "" : r.get("fyid");
        JsonObject order = newOrder("bd", payWay, amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString(), r);
        order.addProperty("YHBM", str(a, "YHBM"));
        order.addProperty("QFND", year);
        order.addProperty("amount", amount.toPlainString());
        JsonObject result = payParams(order, true);
        result.addProperty("out_trade_no", str(order, "out_trade_no"));
        result.addProperty("notifyUrl", StandInServer.BASE_URL + "/PAY_PRO/payNotify.action");
        return ok(result);
    }

    // ------------------------------------------------------------------ reads for tests

    List<JsonObject> tickets() {
        List<JsonObject> l = copies(repairTickets);
        l.addAll(copies(complaintTickets));
        return l;
    }

    Map<String, String> scores() {
        return new LinkedHashMap<String, String>(scores);
    }

    List<JsonObject> postings() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject p : housePostings) {
            l.add(postingAnswer(p));
        }
        return l;
    }

    List<JsonObject> viewings() {
        return copies(houseRequests);
    }

    List<String> readMarks() {
        return new ArrayList<String>(readMarks);
    }

    List<JsonObject> orders() {
        return copies(payOrders);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        return o;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = ok();
        o.add("result", result);
        return o;
    }

    private static JsonObject fail() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        return o;
    }

    /** The value as text ("" when absent or null). */
    static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String text(Request r, String name) {
        String v = r.params.get(name);
        return v == null || "null".equals(v) ? "" : v;
    }

    /** A number sent as text, rounded to a whole number (0 when absent). */
    private static int whole(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static JsonObject find(List<JsonObject> l, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : l) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray a, String value) {
        if (a != null) {
            for (JsonElement e : a) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sortDesc(List<JsonObject> l, final String key) {
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, key).compareTo(str(a, key));
            }
        });
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = (page - 1) * size;
        if (from >= l.size()) {
            return new ArrayList<T>();
        }
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static List<JsonObject> copies(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<JsonObject>();
        for (JsonObject o : l) {
            c.add(o.deepCopy());
        }
        return c;
    }

    private static String now(String pattern) {
        return format(new Date(), pattern);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
