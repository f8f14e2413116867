/*
 * Shows one sale listing that arrives in the launching Intent as a Parcelable under
 * "housePostingDetailsBean". It fills the text views from that bean, shows the listing's pictures
 * in a swipeable pager with an "n/total" counter, and opens WatchHouseActivity with the same bean
 * when the watch-house row is tapped. onCreate sets the layout, binds the views with ButterKnife
 * and then runs the BaseActivity hooks in order. init reads the bean and then calls showHouseInfo
 * and loadHousePictures; both of them use housePostingDetails and the bound views without checking
 * for null.
 */
package com.velviro.salehouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.velviro.salehouse.adapter.HouseImagePagerAdapter;
import com.velviro.salehouse.bean.HousePostingDetailsBean;

import java.util.Arrays;

public class SaleHouseDetailActivity extends BaseActivity implements View.OnClickListener {

    // 房源信息轮播图片
    @Bind(R.id.advertising_view_pager)
    ViewPager advertisingViewPager;

    // 房源信息轮播图片的适配器
    private HouseImagePagerAdapter pictureAdapter;

    // 图片总数
    @Bind(R.id.id_tv_picCounts)
    TextView idTvPicCounts;

    // 房源信息标题
    @Bind(R.id.id_tv_title)
    TextView idTvTitle;

    // 房源信息发布时间
    @Bind(R.id.id_tv_time)
    TextView idTvTime;

    // 总价
    @Bind(R.id.id_tv_totalPrice)
    TextView idTvTotalPrice;

    // 单价
    @Bind(R.id.id_tv_singlePrice)
    TextView idTvSinglePrice;

    // 类型
    @Bind(R.id.id_tv_type)
    TextView idTvType;

    // 面积
    @Bind(R.id.id_tv_area)
    TextView idTvArea;

    // 楼层
    @Bind(R.id.id_tv_floor)
    TextView idTvFloor;

    // 朝向
    @Bind(R.id.id_tv_orientation)
    TextView idTvOrientation;

    // 装修
    @Bind(R.id.id_tv_decoration)
    TextView idTvDecoration;

    // 房龄
    @Bind(R.id.id_tv_age)
    TextView idTvAge;

    // 房源描述
    @Bind(R.id.id_tv_description)
    TextView idTvDescription;

    // 详细地址
    @Bind(R.id.id_tv_detailedAddress)
    TextView idTvDetailedAddress;

    // 所在区域
    @Bind(R.id.id_tv_part)
    TextView idTvPart;

    // 联系方式
    @Bind(R.id.id_tv_contact_phone)
    TextView idTvContactPhone;

    // 预约看房
    @Bind(R.id.id_ll_watch_house)
    LinearLayout idLlWatchHouse;

    /**
     * Holds this activity for use as a Context inside anonymous listeners and for the picture
     * adapter.
     */
    private SaleHouseDetailActivity activity;

    // 房源信息详细内容
    private HousePostingDetailsBean housePostingDetails;

    /**
     * The outer scroll view; the pager's touch listener changes whether it may take touch events
     * away from the pager.
     */
    @Bind(R.id.id_sl_all)
    ScrollView idSlAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because the binder looks up the view
        // ids in the content view.
        setContentView(R.layout.ct_activity_sale_house_detail);
        activity = this;
        ButterKnife.bind(this);

