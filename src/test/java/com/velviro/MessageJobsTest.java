/*
 * Robolectric tests that sign in, reach the message and notice lists from the home screen, and
 * check their rows, tabs, pull-to-refresh paging, detail pages, read marks and failed loads. The
 * static helpers read titles straight from the list adapter and rely on AppTestBase's waitUntil to
 * poll until asynchronous loads settle. Each test uses the shared base helpers signIn, fromHome,
 * follow, tap, open, visibleTexts and lastToast, plus the server object for its recorded read
 * marks and sessions. The global net_mode is changed only inside a try whose finally restores it,
 * so later tests still see the network.
 */
package com.velviro;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.base.CtMainActivity;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.message.activity.MessageDetailInfoActivity;
import com.velviro.message.activity.MessageListActivity;
import com.velviro.message.activity.MessageUrlActivity;
import com.velviro.message.activity.NoticeDetailInfoActivity;
import com.velviro.message.activity.NoticeListActivity;
import com.velviro.message.bean.MessagerBean;
import com.velviro.message.bean.NoticeBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.velviro.RepairComplaintJobsTest.follow;
import static com.velviro.RepairComplaintJobsTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 5-6: property messages and notices. */
public class MessageJobsTest extends AppTestBase {

    @Before
    public void arrange() throws Exception {
    }

