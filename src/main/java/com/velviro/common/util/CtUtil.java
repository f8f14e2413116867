/*
 * Static helpers used across the app's screens. They mask and validate phone numbers, convert
 * money between fen and yuan, and map numeric codes to labels from string-array resources. They
 * also launch system intents for the camera, gallery, crop, dialer, browser, shortcuts and
 * notifications. Bind checks read shared state: getBindUserBean looks up the index saved in
 * preferences in GlobalVariables.global_userlist, and checkHasBind, checkIsVisitor and
 * checkVisitorAndBind each build on it. Methods that start an activity for a result use fixed
 * request codes that the caller's onActivityResult must match; the rest wrap dialog, picker,
 * image-loading, EventBus and divider libraries with the app's colours.
 */
package com.velviro.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.velviro.R;
import de.greenrobot.event.EventBus;
import com.velviro.base.ScanCodeActivity;
import com.velviro.base.ui.activity.BindCompoundsListActivity;
import com.velviro.base.ui.activity.SplashActivity;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.LocationBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.base.ui.enums.TicketStatus;
import com.velviro.common.view.CustomDialog;
import com.velviro.update.UpdateService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 工具类
 */
public class CtUtil {

    /**
     * Log tag passed to LogUtils, taken from the class's simple name.
     */
    private static final String TAG = CtUtil.class.getSimpleName();

    /**
     * Time in milliseconds of the last click accepted by isFastDoubleClick. It is shared by every
     * caller in the process, so a click on one view can make a click on another count as fast.
     */
    private static long lastClickTime = 0;

