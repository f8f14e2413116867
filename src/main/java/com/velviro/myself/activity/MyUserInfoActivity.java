/*
 * Shows the bound user's name, phone, user type and compounds details, read from
 * CtUtil.getBindUserBean. ButterKnife.bind fills the six TextView fields in onCreate before init
 * writes to them. The right navigation button opens an alert whose single apply option only shows
 * a toast. Analytics page tracking brackets each resume/pause with the class name.
 */
package com.velviro.myself.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.OnItemClickListener;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述： 我的个人资料界面
 */
public class MyUserInfoActivity extends BaseActivity {

    private static final String TAG = MyUserInfoActivity.class.getSimpleName();

    private MyUserInfoActivity activity;

    private UserBean user;

    /**
     * Fields are package-visible because MyUserInfoActivity$$ViewBinder assigns them directly;
     * making them private breaks that binder.
     */
    @Bind(R.id.username_tv)
    TextView usernameTv;

    @Bind(R.id.phone_tv)
    TextView phoneTv;

    @Bind(R.id.compounds_name_tv)
    TextView compoundsNameTv;
    @Bind(R.id.compounds_location_name_tv)
    TextView compoundsLocationNameTv;

    @Bind(R.id.address_name_tv)
    TextView addressNameTv;

    @Bind(R.id.idTv_IdType)
            TextView idTvIdType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_myuserinfo);
        // Must precede init(), which sets text on the bound views; bound fields are null before
        // this call.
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
        mTitleTextView.setText(R.string.ct_my_userinfo_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        user = CtUtil.getBindUserBean(activity);
        // With no bound user, every field keeps its layout default text.
        if (user != null) {
            usernameTv.setText(user.getName());
            phoneTv.setText(user.getPhone());
            // The raw user type is turned into display text by CtUtil.
            idTvIdType.setText(CtUtil.getUserTypeText(activity,
                    user.getType()));
            CompoundsBean compounds = user.getCompounds();
            // Without compounds, only the compounds name, address and location fields stay at
            // their defaults; name, phone and type are still set.
            if (compounds != null) {
                compoundsNameTv.setText(compounds.getName());
                addressNameTv.setText(compounds.getAddress());
                compoundsLocationNameTv.setText(CtUtil.getUserBindCompondsInfo(activity, user));
            }
        }
    }

    /**
     * 处理右边按钮的点击响应函数
     */
    @Override
    protected void HandleRightNavBtn() {
        // The alert has a cancel button plus one option, the apply string.
        CtUtil.showAlertView(activity.getString(R.string.ct_ownerRegisterHint), activity.getString(R.string.ct_ownerRegisterApplyYesNo),
                activity.getResources().getString(R.string.ct_cancel),
                new String[]{getResources().getString(R.string.ct_ownerRegisterApply)}, null,
                activity, true, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the only option, so every option tap lands here.
                        if (position == 0) {
                            //申请入驻按钮
                            ToastUtils.showShortToast(activity,"申请注册功能完善中。。。。。");
                        }
                    }
                }, false, null, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
