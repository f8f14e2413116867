/*
 * Lets the user choose a fee category and a start and end month, and then either returns them to
 * the caller or opens the fee list screen with them. init fills defaults: the bound address, the
 * first category, and the previous and current month. It also builds the category wheel dialog and
 * one shared month picker. Category picks come back through wheelHandler as messages. The
 * selectingStartTime flag, set just before the picker is shown, decides which month field a pick
 * fills. The query button checks that the start month is not after the end month and then puts the
 * four values into an Intent. Whether that Intent becomes a result or starts the list depends on
 * an extra read in init.
 */
package com.velviro.paycost.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.velviro.R;
import com.velviro.android.widget.wheell.ArrayWheelAdapter;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DateUtil;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.WheelViewDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PayQueryConditionsActivity extends BaseActivity {
    private static final String TAG = PayQueryConditionsActivity.class.getSimpleName();

    /**
     * 费用分类 WheelView 的类型标识
     */
    private static final int WHEEL_TYPE_FEE_CATEGORY = 40;

    private PayQueryConditionsActivity activity;

    @Bind(R.id.id_tv_address)
    TextView idTvAddress;

    @Bind(R.id.id_tv_feeCategory)
    TextView idTvFeeCategory;

    @Bind(R.id.id_rl_feeCategory_all)
    RelativeLayout idRlFeeCategoryAll;

    @Bind(R.id.id_tv_startTime)
    TextView idTvStartTime;

    @Bind(R.id.id_rl_startTime_all)
    RelativeLayout idRlStartTimeAll;

    @Bind(R.id.id_tv_endTime)
    TextView idTvEndTime;

    @Bind(R.id.id_rl_endTime_all)
    RelativeLayout idRlEndTimeAll;

    @Bind(R.id.id_btn_query_pay)
    Button idBtnQueryPay;

    /**
     * One picker serves both month fields, so onClick sets this flag before show and onTimeSelect
     * reads it to choose which TextView to update.
     */
    private boolean selectingStartTime;
    private TimePickerView timePicker;

    /**
     * 费用分类 自选框Dialog
     */
    private WheelViewDialog feeCategoryDialog;
    private String[] feeCategoryTexts;//费用分类text
    private String feeCategoryValue;//费用分类value
    /**
     * Read from the isStartForResultMethod extra; true makes the query button return its Intent
     * through setResult instead of starting PayLogListActivity2.
     */
    private boolean startForResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_pay_query_condition);
        ButterKnife.bind(this);
        activity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_cost_item_fee_query_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        UserBean bindUserBean = CtUtil.getBindUserBean(activity);
        String userBindCompondsInfo = CtUtil.getUserBindCompondsInfo(activity, bindUserBean);
        idTvAddress.setText(userBindCompondsInfo);

        // Index 0 is the default category, and getFeeCategoryValue(0) gives the matching code
        // "019".
        feeCategoryTexts = getResources().getStringArray(R.array.ct_cost_log_fee_category_text);
        idTvFeeCategory.setText(feeCategoryTexts[0]);
        feeCategoryValue = getFeeCategoryValue(0);

        // The end month is the current month and the start month is one month earlier.
        // Calendar.add rolls the year, so a current January gives a start of December of the
        // previous year.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        idTvEndTime.setText(DateUtil.getFormatDateTime(cal.getTime(), "yyyy-MM"));
        cal.add(Calendar.MONTH, -1);
        idTvStartTime.setText(DateUtil.getFormatDateTime(cal.getTime(), "yyyy-MM"));

        Intent it = getIntent();
        if (it != null) {
            startForResult = it.getBooleanExtra("isStartForResultMethod", false);
        }
        // wheelHandler is declared further down, but field initializers run before onCreate, so it
        // is already non-null here.
        feeCategoryDialog = new WheelViewDialog(
                activity,
                R.style.CommonDialogStyle,
                WHEEL_TYPE_FEE_CATEGORY,
                wheelHandler,
                new ArrayWheelAdapter(feeCategoryTexts),
                null, null);

        initTimePicker();
    }

    /**
     * The picker shows year and month only. Its range runs from twenty years ago up to now, so
     * future months cannot be picked.
     */
    private void initTimePicker() {
        // 控制时间范围
        Calendar currentCal = Calendar.getInstance(Locale.CHINA);
        // selectedDate and endDate refer to the same Calendar, so the picker opens on its latest
        // allowed month.
        final Calendar selectedDate = currentCal;
        Calendar startDate = Calendar.getInstance(Locale.CHINA);
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 20);
        Calendar endDate = currentCal;

        // 时间选择器
        timePicker = new TimePickerView.Builder(activity,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Picked dates are stored as yyyy-MM text, the same format the query
                        // button parses back.
                        if (selectingStartTime)
                            idTvStartTime.setText(DateUtil.getFormatDateTime(date, "yyyy-MM"));
                        else
                            idTvEndTime.setText(DateUtil.getFormatDateTime(date, "yyyy-MM"));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00ffffff)
                .setDecorView(null)
                .setTitleText(getResources().getString(R.string.ct_cost_startTime_hint))
                .build();
        timePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
        timePicker.setDialogOutSideCancelable(true);
        timePicker.setKeyBackCancelable(true);
    }

    private Handler wheelHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case WHEEL_TYPE_FEE_CATEGORY:
                    // An index outside the text array is ignored, so the previous category text
                    // and value stay in place.
                    if (msg.arg1 >= 0 && msg.arg1 < feeCategoryTexts.length) {
                        idTvFeeCategory.setText(feeCategoryTexts[msg.arg1]);
                        feeCategoryValue = getFeeCategoryValue(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
            // Returning false also lets the Handler run its own handleMessage, which does nothing
            // extra for a plain Handler.
            return false;
        }
    });


    @Override
    protected void onDestroy() {
        if (feeCategoryDialog != null) {
            // The dialog is cancelled here so it is not left showing after the Activity has gone.
            feeCategoryDialog.cancel();
            feeCategoryDialog = null;
        }
        if (wheelHandler != null) {
            // Passing null removes every pending message, so no category update reaches the views
            // after destroy.
            wheelHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @OnClick({R.id.id_rl_feeCategory_all, R.id.id_rl_startTime_all, R.id.id_rl_endTime_all, R.id.id_btn_query_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_rl_feeCategory_all:
                // 费用分类
                feeCategoryDialog.showDialogNow(true);
                break;
            case R.id.id_rl_startTime_all:
                selectingStartTime = true;
                timePicker.show();
                break;
            case R.id.id_rl_endTime_all:
                selectingStartTime = false;
                timePicker.show();
                break;
            case R.id.id_btn_query_pay:
                // Both texts are parsed back from yyyy-MM, so the comparison is by month only.
                Calendar startCalendar = Calendar.getInstance(Locale.CHINA);
                startCalendar.setTime(DateUtil.getParseDateTime(idTvStartTime.getText().toString(), "yyyy-MM"));
                Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
                endCalendar.setTime(DateUtil.getParseDateTime(idTvEndTime.getText().toString(), "yyyy-MM"));
                // after is strict, so equal months pass; for example a start and end of the same
                // month are accepted.
                if (startCalendar.after(endCalendar)) {
                    ToastUtils.showOnceLongToast(activity, R.string.ct_cost_beginTime_after_beginTime_text);
                    return;
                }
                Intent it = new Intent();
                it.putExtra("startTime", idTvStartTime.getText().toString());
                it.putExtra("endTime", idTvEndTime.getText().toString());
                it.putExtra("feeCategoryText", idTvFeeCategory.getText().toString());
                it.putExtra("feeCategoryValue", feeCategoryValue);
                // In both branches the Intent carries the same four extras; only where it goes
                // differs.
                if (startForResult) {
                    setResult(Activity.RESULT_OK, it);
                } else {
                    it.setClass(activity, PayLogListActivity2.class);
                    startActivity(it);
                }
                // Runs after either branch, so the screen closes once the result is set or the
                // list is started.
                ActivityCollector.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 根据wheelView的position返回费用分类编号
     */
    private String getFeeCategoryValue(int position) {
        // Maps the wheel position to the code sent with the query: 0 gives "019", 1 gives "01", 2
        // gives "9". Any other position falls back to "019", the same as position 0.
        String result = "";
        switch (position) {
            case 0:
                result = "019";
                break;
            case 1:
                result = "01";
                break;
            case 2:
                result = "9";
                break;
            default:
                result = "019";
                break;
        }
        return result;
    }
}