    /**
     * 快速点击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        // Only clicks that are not fast update lastClickTime, so a burst is measured against its
        // first click. With an accepted click at 1000 ms, a click at 1300 returns true, and one at
        // 1600 is 600 ms after 1000, so it returns false and is recorded.
        long time = System.currentTimeMillis();
        long sinceLastClick = time - lastClickTime;
        // A zero or negative gap, from the same millisecond or a clock set back, is not treated as
        // fast and resets the reference time.
        if (0 < sinceLastClick && sinceLastClick < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public static String getEmptyStrIsNull(String isNullStr) {

        // Whatever StringUtils.isBlank accepts is returned as the empty string; any other input
        // comes back unchanged.
        if (StringUtils.isBlank(isNullStr)) {
            return "";
        }

        return isNullStr;
    }

    /**
     * 替换手机号中间四位为 “*”
     *
     * @param phoneNumber 手机号
     * @return
     */
    public String replaceSubString(String phoneNumber) {
        // Stays empty when the input is null or shorter than three characters, because the
        // substring call throws and the exception is only printed.
        String tel = "";

        try {
            // Keeps the first three characters and everything from index 7, replacing indexes 3 to
            // 6 with four stars: "13812345678" becomes "138****5678". With 3 to 6 characters the
            // second substring throws, so only the first three characters are returned.
            tel = phoneNumber.substring(0, 3);
            String back = phoneNumber.substring(7, phoneNumber.length());
            StringBuffer stars = new StringBuffer();

            for (int i = 0; i < 4; i++) {
                stars = stars.append("*");
            }

            tel = tel + stars.toString();
            tel = tel + back;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tel;
    }

    /**
     * 创建快捷方式
     *
     * @param context 上下文
     * @param name    快捷方式的名称
     * @param icon    快捷方式的图标
     */
    public static void CreateDeskShortCut(Context context, String name, int icon) {
        // Builds the launcher's install-shortcut broadcast; the launcher that receives it decides
        // whether to create the icon.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // 快捷方式的动作
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the shortcut starts SplashActivity as a main/launcher entry, the same way the
        // app icon does.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutIntent.putExtra("packname", context.getPackageName());
        context.sendBroadcast(shortcutIntent);
    }


    /**
     * 解析手机号码字符串。<br>
     * 一般手机号的格式为XXX-XXXX-XXXX。
     *
     * @param phoneNumber // 手机号码
     * @return 如果输入为null，返回-1；如果-符号出现在第4、第9位以外的位置，返回1；如果手机号的第4个字符不是-，返回2；如果手机号的第9个字符不是-，返回3；否则返回0。
     */
    public static int parsePhoneNumber(String phoneNumber) {
        // Checks run in a fixed order, so a misplaced separator is reported before a missing one.
        // "138-1234-5678" gives 0, "1-3812345678" gives 1, and "13812345678" gives 2 because index
        // 3 holds '1'.
        if (phoneNumber == null) {
            return -1;
        }

        if (getOneInvalidSeparatorIndex(phoneNumber) != -1) {
            return 1;
        }

        // Length guards let short input pass: "138" and the empty string both return 0.
        if (phoneNumber.length() > 3 && phoneNumber.charAt(3) != '-') {
            return 2;
        }

        if (phoneNumber.length() > 8 && phoneNumber.charAt(8) != '-') {
            return 3;
        }

        return 0;
    }

    /**
     * 记录手机号码中多余的-符号，一般手机号的格式为XXX-XXXX-XXXX，因此-符号出现在第4和第9的位置为合理。
     *
     * @param phone 手机号串
     * @return 多余的-符号所在的位置, 无多余符号则返回-1
     */
    public static int getOneInvalidSeparatorIndex(String phone) {
        // Returns the first '-' found outside indexes 3 and 8, scanning left to right. "13-8-1234"
        // gives 2, and null or a string with no stray separator gives -1.
        int invalidIndex = -1;

        if (phone != null) {
            for (int i = 0; i < phone.length(); i++) {
                if (i == 3 || i == 8) {
                    continue;
                } else if (phone.charAt(i) == '-') {
                    invalidIndex = i;
                    break;
                }
            }
        }

        return invalidIndex;
    }


    /**
     * Accepts an 11-digit number starting with 13, 14, 15, 17 or 18. A country prefix is stripped
     * and the rest is checked again by recursion, so "+8613812345678" and "8613812345678" both
     * reduce to "13812345678" and return true. Null input throws.
     */
    public static boolean checkPhone(String userPhone) {
        boolean isPhone = false;
        if (userPhone.startsWith("18") || userPhone.startsWith("15")
                || userPhone.startsWith("13") || userPhone.startsWith("14")
                || userPhone.startsWith("17")) {
            if (userPhone.length() == 11) {
                isPhone = true;
            }
        } else if (userPhone.startsWith("+86") && !userPhone.startsWith("+860")) {
            // "+860" also starts with "+86"; it is left to the next branch.
            isPhone = checkPhone(userPhone.substring(3));
        } else if (userPhone.startsWith("+860")) {
            isPhone = checkPhone(userPhone.substring(4));
        } else if (userPhone.startsWith("86") && userPhone.length() >= 13) {
            isPhone = checkPhone(userPhone.substring(2));
        }
        return isPhone;
    }

    /**
     * 计算分页信息
     *
     * @param total 总数
     * @param count 每页条数
     * @return
     */
    public static int getTotalpages(int total, int count) {

        // Ceiling division of total by count, falling back to 15 per page when count is 0. Total
        // 31 with count 10 gives 4 pages; with count 0 it gives 31/15 = 2, plus 1 for the
        // remainder, so 3.
        return (0 != count) ? ((total % count == 0) ?
                (total / count) : (total / count + 1)) : ((total % 15 == 0) ?
                (total / 15) : (total / 15 + 1));
    }

    /**
     * Sets the ListView's height to the sum of its rows so it can sit inside a scrolling parent
     * without its own scrolling. It must run again after the adapter's data changes.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is inflated without a recycled view and measured with unspecified size
            // specs, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        LogUtils.d(TAG, "listView.getDividerHeight()" + listView.getDividerHeight());
        // With no divider a fixed 40 px is added. Otherwise n-1 dividers are added: 3 rows of 100
        // px with a 2 px divider give 304 px.
        if (listView.getDividerHeight() == 0) {
            params.height = totalHeight + 40;
        } else {
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }

        listView.setLayoutParams(params);
    }

    /**
     * 金额，分转元
     *
     * @param fen
     * @return
     */
    public static String fenToYuan(String fen) {
        // Parses the fen string as a double and divides by 100, keeping two decimals: "1234"
        // becomes "12.34" and "5" becomes "0.05". Non-numeric input throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.00");
        String yuan = df.format(Double.parseDouble(fen) / 100.00);
        return yuan;
    }

    /**
     * 金额，元转分
     *
     * @param yuan
     * @return
     */
    public static String yuanToFen(String yuan) {
        // Multiplies yuan by 100 and formats with no decimals, so "12.34" becomes "1234". Any
        // fraction of a fen is rounded by DecimalFormat's default half-even mode.
        DecimalFormat df = new DecimalFormat("0");
        String fen = df.format(Double.parseDouble(yuan) * 100);
        return fen;
    }


    public static String getPayWayText(Context context, String PayWay) {
        String result = "";
        String[] array = context.getResources().getStringArray(R.array.ct_pay_log_payway);

        // Codes 0 to 3 select the entry at the same index and any other number selects index 4, so
        // the resource array needs at least five entries. Non-numeric input throws
        // NumberFormatException.
        switch (Integer.parseInt(PayWay)) {
            case 0:
                result = array[0];
                break;
            case 1:
                result = array[1];
                break;
            case 2:
                result = array[2];
                break;
            case 3:
                result = array[3];
                break;
            default:
                result = array[4];
                break;
        }

        return result;
    }

    /**
     * 订单分类
     *
     * @param status
     * @return
     */
    public static String getOrderCategoryText(Context context, int status) {
        String result = "";
        String[] array = context.getResources().getStringArray(R.array.ct_orderCategory);
        // Statuses 0 and 1 map to their own index; every other value, including negatives, maps to
        // index 2.
        switch (status) {

            case 0:
                result = array[0];
                break;

            case 1:
                result = array[1];
                break;

            default:
                result = array[2];
                break;
        }

        return result;
    }

    /**
     * 订单物流状态
     *
     * @param status
     * @return
     */
    public static String getOrderStatusText(Context context, int status) {
        String result = "";
        String[] array = context.getResources().getStringArray(R.array.ct_shop_logisticsStatus);
        // Only statuses 0 to 2 have labels; any other value returns the empty string.
        switch (status) {
            case 0:
                result = array[0];
                break;

            case 1:
                result = array[1];
                break;

            case 2:
                result = array[2];
                break;

            default:
                break;
        }

        return result;
    }


    /**
     * 用户绑定小区的楼号、房号
     *
     * @param context
     * @param bean
     * @return
     */
    public static String getUserBindCompondsInfo(Context context, UserBean bean) {
        String buildingNo = bean.getBuildingNo();    // 楼号
        String roomNo = bean.getRoomNo();            //房号

        StringBuffer info = new StringBuffer();
        info.setLength(0);
        // Joins the building label, building number, a comma, the room label, room number and a
        // full stop, with no spaces between them.
        info.append(context.getResources().getString(R.string.ct_building_text))
                .append(buildingNo)
                .append(",")
                .append(context.getResources().getString(R.string.ct_room_text))
                .append(roomNo)
                .append(".");
        return info.toString();
    }

    /**
     * 用户住址
     *
     * @param context
     * @param bean
     * @return
     */
    public static String getAddress(Context context, UserBean bean) {
        String buildingNo = bean.getBuildingNo();    // 楼号
        String roomNo = bean.getRoomNo();            //房号
        // The compound's address is read only when the user bean has a compound attached.
        String compoundsAddress = bean.getCompounds() != null ?
                bean.getCompounds().getAddress() : null;  // 小区地址

        StringBuffer sf = new StringBuffer();
        sf.setLength(0);
        // Address, building and room numbers are concatenated directly, without separators.
        sf.append(compoundsAddress)
                .append(buildingNo)
                .append(roomNo)
                .append(".");
        return sf.toString();
    }


    /**
     * 获取位置信息
     *
     * @return
     */
    public static LocationBean getLocationBean() {
        // Returns the cached global location when it exists. Otherwise it starts a location
        // request and returns null without waiting, so callers must handle null and may get a
        // value on a later call.
        LocationBean locationBean = null;
        if (GlobalVariables.globalLocationBean != null) {
            locationBean = GlobalVariables.globalLocationBean;
        } else {
            LocationUtil.getInstance().startLocation();
        }
        return locationBean;

    }

    /**
     * 获取城市名称
     *
     * @return
     */
    @Nullable
    public static String getStringCityName() {
        // Defaults to the empty string when no location is cached yet. A cached bean's city is
        // returned as the bean holds it.
        String cityName = "";
        LocationBean locationBean = getLocationBean();

        if (locationBean != null) {
            cityName = locationBean.getCity();
        }

        return cityName;
    }

    /**
     * 获取已绑定小区的信息
     *
     * @param context
     * @return
     */
    public static UserBean getBindUserBean(Context context) {
        // The preference holds the position of the bound compound in the global user list, with -1
        // meaning none saved. An index outside the list, for example 2 with a list of two, also
        // yields null.
        int boundIndex = PreferencesUtils.getInt(context, "jkey_current_bindcompounds", -1);
        UserBean userBean = null;
        if (GlobalVariables.global_userlist != null &&
                boundIndex != -1 && boundIndex < GlobalVariables.global_userlist.size())
            userBean = GlobalVariables.global_userlist.get(boundIndex);

        return userBean;
    }

    /**
     * 获取已绑定服务的小区bean
     *
     * @param context
     * @param userBean
     * @return
     */
    public static CompoundsBean getBindCompoundsBean(Context context, UserBean userBean) {

        // Null userBean throws; callers are expected to have passed checkHasBind first.
        return userBean.getCompounds();
    }

    /**
     * 获取用户类型
     *
     * @param type
     * @return
     */
    public static String getUserTypeText(Context context, String type) {

        // Only the type "1" gets the owner label; null and every other value get the visitor
        // label.
        return "1".equals(type) ? "业主" : "游客";
    }

    /**
     * 检查是否是游客
     *
     * @param context
     * @return
     */
    public static boolean checkIsVisitor(Context context) {
        // Starts as the visitor type "2", so a user with no bound compound counts as a visitor. A
        // bound user is a visitor only if the stored type is "2".
        String userType = "2";
        if (checkHasBind(context)) {
            userType = getBindUserBean(context).getType();
        }

        return "2".equals(userType) ? true : false;
    }

    /**
     * 检查是否绑定了小区
     *
     * @param context
     * @return
     */
    public static boolean checkHasBind(Context context) {
        UserBean userBean = getBindUserBean(context);
        // Bound means the saved index resolves to an entry in the current global user list.
        return userBean == null ? false : true;
    }

    /**
     * 检测绑定状态
     *
     * @param activity
     * @return
     */
    public static boolean checkVisitorAndBind(Activity activity) {
        // Returns true when the user may continue. For a visitor it returns false at once and
        // shows a dialog; the caller must stop its action on false rather than wait for the
        // dialog.
        boolean flag = true;

        if (checkIsVisitor(activity)) {
            flag = false;
            showYesNoDialog(activity, null,
                    activity.getResources().getString(R.string.ct_is_not_bind_compounds_hint),
                    activity.getResources().getString(R.string.ct_bind_compounds_text),
                    activity.getResources().getString(R.string.ct_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm button opens the compound binding list so the visitor
                            // can bind.
                            Intent intent = new Intent(activity, BindCompoundsListActivity.class);
                            activity.startActivity(intent);
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });

        }
        return flag;
    }

    /**
     * 检查文件大小是否符合要求
     *
     * @param file
     * @param maxFileSize
     * @return
     */
    public static boolean checkFileSize(Context context, File file, int maxFileSize) {
        boolean flag = true;
        // Integer division truncates to whole megabytes, so a 5.9 MB file counts as 5 and passes a
        // 5 MB limit.
        long fileSizeMb = file.length() / 1024 / 1024;
        if (fileSizeMb > maxFileSize) {
            ToastUtils.showLongToast(context, "上传图片不能大于" + maxFileSize + "M");
            flag = false;
        }
        return flag;
    }


    /**
     * Copies the file into a new file from ImageUtils.createImageFile and returns the copy's path.
     * Returns null without copying when the size check fails. Read, write and creation errors
     * propagate, but both streams are still closed first.
     */
    public static String saveFileToSD(Context context, File file, int maxFileSize) throws Exception {

        String path = null;
        if (checkFileSize(context, file, maxFileSize)) {
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));

                File copy = ImageUtils.createImageFile();
                bos = new BufferedOutputStream(new FileOutputStream(copy));

                byte[] buffer = new byte[1024];
                int len = -1;

                while ((len = bis.read(buffer)) != -1) {

                    bos.write(buffer, 0, len);
                    // Flushes after each 1 KB chunk, so every chunk reaches the file as it is
                    // written.
                    bos.flush();
                }

                path = copy.getPath();
            } finally {
                // Output is closed before input, and each close is wrapped separately so a failure
                // on one doesn't skip the other.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return path;
    }