    /** The titles a list shows, waiting until they are the expected ones. */
    static void waitForTitles(final ListView rows, final String... expected) {
        // Polls rather than asserting once, because rows arrive from a background load; comparing
        // whole lists checks order and fails on any extra or missing row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(rows).equals(Arrays.asList(expected));
            }
        });
    }

    static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<>();
        // Adapter positions can include header rows, whose items are neither bean type and so add
        // no title; a title's index therefore excludes the headers.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof MessagerBean) {
                titles.add(((MessagerBean) item).getTitle());
            } else if (item instanceof NoticeBean) {
                titles.add(((NoticeBean) item).getTitle());
            }
        }
        return titles;
    }

    static View row(ListView rows, String title) {
        // Turns a title index back into an adapter position, e.g. the second title with one header
        // becomes position 2.
        int at = titles(rows).indexOf(title) + rows.getHeaderViewsCount();
        // A null convertView makes the adapter build a fresh row, so visibility and click handlers
        // reflect the adapter's current data rather than a stale on-screen view.
        return rows.getAdapter().getView(at, null, rows);
    }

    static void pull(PullToRefreshListView list, PullToRefreshBase.Mode from) {
        // Starts a refresh as if the user pulled from that end, then waits until the list's
        // listener has finished and cleared the refreshing state.
        list.setRefreshing(from);
        final PullToRefreshListView l = list;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !l.isRefreshing();
            }
        });
    }

    // ------------------------------------------------------------------ 5. property messages

    @Test
    public void propertyMessagesComeInThreeTabsAndARowOpensItsPage() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        MessageListActivity list = fromHome(main, R.id.message_tv, MessageListActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview);
        ListView rows = ptr.getRefreshableView();
        // the resident's compound only, newest first
        waitForTitles(rows, "停水通知", "邻里节活动", "绿化修剪");
        // Pulling up asks for the next page; the unchanged titles show it added no rows and kept
        // the first page.
        pull(ptr, PullToRefreshBase.Mode.PULL_FROM_END);
        assertEquals(Arrays.asList("停水通知", "邻里节活动", "绿化修剪"), titles(rows));

        // Tabs reuse the same ListView, so the same rows reference sees each tab's data, and the
        // title bar text follows the chosen tab.
        tap(list.findViewById(R.id.specialmessage_tv));
        waitForTitles(rows, "寒潮预警", "燃气安全检查");
        assertEquals("特殊消息", ((TextView) list.findViewById(R.id.title_nav_tv)).getText().toString());
        tap(list.findViewById(R.id.governmentmessage_tv));
        waitForTitles(rows, "垃圾分类新规", "社区医保办理");

        // The click starts MessageUrlActivity, and follow returns the activity started from the
        // list.
        row(rows, "垃圾分类新规").performClick();
        MessageUrlActivity page = follow(list, MessageUrlActivity.class);
        // The WebView is the first child of this container rather than a view looked up by id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.message_webview_ll)).getChildAt(0);
        assertEquals("https://127.0.0.1:18080/files/message1.html", shadowOf(web).getLastLoadedUrl());

        // a message with no page address
        ShadowToast.reset();
        // For a message with no page address the page still opens, but shows a toast and loads
        // nothing, so the last loaded URL stays null.
        row(rows, "社区医保办理").performClick();
        MessageUrlActivity blank = follow(list, MessageUrlActivity.class);
        WebView none = (WebView) ((ViewGroup) blank.findViewById(R.id.message_webview_ll)).getChildAt(0);
        assertEquals("链接为空", lastToast());
        assertEquals(null, shadowOf(none).getLastLoadedUrl());
    }

    @Test
    public void messageDetailInfoShowsTheMessageItIsGiven() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        MessageListActivity list = fromHome(main, R.id.message_tv, MessageListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitForTitles(rows, "停水通知", "邻里节活动", "绿化修剪");
        // Reads the bean at the title's index plus the header count, the same mapping row uses, so
        // the intent carries a real list item.
        MessagerBean message = (MessagerBean) rows.getAdapter().getItem(titles(rows).indexOf("邻里节活动") + rows.getHeaderViewsCount());

        // Launching the detail directly with the bean under the "messager_obj" extra tests the
        // detail screen apart from the list's click handling.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailInfoActivity.class)
                .putExtra("messager_obj", message);
        MessageDetailInfoActivity detail = open(MessageDetailInfoActivity.class, intent);
        // All visible text is joined into one string so each expected piece can be checked with
        // contains.
        String shown = visibleTexts(detail.getWindow().getDecorView()).toString();
        for (String s : new String[]{"详情", "邻里节活动", "2026-12-05 18:00", "本周六上午在小区广场举办邻里节。"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pic_imageView1).getVisibility());
    }

    // ------------------------------------------------------------------ 6. notices

    static boolean unreadMark(ListView rows, String title) {
        // The unread mark is the row's image being visible; row builds a fresh view, so the check
        // follows the adapter's current read state.
        return row(rows, title).findViewById(R.id.notice_list_item_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void noticesShowReadMarksAndMarkingAllReadHidesTheHomeMailIcon() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        final View mail = main.findViewById(R.id.icon_new_email_img);
        // The home mail icon turns visible only after unread notices load, so the test waits for
        // it before opening the list.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mail.getVisibility() == View.VISIBLE;
            }
        });
        NoticeListActivity list = fromHome(main, R.id.email_rl, NoticeListActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview);
        ListView rows = ptr.getRefreshableView();
        waitForTitles(rows, "物业费缴纳提醒", "电梯年检通知", "供暖开始");
        assertTrue(unreadMark(rows, "物业费缴纳提醒"));
        assertTrue(unreadMark(rows, "电梯年检通知"));
        assertTrue(!unreadMark(rows, "供暖开始"));
        String shown = visibleTexts(row(rows, "物业费缴纳提醒")).toString();
        assertTrue(shown, shown.contains("2026-12-01 09:00:00"));

        // pulled down: page 1 again in place of the list; pulled up: there is no page 2
        pull(ptr, PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(3, titles(rows).size());
        ShadowToast.reset();
        // With no second page, pulling up shows a toast and leaves the three rows.
        pull(ptr, PullToRefreshBase.Mode.PULL_FROM_END);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(3, titles(rows).size());

        // a row marks its report read and opens the notice
        row(rows, "物业费缴纳提醒").performClick();
        NoticeDetailInfoActivity detail = follow(list, NoticeDetailInfoActivity.class);
        shown = visibleTexts(detail.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("物业费缴纳提醒") && shown.contains("请于本月底前缴纳12月物业费。"));
        // Marking read happens after the server answers, so the test polls a freshly built row
        // until its mark is gone.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !unreadMark(rows, "物业费缴纳提醒");
            }
        });
        assertTrue(server.readMarks().contains("11"));
        // The icon stays visible because another notice is still unread.
        assertEquals(View.VISIBLE, mail.getVisibility());

        // The title bar's right button marks every notice read, which hides the home icon and
        // clears the remaining unread marks.
        tap(list.findViewById(R.id.title_right_txt_btn));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mail.getVisibility() != View.VISIBLE;
            }
        });
        assertTrue(server.readMarks().contains("21"));
        assertTrue(!unreadMark(rows, "电梯年检通知"));
    }

    @Test
    public void aDeviceWithNoNoticesSeesTheEmptyView() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        // the device's code, under which the stand-in holds no notice
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "jkey_phone_imei", "DEV-NO-NOTICES");
        final NoticeListActivity list = fromHome(main, R.id.email_rl, NoticeListActivity.class);
        final TextView empty = (TextView) list.findViewById(R.id.noinfo_tv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // An empty result hides the list and shows the empty text and image instead.
        assertEquals("暂无新的通知", empty.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.pull_to_refresh_listview).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.noinfo_img).getVisibility());
    }

    @Test
    public void aTabOrAPullThatCannotLoadLeavesTheListsUsable() {
        CtMainActivity main = signIn("DEV-OWNER-1");
        MessageListActivity list = fromHome(main, R.id.message_tv, MessageListActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview);
        ListView rows = ptr.getRefreshableView();
        waitForTitles(rows, "停水通知", "邻里节活动", "绿化修剪");
        int netMode = GlobalVariables.net_mode;
        // With net_mode set to 0 the screens behave as offline; the old value is saved first and
        // put back in finally.
        GlobalVariables.net_mode = 0;
        try {
            // offline: a tab empties the list, which keeps none of the last tab's rows on screen
            tap(list.findViewById(R.id.specialmessage_tv));
            // Switching tab while offline clears the rows instead of leaving the previous tab's
            // data visible.
            assertEquals(0, rows.getChildCount());
            ptr.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
            // An offline pull ends at once, so the refreshing state is already false without
            // waiting.
            assertFalse(ptr.isRefreshing());

            NoticeListActivity notices = fromHome(main, R.id.email_rl, NoticeListActivity.class);
            // Opening the notices offline must not leave a loading dialog on screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            PullToRefreshListView pulled = (PullToRefreshListView) notices.findViewById(R.id.pull_to_refresh_listview);
            pulled.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
            assertFalse(pulled.isRefreshing());
        } finally {
            GlobalVariables.net_mode = netMode;
        }

        // the session ended and the stand-in no longer knows the device's code
        server.dropSessions();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "jkey_phone_imei", "DEV-UNKNOWN");
        ShadowToast.reset();
        tap(list.findViewById(R.id.governmentmessage_tv));
        // The failure shows a toast and dismisses the loading dialog, leaving the list usable.
        waitUntil(() -> "获取数据失败,请稍后重试".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
