package com.velviro;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.ImageViewPagerActivity;
import com.velviro.common.http.HttpClientUpload;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.ImageUtils;
import com.velviro.complaints.activity.ComplaintsActivity;
import com.velviro.complaints.activity.ComplaintsLogDetailActivity;
import com.velviro.complaints.activity.ComplaintsLogListActivity;
import com.velviro.complaints.bean.ComplaintsTicketLogBean;
import com.velviro.repair.activity.RepairInputActivity;
import com.velviro.repair.activity.RepairLogDetailActivity;
import com.velviro.repair.activity.RepairLogListActivity;
import com.velviro.repair.bean.RepairTicketLogBean;
import com.velviro.stubs.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 1-4: repair report, repair records, complaint, complaint records. */
public class RepairComplaintJobsTest extends AppTestBase {

    /** The gallery app's content provider: a picked image's row names its file in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true lets Robolectric treat the provider as created.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }
        /**
         * Every uri is reported as JPEG, whatever its path.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The screens only read from the gallery, so the writing methods do nothing and report no
         * rows touched.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs before each test. The screen may need the camera permission before it offers the photo
     * chooser. The provider is registered under the authority that `pickFromGallery` uses when it
     * builds its uris.
     */
    @Before
    public void arrange() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildContentProvider(Gallery.class).create("t9.gallery");
    }

    // ------------------------------------------------------------------ helpers

    static <T extends Activity> T follow(final Activity from, final Class<T> cls) {
        // The one-slot array lets the anonymous `Callable` store the match, since a captured local
        // must stay effectively final.
        final Intent[] found = new Intent[1];
        // Each poll takes the next started intent off the shadow. Intents for other classes are
        // used up and dropped, so an activity started earlier cannot block the wanted one. Once a
        // match is stored it stays, and later polls return true.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = shadowOf(from).getNextStartedActivity();
                if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
                return found[0] != null;
            }
        });
        // The matching intent, extras included, is handed to `open`, so the new screen sees
        // exactly what the tapped screen sent.
        return open(cls, found[0]);
    }

    /**
     * This overload is static and has no test instance of its own, so it signs in through the one
     * passed as `t` and then carries on as the `CtMainActivity` overload does.
     */
    static <T extends Activity> T fromHome(String deviceCode, int entryId, Class<T> cls, AppTestBase t) {
        return fromHome(t.signIn(deviceCode), entryId, cls);
    }

    static <T extends Activity> T fromHome(CtMainActivity main, int entryId, Class<T> cls) {
        // The entry view sits on the main screen's home tab, which is shown right after sign-in,
        // so no tab switch is needed first.
        tap(main.findViewById(entryId));
        return follow(main, cls);
    }

    static <T extends Activity> T fromMe(CtMainActivity main, int entryId, Class<T> cls) {
        // The records entries live on the personal tab, so that tab is tapped first to make the
        // entry reachable.
        tap(main.findViewById(R.id.ct_main_tab_myself));
        tap(main.findViewById(entryId));
        return follow(main, cls);
    }

    /**
     * Only touchable views are searched, and the first `TextView` whose text matches exactly wins.
     * When nothing matches, the error lists every visible text to show what the dialog held.
     */
    static View button(Dialog d, String text) {
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no button " + text + " in " + visibleTexts(d.getWindow().getDecorView()));
    }

    static File newJpeg() throws Exception {
        // Writes a real 40×30 JPEG at quality 90, so the form has a readable image file to
        // thumbnail and upload.
        File f = File.createTempFile("picked", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** Add tile → "相册" in SelectPhotoDialog → the gallery's answer given to onActivityResult. */
    static void pickFromGallery(Activity screen, GridView grid) throws Exception {
        // Taken before the pick, to wait later for exactly one more photo.
        final int before = photoCount();
        // The placeholder "add" sits in the shared list at the same position as the add tile in
        // the grid. It must be present, because `indexOf` gives -1 without it and the click would
        // miss the tile.
        int add = ImageUtils.selectedPhotoPaths.indexOf("add");
        grid.performItemClick(null, add, add);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // `photo_tv` is the chooser's gallery option; tapping it must start a pick activity for a
        // result.
        tap(chooser.findViewById(R.id.photo_tv));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The uri is the provider's authority followed by the temp file's absolute path, so
        // `Gallery.query` hands that path back as the picked image.
        Intent data = new Intent().setData(Uri.parse("content://t9.gallery" + newJpeg().getAbsolutePath()));
        // Delivering RESULT_OK with this data runs the screen's own result handling, as a real
        // gallery answer would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // Both static lists must have grown by exactly one, so the paths and thumbnails stay in
        // step before the next pick.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photoCount() == before + 1 && ImageUtils.thumbnails.size() == before + 1;
            }
        });
    }

    /**
     * Works on a copy, so removing "add" leaves the shared list alone. `remove` drops only the
     * first "add", and the lists here hold at most one.
     */
    static int photoCount() {
        List<String> photos = new ArrayList<>(ImageUtils.selectedPhotoPaths);
        photos.remove("add");
        return photos.size();
    }

    /**
     * Returns the first recorded ticket whose context equals the text, so each test submits a text
     * no other ticket uses.
     */
    static JsonObject ticketWith(AppTestBase t, String context) {
        for (JsonObject ticket : t.server.tickets()) {
            if (context.equals(ticket.get("context").getAsString())) {
                return ticket;
            }
        }
        throw new AssertionError("no ticket " + context);
    }

    /**
     * Joins the latest dialog's visible texts into one string for `contains` checks. This fails if
     * no dialog has been shown yet.
     */
    static String dialogText() {
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    // ------------------------------------------------------------------ 1. repair report

    @Test
    public void repairReportWithGalleryPhotosMakesATicketWhoseNumberTheDialogShows() throws Exception {
        // The header must show the owner details the form loaded for this device. Community, name
        // with phone, and building with room are checked as separate pieces of text.
        final RepairInputActivity form = fromHome("DEV-OWNER-1", R.id.repair_tv, RepairInputActivity.class, this);
        String shown = visibleTexts(form.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("幸福家园") && shown.contains("姓名：张三\t电话:13800000001")
                && shown.contains("楼栋:3,房号:301."));

        GridView grid = (GridView) form.findViewById(R.id.photo_gridview);
        // Four picks: after the fourth the add tile disappears, so the adapter's count of 4 is
        // photos only.
        for (int i = 0; i < 4; i++) {
            pickFromGallery(form, grid);
        }
        assertEquals("four photos, no add tile", 4, grid.getAdapter().getCount());
        assertFalse(ImageUtils.selectedPhotoPaths.contains("add"));

        // a photo opens the viewer in edit mode; its delete takes the photo out and the grid follows
        grid.performItemClick(null, 1, 1);
        // Tapping a photo (position 1, not the add tile) must start the viewer with `isEdit` set
        // to true.
        Intent view = shadowOf(form).getNextStartedActivity();
        assertTrue(view.getBooleanExtra("isEdit", false));
        ImageViewPagerActivity viewer = open(ImageViewPagerActivity.class, view);
        // The path is read before the delete, so the check below can prove that this very path
        // left the shared list.
        String deleted = ImageUtils.selectedPhotoPaths.get(1);
        tap(viewer.findViewById(R.id.id_img_delete));
        assertFalse(ImageUtils.selectedPhotoPaths.contains(deleted));
        // The grid drops to three children at once, before the main looper runs, so its update is
        // direct and not posted.
        assertEquals("the grid follows event 9", 3, grid.getChildCount());
        tap(viewer.findViewById(R.id.id_img_back));
        assertTrue(viewer.isFinishing());
        // Running the main looper delivers what the finishing viewer leaves behind. After that the
        // grid holds three photos plus the add tile, which is back at index 3.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("three photos and the add tile", 4, grid.getAdapter().getCount());
        assertEquals("add", grid.getAdapter().getItem(3));

        // a visit tomorrow at 10:30
        Calendar tomorrow = Calendar.getInstance(Locale.CHINA);
        // Tomorrow keeps the visit in the future, since the form refuses past dates (see the next
        // test).
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        tap(form.findViewById(R.id.selected_appointment_time__tv));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // `updateTime(10, 30)` followed by `ok` must set the label to the hour and minute picked.
        time.updateTime(10, 30);
        ok(time);
        assertEquals("上门维修时间:10时30分", ((TextView) form.findViewById(R.id.selected_appointment_time__tv)).getText().toString());

        ((EditText) form.findViewById(R.id.describe_repair_edit)).setText("卫生间漏水");
        tap(form.findViewById(R.id.commit_repair_btn));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the success text, which appears only after the server answers the
                // upload.
                return dialogText().contains("提交报修成功");
            }
        });
        JsonObject ticket = ticketWith(this, "卫生间漏水");
        assertEquals("卫生间漏水", ticket.get("context").getAsString());
        // `orderTime` must start with tomorrow's date in yyyy-MM-dd followed by " 10:30".
        // `substring(0, 16)` keeps just "yyyy-MM-dd HH:mm", so any seconds the server adds are
        // ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()) + " 10:30",
                ticket.get("orderTime").getAsString().substring(0, 16));
        // `picUrls` is one string of URLs joined by ";". Three parts remain, since one of the four
        // photos was deleted in the viewer.
        assertEquals("three photos uploaded", 3, ticket.get("picUrls").getAsString().split(";").length);
        assertTrue(dialogText(), dialogText().contains("你的报修单号为:" + ticket.get("code").getAsString()));
        // The dialog's confirm button must also close the form.
        tap(button(ShadowDialog.getLatestDialog(), "好的"));
        assertTrue(form.isFinishing());
    }

    /**
     * Opens the date picker from the date label, sets the given values, and confirms. `month` is
     * zero-based, as in `Calendar`.
     */
    static void pickDate(Activity form, int year, int month, int day) {
        tap(form.findViewById(R.id.selected_appointment_date__tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        ok(date);
    }

    /** The picker's positive button (its click arrives through the main looper). */
    static void ok(android.app.AlertDialog picker) {
        // The positive button's click reaches the dialog's listener through the main looper, so
        // the looper is run right away to apply the pick.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void repairFormRefusesAPastDateOrTimeAndAnEmptyDescription() {
        RepairInputActivity form = fromHome("DEV-OWNER-1", R.id.repair_tv, RepairInputActivity.class, this);
        TextView dateTv = (TextView) form.findViewById(R.id.selected_appointment_date__tv);
        TextView timeTv = (TextView) form.findViewById(R.id.selected_appointment_time__tv);
        // Both label texts are saved here, so the test can prove that refused picks leave them
        // unchanged.
        String date = dateTv.getText().toString();
        String time = timeTv.getText().toString();
        Calendar now = Calendar.getInstance(Locale.CHINA);

        // A date in last year must be refused with the year message.
        pickDate(form, now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        assertEquals("不能选择已过去的年份", lastToast());
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(form, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // Which message yesterday gets depends on the field that falls back. On the first of
        // January yesterday is in last year; on the first of any other month it is in last month;
        // otherwise only the day is earlier. The expected message is chosen the same way.
        assertEquals(yesterday.get(Calendar.YEAR) < now.get(Calendar.YEAR) ? "不能选择已过去的年份"
                : yesterday.get(Calendar.MONTH) < now.get(Calendar.MONTH) ? "不能选择已过去的月份" : "不能选择已过去的日期", lastToast());
        assertEquals(date, dateTv.getText().toString());

        // an earlier time of today
        ShadowToast.reset();
        tap(timeTv);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // One hour earlier with the same minute: at 14:25 it picks 13:25. In the first hour after
        // midnight it picks 00:00 instead.
        picker.updateTime(hour > 0 ? hour - 1 : 0, hour > 0 ? now.get(Calendar.MINUTE) : 0);
        ok(picker);
        assertEquals("不能选择已过去的时间", lastToast());
        assertEquals(time, timeTv.getText().toString());

        // The ticket count is kept so the test can show that a blank description sends nothing.
        // Two spaces count as empty, as the refusal toast shows.
        int tickets = server.tickets().size();
        ((EditText) form.findViewById(R.id.describe_repair_edit)).setText("  ");
        tap(form.findViewById(R.id.commit_repair_btn));
        assertEquals("请填写报修内容", lastToast());
        assertEquals(tickets, server.tickets().size());
    }

    @Test
    public void aFailedUploadKeepsTheAddTileOnBothForms() throws Exception {
        CtMainActivity main = signIn("DEV-OWNER-1");
        RepairInputActivity repair = fromHome(main, R.id.repair_tv, RepairInputActivity.class);
        GridView grid = (GridView) repair.findViewById(R.id.photo_gridview);
        pickFromGallery(repair, grid);
        // the picked photo is gone from storage before the upload reads it
        assertTrue(new File(ImageUtils.selectedPhotoPaths.get(0)).delete());
        ((EditText) repair.findViewById(R.id.describe_repair_edit)).setText("门铃坏了");
        ShadowToast.reset();
        tap(repair.findViewById(R.id.commit_repair_btn));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A failed upload ends in the server-busy toast, which `waitUntil` polls for.
                return "服务器繁忙,请稍后再试".equals(lastToast());
            }
        });
        // One photo plus the add tile, still at index 1: the failure keeps the tile in place.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("add", grid.getAdapter().getItem(1));

        // leaving the repair screen empties the shared photo list
        ImageUtils.selectedPhotoPaths.clear();
        // Both static lists are cleared so the complaint form starts with just the add tile. That
        // way `pickFromGallery` finds "add" at index 0, and `get(0)` is the new photo.
        ImageUtils.thumbnails.clear();
        ComplaintsActivity complaint = fromHome(main, R.id.complaints_tv, ComplaintsActivity.class);
        GridView photos = (GridView) complaint.findViewById(R.id.complaintsphoto_gridview);
        pickFromGallery(complaint, photos);
        assertTrue(new File(ImageUtils.selectedPhotoPaths.get(0)).delete());
        ((EditText) complaint.findViewById(R.id.complaints_edit)).setText("路灯不亮");
        ShadowToast.reset();
        // The complaint form submits from the right-hand title button, not a button inside the
        // form.
        tap(complaint.findViewById(R.id.title_right_txt_btn));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "服务器繁忙,请稍后再试".equals(lastToast());
            }
        });
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("add", photos.getAdapter().getItem(1));
    }

    // ------------------------------------------------------------------ 2. repair records

    static int rowOf(ListView rows, String context) {
        // Indexes follow the adapter's own numbering, headers included, so the result can go
        // straight to `getItem` and `getView`.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (context.equals(contextOf(item))) {
                return i;
            }
        }
        throw new AssertionError("no row " + context);
    }

    /**
     * Gives null for any other item, so such rows never match a context.
     */
    static String contextOf(Object item) {
        return item instanceof RepairTicketLogBean ? ((RepairTicketLogBean) item).getContext()
                : item instanceof ComplaintsTicketLogBean
                ? ((ComplaintsTicketLogBean) item).getContext() : null;
    }

    /** The list of a records screen after it loaded, and a pull-up past its last page. */
    static ListView loadedAndPulledPastTheEnd(Activity list, int listId, final int expected) {
        // Waits until the data rows, which are the adapter count minus header and footer views,
        // reach `expected`. Then it pulls from the end, and the list must answer with the
        // no-more-data toast and stop refreshing at once.
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(listId);
        final ListView rows = ptr.getRefreshableView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == expected;
            }
        });
        ShadowToast.reset();
        ptr.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        // Running the looper lets the pull's toast and the end of refreshing take place before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("没有更多数据了", lastToast());
        assertFalse(ptr.isRefreshing());
        return rows;
    }

    @Test
    public void repairRecordsShowTheTicketsDetailAndTakeARating() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        RepairLogListActivity list = fromMe(main, R.id.my_repair_rl, RepairLogListActivity.class);
        // Two repair rows must load for this owner.
        ListView rows = loadedAndPulledPastTheEnd(list, R.id.repairlistlog_refresh_listview, 2);
        int at = rowOf(rows, "厨房水管漏水。");
        // The bean is kept so the test can check later that rating in the detail updates this same
        // list item.
        RepairTicketLogBean listed = (RepairTicketLogBean) rows.getAdapter().getItem(at);
        // `getView` builds a fresh row for that position, and clicking it must start the detail
        // screen.
        rows.getAdapter().getView(at, null, rows).performClick();
        RepairLogDetailActivity detail = follow(list, RepairLogDetailActivity.class);

        String shown = visibleTexts(detail.getWindow().getDecorView()).toString();
        // The detail must show each listed ticket field: code, time, address, name, phone, content
        // and status.
        for (String s : new String[]{"BX202611200001", "2026-11-20 08:30:00", "北京市朝阳区幸福路1号3301.", "张三",
                "13800000001", "厨房水管漏水。", "已完成"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        GridView photos = (GridView) detail.findViewById(R.id.repair_photo_gridview);
        assertEquals(View.VISIBLE, photos.getVisibility());
        photos.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        // The default is true, so the check passes only when `isEdit` is present and false,
        // meaning a read-only viewer.
        assertFalse(viewer.getBooleanExtra("isEdit", true));
        assertEquals("[https://127.0.0.1:18080/files/house.png]", viewer.getStringArrayListExtra("imageUrlList").toString());

        ListView timeline = (ListView) detail.findViewById(R.id.repairlog_list_listview);
        // The timeline stays hidden until the detail's query row is tapped.
        assertEquals(View.GONE, timeline.getVisibility());
        tap(detail.findViewById(R.id.repair_query_detail_ll));
        assertEquals(View.VISIBLE, timeline.getVisibility());
        // The third timeline row (child 2) holds the rating control.
        View last = timeline.getChildAt(2);
        TextView evaluate = (TextView) last.findViewById(R.id.evaluation_tv);
        assertEquals("评价", evaluate.getText().toString());
        tap(evaluate);
        // Tapping without picking a star must be refused with a toast and send no score.
        assertEquals("请先选择评价星级", lastToast());
        assertTrue(server.scores().isEmpty());

        ((RatingBar) last.findViewById(R.id.stars_rb)).setRating(4f);
        tap(evaluate);
        // The row is looked up again on each poll, because the list may rebuild its child views
        // after the answer.
        waitUntil(() -> "已评价".equals(((TextView) timeline.getChildAt(2).findViewById(R.id.evaluation_tv)).getText().toString()));
        // The server stores the score as the string "4" under key "1".
        assertEquals("4", server.scores().get("1"));
        assertEquals("the list row follows", "4", listed.getScore());
    }

    // ------------------------------------------------------------------ 3. complaint

    @Test
    public void complaintCountsItsCharactersRefusesBlankTextAndMakesATicket() throws Exception {
        // With nothing typed, the first tap must be refused with a toast.
        ComplaintsActivity form = fromHome("DEV-OWNER-1", R.id.complaints_tv, ComplaintsActivity.class, this);
        View ok = form.findViewById(R.id.title_right_txt_btn);
        tap(ok);
        assertEquals("请填写投诉内容", lastToast());

        ((EditText) form.findViewById(R.id.complaints_edit)).setText("电梯噪音很大");
        // Six characters are typed, and the hint next to the box must read 134.
        assertEquals("134个字", ((TextView) form.findViewById(R.id.complaints_edit_num_hint)).getText().toString());
        pickFromGallery(form, (GridView) form.findViewById(R.id.complaintsphoto_gridview));
        tap(ok);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && dialogText().contains("提交投诉成功");
            }
        });
        JsonObject ticket = ticketWith(this, "电梯噪音很大");
        // The server must record "1" as the ticket's `categories` value.
        assertEquals("1", ticket.get("categories").getAsString());
        assertEquals(1, ticket.get("picUrls").getAsString().split(";").length);
        assertTrue(dialogText(), dialogText().contains("你的投诉单号为:" + ticket.get("code").getAsString()));
        tap(button(ShadowDialog.getLatestDialog(), "好的"));
        assertTrue(form.isFinishing());
    }

    // ------------------------------------------------------------------ 4. complaint records

    @Test
    public void complaintRecordsShowTheDetailAndTakeARating() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        ComplaintsLogListActivity list = fromMe(main, R.id.my_complaints_rl, ComplaintsLogListActivity.class);
        // Three complaint rows must load for this owner.
        ListView rows = loadedAndPulledPastTheEnd(list, R.id.complaintslistlog_refresh_listview, 3);
        int at = rowOf(rows, "楼道夜间噪音扰民。");
        rows.getAdapter().getView(at, null, rows).performClick();
        ComplaintsLogDetailActivity detail = follow(list, ComplaintsLogDetailActivity.class);

        String shown = visibleTexts(detail.getWindow().getDecorView()).toString();
        for (String s : new String[]{"TS202611280001", "2026-11-28 22:00:00", "张三", "楼道夜间噪音扰民。", "已完成"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // This ticket's photo grid stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.complaints_photo_gridview).getVisibility());
        ListView timeline = (ListView) detail.findViewById(R.id.complaintslog_list_listview);
        tap(detail.findViewById(R.id.complaints_query_detail_ll));
        assertEquals(View.VISIBLE, timeline.getVisibility());
        View last = timeline.getChildAt(2);
        // This ticket is already rated: its last row shows the rated label and four stars.
        assertEquals("已评价", ((TextView) last.findViewById(R.id.evaluation_tv)).getText().toString());
        assertEquals(4f, ((RatingBar) last.findViewById(R.id.stars_rb)).getRating(), 0f);
        // A second tap on the query row hides the timeline again, so the row toggles it.
        tap(detail.findViewById(R.id.complaints_query_detail_ll));
        assertEquals(View.GONE, timeline.getVisibility());

        at = rowOf(rows, "小区健身器材损坏。");
        ComplaintsTicketLogBean listed = (ComplaintsTicketLogBean) rows.getAdapter().getItem(at);
        rows.getAdapter().getView(at, null, rows).performClick();
        // A new detail screen opens, so the timeline and its rows must be looked up again on it.
        detail = follow(list, ComplaintsLogDetailActivity.class);
        timeline = (ListView) detail.findViewById(R.id.complaintslog_list_listview);
        tap(detail.findViewById(R.id.complaints_query_detail_ll));
        last = timeline.getChildAt(2);
        TextView evaluate = (TextView) last.findViewById(R.id.evaluation_tv);
        assertEquals("评价", evaluate.getText().toString());
        tap(evaluate);
        assertEquals("请先选择评价星级", lastToast());
        assertTrue(server.scores().isEmpty());

        ((RatingBar) last.findViewById(R.id.stars_rb)).setRating(3f);
        tap(evaluate);
        // The lambda can only capture an effectively final local, and `timeline` is reassigned
        // above, so a copy is captured.
        ListView rated = timeline;
        waitUntil(() -> "已评价".equals(((TextView) rated.getChildAt(2).findViewById(R.id.evaluation_tv)).getText().toString()));
        // The server stores the score as the string "3" under key "103".
        assertEquals("3", server.scores().get("103"));
        last = timeline.getChildAt(2);
        // The stars keep the value 3 after the answer, alongside the changed label.
        assertEquals(3f, ((RatingBar) last.findViewById(R.id.stars_rb)).getRating(), 0f);
        assertEquals("the list row follows", "3", listed.getScore());
    }

    // ------------------------------------------------------------------ a page that could not load

    static void submitTicket(String action, String context) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("userId", "101");
        form.put("context", context);
        // An empty path list means no photo parts are sent; "filePhotos" is passed as the name for
        // the file field.
        HttpClientUpload.uploadFile(StandInServer.BASE_URL + action, new ArrayList<String>(), form, "filePhotos");
    }

    /** Page 1 shows ten rows; a pull offline ends, and the next pull online brings page 2's row. */
    static void pageTwoAfterAnOfflinePull(Activity list, int listId) {
        final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(listId);
        final ListView rows = ptr.getRefreshableView();
        // Waits for page 1: ten data rows, not counting headers and footers.
        waitUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 10);
        int netMode = GlobalVariables.net_mode;
        // `net_mode` is 0 only while `setRefreshing` runs, and is restored right after it returns.
        // So the offline check must happen inside that call, and the toast is read right after.
        GlobalVariables.net_mode = 0;
        ShadowToast.reset();
        ptr.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        GlobalVariables.net_mode = netMode;
        assertEquals("网络未连接,请检查网络设置", lastToast());
        assertFalse(ptr.isRefreshing());
        // The next pull is online and must bring page 2's one row: 10 + 1 = 11.
        ptr.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> !ptr.isRefreshing());
        assertEquals(11, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aRecordsPagePulledOfflineLoadsOnTheNextPull() throws Exception {
        // eleven repairs and eleven complaints: page 2 holds one of each
        for (int i = 0; i < 9; i++) {
            submitTicket("/APP_PRO/subRepairMessage.action", "报修" + i);
            if (i < 8) {
                submitTicket("/CJY_PRO/subComplaintMessage.action", "投诉" + i);
            }
        }
        CtMainActivity main = signIn("DEV-OWNER-1");
        pageTwoAfterAnOfflinePull(fromMe(main, R.id.my_repair_rl, RepairLogListActivity.class), R.id.repairlistlog_refresh_listview);
        pageTwoAfterAnOfflinePull(fromMe(main, R.id.my_complaints_rl, ComplaintsLogListActivity.class),
                R.id.complaintslistlog_refresh_listview);
    }

    // ------------------------------------------------------------------ a form left during its upload

    /** A tap on the form's submit, and the form left once the upload reached the server, before its answer is taken. */
    void submitAndLeave(ActivityController<?> form, int submit, final String context) throws Exception {
        // `performClick` is called directly here instead of `tap`, so the base's tap guard is
        // cleared first.
        clearTapGuard();
        assertTrue(form.get().findViewById(submit).performClick());
        // Polls the server from the test thread for up to 15 seconds. The main looper is not run
        // meanwhile, so the upload's answer stays queued.
        long end = System.currentTimeMillis() + 15000;
        while (!server.tickets().toString().contains(context)) {   // the main looper stays still: no answer is taken
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The form is destroyed while its answer is still pending. The sleep gives the upload time
        // to post its answer, and running the looper then delivers it after the destroy.
        form.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aFormLeftDuringItsUploadLeavesTheNextFormWithOneAddTile() throws Exception {
        CtMainActivity main = signIn("DEV-OWNER-1");
        // Built through a controller instead of from the home screen, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<RepairInputActivity> repair = Robolectric.buildActivity(RepairInputActivity.class).setup();
        ((EditText) repair.get().findViewById(R.id.describe_repair_edit)).setText("窗户关不上");
        submitAndLeave(repair, R.id.commit_repair_btn, "窗户关不上");
        RepairInputActivity next = fromHome(main, R.id.repair_tv, RepairInputActivity.class);
        // After the upload the next repair form must show only the add tile: a count of 1.
        assertEquals(1, ((GridView) next.findViewById(R.id.photo_gridview)).getAdapter().getCount());
        next.finish();

        // Clears the paths the repair run left in the shared list, so the complaint form starts
        // with none.
        ImageUtils.selectedPhotoPaths.clear();
        ActivityController<ComplaintsActivity> complaint = Robolectric.buildActivity(ComplaintsActivity.class).setup();
        ((EditText) complaint.get().findViewById(R.id.complaints_edit)).setText("垃圾没人清");
        submitAndLeave(complaint, R.id.title_right_txt_btn, "垃圾没人清");
        ComplaintsActivity again = fromHome(main, R.id.complaints_tv, ComplaintsActivity.class);
        // The complaint form must likewise open with a single add tile.
        assertEquals(1, ((GridView) again.findViewById(R.id.complaintsphoto_gridview)).getAdapter().getCount());
    }

    @Test
    public void aFullFormThatTheServerRefusesShowsNoAddTile() throws Exception {
        RepairInputActivity repair = fromHome("DEV-OWNER-1", R.id.repair_tv, RepairInputActivity.class, this);
        GridView grid = (GridView) repair.findViewById(R.id.photo_gridview);
        for (int i = 0; i < 4; i++) {
            pickFromGallery(repair, grid);
        }
        ((EditText) repair.findViewById(R.id.describe_repair_edit)).setText("水管漏水");
        // `failNext` makes the next request to this action fail, so the submit must end with the
        // failure toast.
        server.failNext("/APP_PRO/subRepairMessage.action");
        ShadowToast.reset();
        tap(repair.findViewById(R.id.commit_repair_btn));
        waitUntil(() -> "提交报修失败".equals(lastToast()));
        // The photos are kept after the refusal, and with four in the grid no add tile returns.
        assertEquals(4, grid.getAdapter().getCount());   // four photos, and no add tile for a fifth
    }
}