    /**
     * 检测服务是否正常运行
     *
     * @param context
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 50 running services, so a match beyond those is not found.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Compares the fully qualified class name exactly.
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 打开url
     *
     * @param context
     * @param subject
     * @param uriString
     */
    public static void goToNet(Context context, String subject, String uriString) {
        // Opens the URI in whatever app handles ACTION_VIEW. If none exists the error is only
        // printed and nothing is shown.
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getYuanToWYuan(int amount) {
        // Divides by 10000.0 and uses Java's default double text, so 12345 becomes "1.2345" and
        // 10000 becomes "1.0".
        return String.valueOf(amount / 10000.0);
    }

    public static String getPriceFormat(float fPrice) {
        // Two decimals with half-up rounding: 0.125 becomes "0.13". The float is widened to double
        // first, so values not exact in binary round from their stored value.
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(fPrice);
    }


    public static String getPriceFormat(double fPrice) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(fPrice);
    }

    /**
     * 设置系统Notification
     *
     * @param context
     * @param title
     * @param content
     */
    public static void setNotification(Context context, String title, String content) {
        //如果当前Activity启动在前台，则不开启新的Activity。
        Intent notifyIntent = new Intent(context, SplashActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 1 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent
        // instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.icon);
        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Fixed id 0, so each new call replaces the previous notification of this kind.
        // setCustomNotification uses id 1, so one of each can show at the same time.
        notificationManager.notify(0, notification);
    }

    /**
     * 设置自定义通知
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     */
    public static void setCustomNotification(Context context, String title, String content) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.ct_remote_viewcustom);

//        设置通知消息的标题、内容、通知图片和当前号时间
        rv.setTextViewText(R.id.tv_custom_title, "社区助手:" + title);
        rv.setTextViewText(R.id.tv_custom_content, content);
        rv.setImageViewResource(R.id.custom_icon, R.drawable.icon);
        rv.setTextViewText(R.id.tv_custom_time, new SimpleDateFormat("HH:mm", Locale.CHINA)
                .format(new Date()));
        rv.setViewVisibility(R.id.tv_custom_time, View.VISIBLE);

//      当前Activity启动在前台，则不开启新的Activity。
        Intent notifyIntent = new Intent(context, SplashActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

//    设置PendingIntent
        mBuilder.setContentIntent(contentIntent)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.icon);

//       构建一个Notification对象
        Notification notification = mBuilder.build();

//      点击消息图标后，通知图标从状态栏中清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

//        定义通知栏展现的内容信息
        notification.contentView = rv;