        // initTitleNavBar runs before init, which sets the title bar's left button and, through
        // showHouseInfo, writes mTitleTextView.
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    /**
     * Left empty: the generated binder already does the view lookups and the click wiring.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        Intent intent = getIntent();
        // Only the Intent is checked for null; the extra must also be present, because both calls
        // below read the bean's fields.
        if (intent != null) {
            housePostingDetails = intent.getParcelableExtra("housePostingDetailsBean");
            showHouseInfo();
            // 加载图片
            loadHousePictures();
        }

    }

    /**
     * 加载图片
     */
    private void loadHousePictures() {
        // picUrls is split on ';'. For example, "a.jpg;b.jpg;" gives two entries, because
        // String.split drops trailing empty pieces. The final array is captured for the page
        // listener below.
        final String[] picUrls = housePostingDetails.getHouseInfo().getPicUrls().split(";");
        pictureAdapter = new HouseImagePagerAdapter(activity, Arrays.asList(picUrls));

        // The pager shows its first page first, so the counter starts at 1; three URLs give "1/3".
        String initialTxt = "1/" + picUrls.length;
        idTvPicCounts.setText(initialTxt);

        advertisingViewPager.setAdapter(pictureAdapter);
        advertisingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so 1 is added: position 2 of 3 URLs shows "3/3".
                String picCountsTxt = (position + 1) + "/" + picUrls.length;
                idTvPicCounts.setText(picCountsTxt);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // While a finger is down or moving on the pager, the scroll view is asked not to
        // intercept, so horizontal swipes reach the pager. ACTION_UP allows interception again.
        // Any other action, such as ACTION_CANCEL, keeps the previous flag.
        advertisingViewPager.setOnTouchListener(new View.OnTouchListener() {

            private boolean isTouching;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    isTouching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isTouching = false;
                }
                idSlAll.requestDisallowInterceptTouchEvent(isTouching);
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });

    }

    /**
     * 给控件赋值
     */
    private void showHouseInfo() {
        HousePostingDetailsBean.HouseInfoBean houseInfo = housePostingDetails.getHouseInfo();

        // The title bar shows the detailed address, the same text that idTvDetailedAddress shows
        // further down.
        mTitleTextView.setText(houseInfo.getDetailedAddress());
        idTvTitle.setText(housePostingDetails.getTitle());
        // When the publish time is blank, the text "时间不详" is shown. Otherwise each 'T' is replaced
        // by a space, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss", before
        // DateUtil.formatDateTime formats it.
        String publishTime = StringUtils.isBlank(housePostingDetails.getPublishTime()) ? "时间不详"
                : DateUtil.formatDateTime(housePostingDetails.getPublishTime().replaceAll("T", " "));
        idTvTime.setText(publishTime);
        // The raw price goes through CtUtil.getYuanToWYuan, and the unit "万元/套" is appended.
        idTvTotalPrice.setText(CtUtil.getYuanToWYuan(houseInfo.getPrice()) + "万元/套");
        // The unit price is price divided by area, turned into text by concatenation; its form,
        // whole number or decimal, depends on the types the getters return.
        String singlePriceIntStr = (houseInfo.getPrice() / houseInfo.getArea()) + "";
        idTvSinglePrice.setText("(" + singlePriceIntStr + "元/" + getResources().getString(R.string.ct_house_m_square)
                + ")");
        idTvType.setText(houseInfo.getType());
        idTvArea.setText(houseInfo.getArea() + getResources().getString(R.string.ct_house_m_square));
        idTvFloor.setText(houseInfo.getFloor());
        idTvOrientation.setText(houseInfo.getOrientation());
        idTvDecoration.setText(houseInfo.getDecoration());
        // Age is a count to which "年" is appended, so 10 shows as "10年".
        idTvAge.setText(houseInfo.getAge() + "年");
        idTvDescription.setText(housePostingDetails.getDescription());
        idTvDetailedAddress.setText(houseInfo.getDetailedAddress());
        idTvPart.setText(houseInfo.getPart());
        String phone = housePostingDetails.getContactPhone();
        // 号码超过四位时去掉后四位显示
        String maskString = phone;
        // The last four characters are dropped from the displayed number: "13800001234" shows as
        // "1380000". A blank number, or one of four characters or fewer, is shown unchanged.
        if (!StringUtils.isBlank(phone) && phone.length() > 4) {
            maskString = phone.substring(0, phone.length() - 4);
        }
        idTvContactPhone.setText(maskString);
    }

    @Override
    @OnClick({
        R.id.id_ll_watch_house
    })
    public void onClick(View v) {
        // CtUtil.isFastDoubleClick adds a second check on top of the binder's debouncing listener
        // before a new screen is started.
        if (!CtUtil.isFastDoubleClick()) {
            Intent intent;
            switch (v.getId()) {

            // 预约看房
                case R.id.id_ll_watch_house:
                    intent = new Intent(activity, WatchHouseActivity.class);
                    // The same Parcelable bean is handed on; WatchHouseActivity reads it from the
                    // same extra key and sends its id.
                    intent.putExtra("housePostingDetailsBean", housePostingDetails);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
