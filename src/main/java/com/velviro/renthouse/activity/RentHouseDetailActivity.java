/*
 * Shows one rental listing that arrives as a parcelable extra. onCreate sets the layout and lets
 * ButterKnife fill the view fields; init then reads the bean, writes its values into the text
 * views, builds a facilities grid and sets up an image pager with a page counter. The pager sits
 * inside a ScrollView, so a touch listener stops the scroll view from taking horizontal swipes
 * while a finger is down. Tapping the watch-house row opens WatchHouseActivity with the same bean.
 * housePosting is set once in init and then read by the binding, the pager setup and the click
 * handler.
 */
package com.velviro.renthouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DateUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.renthouse.adapter.FacilitiesDetailRecyclerAdapter;
import com.velviro.salehouse.activity.WatchHouseActivity;
import com.velviro.salehouse.adapter.HouseImagePagerAdapter;
import com.velviro.salehouse.bean.HousePostingDetailsBean;

import java.util.Arrays;

/**
 * 租房详情
 */

public class RentHouseDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Always this activity, used as the Context for adapters and intents, including inside
     * anonymous listeners.
     */
    private RentHouseDetailActivity thisActivity;

    /**
     * These fields are package-private so the generated ViewBinder can assign them; they are null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.advertising_view_pager)
    ViewPager advertisingViewPager;
    @Bind(R.id.id_tv_picCounts)
    TextView idTvPicCounts;
    @Bind(R.id.id_tv_title)
    TextView idTvTitle;
    @Bind(R.id.id_tv_time)
    TextView idTvTime;
    @Bind(R.id.id_tv_totalPrice)
    TextView idTvTotalPrice;
    @Bind(R.id.id_tv_paymentMethod)
    TextView idTvPaymentMethod;
    @Bind(R.id.id_tv_type)
    TextView idTvType;
    @Bind(R.id.id_tv_area)
    TextView idTvArea;
    @Bind(R.id.id_tv_floor)
    TextView idTvFloor;
    @Bind(R.id.id_tv_orientation)
    TextView idTvOrientation;
    @Bind(R.id.id_tv_decoration)
    TextView idTvDecoration;
    @Bind(R.id.id_tv_rentalMode)
    TextView idTvRentalMode;
    @Bind(R.id.id_tv_description)
    TextView idTvDescription;
    @Bind(R.id.id_tv_detailedAddress)
    TextView idTvDetailedAddress;
    @Bind(R.id.id_tv_part)
    TextView idTvPart;
    @Bind(R.id.id_tv_contact_phone)
    TextView idTvContactPhone;
    @Bind(R.id.id_recycle_facilities)
    RecyclerView idRecycleFacilities;
    @Bind(R.id.id_rl_facilitiesAll)
    RelativeLayout idRlFacilitiesAll;
    @Bind(R.id.id_sl_all)
    ScrollView idSlAll;
    @Bind(R.id.id_ll_watch_house)
    LinearLayout idLlWatchHouse;

    //房源信息
    private HousePostingDetailsBean housePosting;
    //图片适配器
    private HouseImagePagerAdapter pictureAdapter;
    //设施适配器
    private FacilitiesDetailRecyclerAdapter facilitiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_rent_house_detail);
        thisActivity = this;

        // Binding must follow setContentView, since the lookups search the inflated layout, and
        // must come before init, which writes to the bound views.
        ButterKnife.bind(this);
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
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);//导航按钮

        Intent intent = getIntent();
        // Text binding runs before the pager setup; both read housePosting from the extra stored
        // under the key "housePostingDetailsBean".
        if (intent != null) {
            housePosting = intent.getParcelableExtra("housePostingDetailsBean");

            bindHouseInfo();//绑定房源信息
            initPicturePager();//初始化图片轮询适配器
        }
    }

    /**
     * 初始化图片轮询适配器和监听
     */
    private void initPicturePager() {
        // The picture URLs arrive as one ';'-separated string, so "a;b;c" becomes three pages;
        // String.split drops trailing empty pieces, so "a;b;" gives two.
        final String picUrls[] = housePosting.getHouseInfo().getPicUrls().split(";");
        pictureAdapter = new HouseImagePagerAdapter(thisActivity, Arrays.asList(picUrls));

        // The counter starts at the first page, for example "1/3" for three pictures.
        String picCountsStr = "1/" + picUrls.length;
        idTvPicCounts.setText(picCountsStr);
        advertisingViewPager.setAdapter(pictureAdapter);

        advertisingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the second of three pages shows "2/3".
                String picCountsStr = (position + 1) + "/" + picUrls.length;
                idTvPicCounts.setText(picCountsStr);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //viewpager嵌套在scrollview中，触摸时阻止scrollview拦截事件
        advertisingViewPager.setOnTouchListener(new View.OnTouchListener() {
            // The flag carries over between events because only ACTION_UP clears it; any other
            // action, such as a cancel, leaves the last value in place.
            private boolean touching;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                }
                idSlAll.requestDisallowInterceptTouchEvent(touching);
                // Returning false leaves the event unconsumed, so the ViewPager still gets it and
                // can swipe.
                return false;
            }
        });
    }

    //绑定房源信息
    private void bindHouseInfo() {
        // Most of the displayed values come from the nested house info; the title, publish time,
        // description and phone come from the outer bean.
        HousePostingDetailsBean.HouseInfoBean houseInfo = housePosting.getHouseInfo();
        //导航标题
        mTitleTextView.setText(houseInfo.getDetailedAddress());
        //标题
        idTvTitle.setText(housePosting.getTitle());
        //发布时间
        String publishTime = StringUtils.isBlank(housePosting.getPublishTime()) ? "时间不详" : DateUtil.formatDateTime(housePosting.getPublishTime().replaceAll("T", " "));
        // Every 'T' in the publish time is replaced by a space before DateUtil formats it, and a
        // blank time shows 时间不详 instead.
        idTvTime.setText(publishTime);
        //租金
        String totalPrice = houseInfo.getPrice() + "元/月";
        // The price is shown with a per-month suffix, so a price of 1500 reads "1500元/月".
        idTvTotalPrice.setText(totalPrice);
        //付款方式
        idTvPaymentMethod.setText(houseInfo.getRentPaymentMethod());
        //类别
        idTvType.setText(houseInfo.getType());
        //面积
        String area = houseInfo.getArea() + getResources().getString(R.string.ct_house_m_square);
        // The area is followed by the square-metre unit text from the string resources.
        idTvArea.setText(area);
        //楼层
        idTvFloor.setText(houseInfo.getFloor());
        //朝向
        idTvOrientation.setText(houseInfo.getOrientation());
        //装修
        idTvDecoration.setText(houseInfo.getDecoration());
        //租赁方式
        idTvRentalMode.setText(houseInfo.getRentalMode());
        //描述
        idTvDescription.setText(housePosting.getDescription());
        //详细地址
        idTvDetailedAddress.setText(houseInfo.getDetailedAddress());
        //小区
        idTvPart.setText(houseInfo.getPart());
        //联系电话
        String phone = housePosting.getContactPhone();
        // Only numbers longer than four characters are cut, and the cut drops the last four
        // characters, so "12345678" is shown as "1234". Blank or short values are shown unchanged.
        phone = (!StringUtils.isBlank(phone) && phone.length() > 4) ? phone.substring(0, phone.length() - 4) : phone;
        idTvContactPhone.setText(phone);
        //配套设施
        String facilities = houseInfo.getSupportingFacilities();
        if (StringUtils.isBlank(facilities)) {
            // With no facilities, the whole facilities section is hidden and the grid gets no
            // layout manager or adapter.
            idRlFacilitiesAll.setVisibility(View.GONE);
        } else {
            // The facilities are laid out four to a row.
            GridLayoutManager gridManager = new GridLayoutManager(thisActivity, 4);
            idRecycleFacilities.setLayoutManager(gridManager);
            idRecycleFacilities.setItemAnimator(new DefaultItemAnimator());

            String[] facilityArray = facilities.split(",");
            // Every comma-separated item is listed, except a leading "全部" (the select-all entry of
            // the form), so "全部,a,b,c" shows a, b and c, and "a,b" shows a and b.
            if (facilities.contains(",") && facilities.contains("全部")) {
                facilityArray = Arrays.copyOfRange(facilityArray, 1, facilityArray.length);
            }
            facilitiesAdapter = new FacilitiesDetailRecyclerAdapter(thisActivity, Arrays.asList(facilityArray));
            idRecycleFacilities.setAdapter(facilitiesAdapter);
        }
    }

    @Override
    @OnClick({R.id.id_ll_watch_house})
    public void onClick(View v) {
        // Clicks that the fast-double-click check flags are ignored.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.id_ll_watch_house://预约看房
                    Intent newIntent = new Intent(thisActivity, WatchHouseActivity.class);
                    // The same bean is passed on under the same extra key this activity reads in
                    // init.
                    newIntent.putExtra("housePostingDetailsBean", housePosting);
                    startActivity(newIntent);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