        // Posted under id 1, so a new custom notification replaces the previous one.
        notificationManager.notify(1, notification);
    }

    /**
     * 打开QRCodeActivity页面
     *
     * @param activity
     */
    public static void openNewQRCodeActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 53 identifies the scan result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 53);
    }

    /**
     * 打开图库
     */
    public static void openPhoto(Activity activity) {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
        // Request code 7 identifies the picked image in onActivityResult.
        activity.startActivityForResult(intentFromGallery, 7);
    }


    /**
     * 拍照获取图片
     */
    public static Map<Uri, String> openCarema(Activity activity) {
        // Holds at most one entry, mapping the photo's file URI to its path. It is empty when the
        // device has no camera, external storage isn't mounted or the file can't be created, and
        // in those cases no camera is launched.
        Map<Uri, String> uris = new HashMap<>();
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_device_no_camera);
            return uris;
        }

// 指定调用相机拍照后照片的储存路径
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_sdcard_not_find);
            return uris;
        }

        File file = null;
        try {
            file = ImageUtils.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            Uri imageUri = Uri.fromFile(file);
            uris.put(imageUri, imageUri.getPath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this file, so the caller must
            // keep the returned path to read the photo when request code 6 comes back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, 6);
        }

        return uris;
    }

    /**
     * @param uri         要裁剪的图片的uri
     * @param heightPixel 宽度
     * @param outputUri
     */
    public void cropPhoto(Activity activity, Uri uri, int heightPixel, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP"); // 调用Android系统自带的一个图片剪裁页面
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true"); // 开启剪裁
        intent.putExtra("aspectX", 1); // 设置剪裁框比例
        intent.putExtra("aspectY", 1); // 设置剪裁框比例
        // Output is a square capped at 600 px: a request of 1080 gives 600 by 600, and smaller
        // values pass unchanged.
        if (heightPixel >= 600) {
            heightPixel = 600;
        }
        intent.putExtra("outputX", heightPixel); // 设置返回的图片大小
        intent.putExtra("outputY", heightPixel); // 设置返回的图片大小
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // The cropped image is not returned in the result intent; it is written to outputUri, and
        // the result arrives under request code 8.
        intent.putExtra("return-data", false); // 是否在Intent中返回剪裁后的数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri); // 设置返回的图片路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, 8);
    }


    /**
     * dialog 定位
     *
     * @param dialog
     */
    public static void windowDeploy(Dialog dialog) {
        //设置dialog显示位置
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);    // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // Top gravity plus a y offset of screen height minus dialog height puts the dialog flush
        // with the bottom of the screen.
        window.setGravity(Gravity.TOP);
        wl.x = 0; //x小于0左移，大于0右移
        // With density 2 and a 1920 px screen, the height is (int)(2 × 250.5) = 501 and y is 1920
        // − 501 = 1419. This relies on GlobalVariables having screen metrics filled in before the
        // call.
        wl.y = GlobalVariables.heightPixels - (int) (GlobalVariables.density * (252 - 1.5));//y小于0上移，大于0下移
        wl.width = GlobalVariables.widthPixels;  // dialog宽度
        wl.height = (int) (GlobalVariables.density * (252 - 1.5));
        wl.alpha = 1.0f;//设置透明度
        window.setAttributes(wl);
    }

    /**
     * 提示对话框
     *
     * @param activity
     */
    public static void showDevDialog(final Activity activity) {
        // Shows a notice with only the negative button, labelled as an acknowledgement; the
        // positive button text and listener are null.
        showYesNoDialog(activity, null,
                activity.getResources().getString(R.string.ct_action_dev_text),
                null, activity.getResources().getString(R.string.ct_good),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
    }

    /**
     * 显示有、无提示对话框
     *
     * @param context
     * @param title
     * @param message
     * @param yesButton
     * @param noButton
     * @param yesListener
     * @param noListener
     */
    public static void showYesNoDialog(Context context, String title, String message, String yesButton,
                                       String noButton,
                                       DialogInterface.OnClickListener yesListener,
                                       DialogInterface.OnClickListener noListener) {
        // Builds the app's CustomDialog with a title, message and two buttons.
        CustomDialog.Builder messageBox = new CustomDialog.Builder(context);
        messageBox.setTitle(title);
        messageBox.setMessage(message);
        messageBox.setPositiveButton(yesButton, yesListener);
        messageBox.setNegativeButton(noButton, noListener);
        CustomDialog dialog = messageBox.create();
        // Neither back nor an outside touch closes the dialog, so each button listener has to
        // dismiss it itself.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 获取cateory
     *
     * @param text
     * @return
     */
    public static String getPOIcodeFromText(Context context, String text) {
        // The id and name arrays are parallel: a name at index i corresponds to the id at index i,
        // so both resources must keep the same order and length.
        String[] categoryIds = context.getResources().getStringArray(R.array.ct_category_service_id_array);
        String[] categoryNames = context.getResources().getStringArray(R.array.ct_category_service_array);

        // Blank text or a name not found in the list falls back to the first id.
        String category = categoryIds[0];

        if (!StringUtils.isBlank(text)) {
            for (int i = 0; i < categoryNames.length; i++) {
                if (text.equals(categoryNames[i])) {
                    category = categoryIds[i];
                    break;
                }
            }
        }
        return category;
    }


    public static int formatRangeText(Context context, final String text) {
        // Converts a range label to metres, defaulting to 500 for blank text or any other length.
        // A four-character label such as "500米" loses its metre suffix and gives 500, and a
        // three-character "1千米" loses its kilometre suffix and gives 1000. Anything left that
        // isn't a number throws NumberFormatException.
        int rangeValue = 500;      // 文本初始化
        if (!StringUtils.isBlank(text)) {
            int textLength = text.length();
            if (textLength == 4) {
                rangeValue = Integer.parseInt(text.replace("米", ""));     // 去掉文本的米
            } else if (textLength == 3) {
                rangeValue = Integer.parseInt(text.replace("千米", "")) * 1000;   // 去掉文本的千米，并且转化为米
            }
        }

        return rangeValue;
    }


    /**
     * 拨打电话
     *
     * @param activity
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but doesn't place the call, so no
        // call permission is needed. A device with no dialer throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        activity.startActivity(intent);
    }


    /**
     * 图片拼接转list
     *
     * @param string 原字符串
     * @return new list
     */
    public static List<String> getPicUrlsList(String string) {
        // Splits on semicolons; trailing empty pieces are dropped, so "a;b;" gives two items,
        // while "" gives one empty item. The list is fixed-size, so adding or removing throws.
        return Arrays.asList(string.split(";"));
    }


    public static String getStatus(Context context, String createOrderStatus) {
        LogUtils.d(TAG, "工单状态" + createOrderStatus);
        String status = "未知";
        // Blank input keeps the unknown label. Otherwise the code must parse as an integer: it
        // equals DISPATCH for index 0, lies above DISPATCH up to and including RETURNVISIT for
        // index 1, and takes index 2 for anything else.
        if (!StringUtils.isBlank(createOrderStatus)) {
            String[] statusArray = context.getResources().getStringArray(R.array.ct_repair_status_array);
            int statusCode = Integer.parseInt(createOrderStatus);
            if (TicketStatus.DISPATCH.getValue() == statusCode) {
                status = statusArray[0];
            } else if (statusCode > TicketStatus.DISPATCH.getValue()
                    && statusCode <= TicketStatus.RETURNVISIT.getValue()) {
                status = statusArray[1];
            } else {
                status = statusArray[2];
            }
        }
        return status;
    }


    /**
     * 移除日期中的毫秒数
     *
     * @param date
     * @return
     */
    public static String replaceDate(String date) {
        // Cuts everything from the last dot, so "12:30:45.0" becomes "12:30:45". Null or text with
        // no dot is returned as is.
        if (date != null && date.lastIndexOf(".") != -1) {
            date = date.substring(0, date.lastIndexOf("."));
        }
        return date;
    }

    /**
     * 后台下载
     *
     * @param context
     * @param updateUrl
     */
    public static void downLoadOnService(Context context, String updateUrl) {
        // The download URL goes to UpdateService in the "updateUrl" extra, and the toast is shown
        // without waiting for the download.
        Intent updateIntent = new Intent(context, UpdateService.class);
        updateIntent.putExtra("updateUrl", updateUrl);
        context.startService(updateIntent);
        ToastUtils.showLongToast(context, "正在下载,请耐心等待");
    }

    /**
     * 构建图片下载options
     *
     * @param defaultResource 默认资源
     * @return
     */
    public static DisplayImageOptions setOptions(int defaultResource, boolean isRounded) {
        // The same drawable is used while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk and decoded as RGB_565, which has no alpha and uses half
        // the memory of ARGB_8888.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResource) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(defaultResource)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultResource)  //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
        ;
        if (isRounded) {
            // Rounded mode draws the bitmap with a 20 px corner radius.
            builder.displayer(new RoundedBitmapDisplayer(20));
        }
        return builder.build();
    }

    /**
     * 图片下载
     *
     * @param uri
     * @param imageView
     * @param options
     * @param listener
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, final ImageLoadingListener listener) {
        // Delegates to the shared ImageLoader singleton, which must already be initialized.
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /**
     * 注册EventBus
     *
     * @param obj
     */
    public static void registerEventBus(Object obj) {
        // Subscribes the object to the default bus. Pair each call with unregisterEventBus on the
        // same object so the bus doesn't keep delivering to, or holding, a finished screen.
        EventBus.getDefault().register(obj);
    }

    /**
     * 注销EventBus
     *
     * @param obj
     */
    public static void unregisterEventBus(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    /**
     * 发送EventBus
     * @param obj
     */
    public static void sendEventBusPost(Object obj) {
        // Posts to every subscriber on the default bus whose handler accepts this event type.
        EventBus.getDefault().post(obj);
    }





    public static AlertView showAlertView(String title, String message, String cancel, String[] destructive, String[] others, Context context, boolean isAlert, OnItemClickListener clickListener, boolean cancelable, OnDismissListener dismissListener, boolean show) {
        // isAlert selects the centred alert style, otherwise an action sheet. When show is false
        // the view is only built and returned, so the caller can show or dismiss it later.
        AlertView alertView = new AlertView(title, message, cancel, destructive, others, context, isAlert ? AlertView.Style.Alert : AlertView.Style.ActionSheet, clickListener)
                .setCancelable(cancelable)
                .setOnDismissListener(dismissListener);
        if (show) {
            alertView.show();
        }
        return alertView;
    }

    public static AlertView showAlertView(String title, String message, String cancel, String[] destructive, String[] others, Context context, boolean isAlert, OnItemClickListener clickListener, boolean cancelable, OnDismissListener dismissListener, boolean show, View extView) {
        // Same as the previous overload, but extView is added as extra content inside the alert.
        AlertView alertView = new AlertView(title, message, cancel, destructive, others, context, isAlert ? AlertView.Style.Alert : AlertView.Style.ActionSheet, clickListener)
                .setCancelable(cancelable)
                .setOnDismissListener(dismissListener)
                .addExtView(extView);
        if (show) {
            alertView.show();
        }
        return alertView;
    }


    public static TimePickerView getTimePickerView(@NonNull Context context, @NonNull TimePickerView.OnTimeSelectListener listener, Calendar selectedDate, Calendar startDate, Calendar endDate, String type, com.bigkoo.pickerview.listener.OnDismissListener dismissListener, boolean canceledOnTouchOutside, boolean isKeyBackCancelable) {
        TimePickerView.Builder builder = new TimePickerView.Builder(context, listener);
        // The type pattern picks which of the six columns (year, month, day, hour, minute, second)
        // appear and their unit labels. An unmatched type leaves the builder's default columns and
        // labels, and seconds are never shown.
        if ("yyyy-MM-dd HH:mm".equals(type)) {
            builder.setType(new boolean[]{true, true, true, true, true, false});
            builder.setLabel("年", "月", "日", "时", "分", "");
        } else if ("yyyy-MM-dd".equals(type)) {
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("年", "月", "日", "", "", "");
        } else if ("HH:mm".equals(type)) {
            builder.setType(new boolean[]{false, false, false, true, true, false});
            builder.setLabel("", "", "", "时", "分", "");
        } else if ("yyyy-MM".equals(type)) {
            builder.setType(new boolean[]{true, true, false, false, false, false});
            builder.setLabel("年", "月", "", "", "", "");
        }
        builder.isCenterLabel(false);
        builder.setDividerColor(Color.DKGRAY);
        builder.setContentSize(21);
        // selectedDate is the initial position and startDate to endDate bounds the scroll range.
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        builder.setBackgroundId(0x00FFFFFF);
        builder.setTitleBgColor(ContextCompat.getColor(context,R.color.blue_title_bar_color));
        builder.setCancelColor(0xFFFFFFFF);
        builder.setSubmitColor(0xFFFFFFFF);
        builder.setTextColorCenter(ContextCompat.getColor(context,R.color.blue_title_bar_color));
        // This second divider colour call replaces the dark grey set earlier, so the divider ends
        // up gray.
        builder.setDividerColor(ContextCompat.getColor(context,R.color.gray));
        builder.setDecorView(null);

        TimePickerView pickerView = builder.build();
        // A dismiss listener is attached only when given. The outside-touch and back-key flags are
        // set after build, on the view itself.
        if (dismissListener != null) {
            pickerView.setOnDismissListener(dismissListener);
        }
        pickerView.setDialogOutSideCancelable(canceledOnTouchOutside);
        pickerView.setKeyBackCancelable(isKeyBackCancelable);
        return pickerView;
    }

    public static OptionsPickerView createOptionsPickerView(Context context, String title, List options1Items, List<List> options2Items, List<List<List>> options3Items, OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener) {
        // Builds a picker of up to three linked columns, starting on the first option, with the
        // title bar in the app's blue.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener)
                .setContentTextSize(20)
                .setDividerColor(ContextCompat.getColor(context,R.color.gray))
                .setSelectOptions(0)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.blue_title_bar_color))
                .setTitleColor(0xFFFFFFFF)
                .setTitleText(title)
                .setCancelColor(0xFFFFFFFF)
                .setSubmitColor(0xFFFFFFFF)
                .setTextColorCenter(ContextCompat.getColor(context,R.color.blue_title_bar_color))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Data must be set after build. options2Items and options3Items are nested per parent
        // item, so each inner list's index matches an item of the level above.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        return pvOptions;
    }

    public static RecyclerView.ItemDecoration getDefaultItemDecoration(Context context) {
        // Horizontal dividers between RecyclerView rows using the library's default colour and
        // size.
        return new HorizontalDividerItemDecoration.Builder(context).build();
    }

    public static RecyclerView.ItemDecoration getDefaultItemDecoration(Context context, int marginLeft, int marginRight) {
        // Same divider, inset by marginLeft and marginRight pixels from the row edges.
        return new HorizontalDividerItemDecoration.Builder(context)
                .margin(marginLeft, marginRight)
                .build();
    }


}
