/*
 * Builds a form for posting a rental listing in one of two modes, read from the "TagFrom" extra.
 * Mode 0 has a photo wall plus rent-method and facility grids; mode 1 has only facilities. Pickers
 * write a choice into a TextView and set its tag to true, which getSelectedText uses to tell a
 * real choice from placeholder text. Camera and album results pass through messageHandler and
 * onActivityResult into PhotoProcessTask, which edits the static ImageUtils.selectedPhotoPaths
 * list and rebuilds thumbnails. Commit validates fields in a mode-specific order, then
 * HouseUploadTask posts them with the photos and reads the JSON "code" reply.
 */
package com.velviro.renthouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velviro.R;
import com.velviro.android.widget.wheell.ArrayWheelAdapter;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.activity.ImageViewPagerActivity;
import com.velviro.common.http.HttpClientUpload;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.ImageUtils;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ProvinceCityAreaUtil2;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.SelectPhotoDialog;
import com.velviro.common.view.WheelViewDialog;
import com.velviro.renthouse.adapter.FacilitiesRecyclerAdapter;
import com.velviro.renthouse.adapter.RentMethodRecyclerAdapter;
import com.velviro.salehouse.adapter.CreateHousePhotoRecyclerAdapter;
import com.velviro.salehouse.view.WheelFloorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 【租房】
 * <p/>
 * TagFrom 0 --> 发布出租房源（租房）
 * TagFrom 1 --> 发布求租房源（求租）
 * <p/>
 * CreateRentHouseOrderActivity.java
 */
public class CreateRentHouseOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields stay non-private because the binder in this package assigns them directly.
     * Every id must exist in whichever layout onCreate inflates, since each lookup is required.
     */
    @Bind(R.id.id_recycle_photo) RecyclerView idRecyclePhoto;          //—— 照片墙
    @Bind(R.id.id_edit_houseName) EditText idEditHouseName;            //—— 小区名字
    @Bind(R.id.id_tv_area) TextView idTvArea;                          //—— 位置
    @Bind(R.id.id_edit_total_price) EditText idEditTotalPrice;         //—— 总价
    @Bind(R.id.id_edit_sm) EditText idEditSm;                          //—— 面积
    @Bind(R.id.id_tv_houseType) TextView idTvHouseType;                //—— 户型
    @Bind(R.id.id_ll_floorAll) LinearLayout idLlFloorAll;              //—— 楼层父容器
    @Bind(R.id.id_tv_houseFloor) TextView idTvHouseFloor;              //—— 楼层
    @Bind(R.id.id_edit_houseTitle) EditText idEditHouseTitle;          //—— 标题
    @Bind(R.id.id_edit_houseDescription) EditText idEditHouseDescription;        //—— 描述
    @Bind(R.id.id_edit_contact) EditText idEditContact;                //—— 姓名
    @Bind(R.id.id_edit_contactPhone) EditText idEditContactPhone;      //—— 电话
    @Bind(R.id.id_tv_commit_now) TextView idTvCommitNow;               //—— 提交
    @Bind(R.id.id_tv_orientation) TextView idTvOrientation;            //—— 朝向
    @Bind(R.id.id_tv_decoration) TextView idTvDecoration;              //—— 装修情况
    @Bind(R.id.id_recycle_rentMethod) RecyclerView idRecycleRentMethod;//—— 租住方式
    @Bind(R.id.id_recycle_facilities) RecyclerView idRecycleFacilities;//—— 配套
    @Bind(R.id.id_tv_PayMethod) TextView idTvPayMethod;                //—— 支付方式
    @Bind(R.id.id_tv_identityPerson) TextView idTvIdentityPerson;      //—— 身份：个人
    @Bind(R.id.id_tv_identityAgent) TextView idTvIdentityAgent;        //—— 身份：经纪人

    private OptionsPickerView houseTypePicker;                         //—— 选择户型
    /**
     * Three identical lists of "0" to "9" feed the three wheels of houseTypePicker, so a wheel
     * position equals the digit shown.
     */
    private ArrayList<String> houseTypeOptions1 = new ArrayList<>();   //—— 选项1
    private ArrayList<String> houseTypeOptions2 = new ArrayList<>();   //—— 选项2
    private ArrayList<String> houseTypeOptions3 = new ArrayList<>();   //—— 选项3

    private OptionsPickerView singlePicker;                            //—— 单条数据选项：朝向，装修，支付方式
    /**
     * This same list instance is handed to singlePicker once, and loadSingleOptionItems clears and
     * refills it before each show.
     */
    private ArrayList<String> singleOptionItems = new ArrayList<>();   //—— 单条数据
    /**
     * 0 is orientation, 1 is decoration and 2 is pay method. onClick sets it before
     * loadSingleOptionItems, and the picker callback reads it again to know which TextView to
     * fill.
     */
    private int pickerType;                   //—— 下次弹出【单条数据选择框】的类型：朝向，装修，支付方式

    private WheelFloorDialog floorDialog;                              //—— 选择楼层
    /**
     * initCommonViews fills it with -3 to 98. Both floor wheels index into it, so wheel position 0
     * means -3.
     */
    private ArrayList<Integer> floorNumbers = new ArrayList<>();       //—— 楼层数据

    private WheelViewDialog areaDialog;                                //—— 选择区域对话框
    /**
     * Created anew on each click of the area view. Message 38 reads the chosen province, city and
     * area names from it.
     */
    private ProvinceCityAreaUtil2 areaUtil;                            //—— 区域数据

    private int tagFrom = -1;                                          //—— 出租 --> 0      求租 --> 1
    private SelectPhotoDialog selectPhotoDialog;                       //—— 选择图片的对话框：拍照和相册
    /**
     * photoUri and photoPath describe the photo being captured or picked. Handler message 4 or
     * request 7 in onActivityResult sets them, onSaveInstanceState keeps the path, and
     * PhotoProcessTask.onPreExecute consumes the path.
     */
    private Uri photoUri;                                              //—— uri
    private String photoPath;                                          //—— 图片的绝对路径

    private CreateHousePhotoRecyclerAdapter photoAdapter;              //—— 照片墙适配器
    private RentMethodRecyclerAdapter rentMethodAdapter;               //—— 租住方式适配器
    private FacilitiesRecyclerAdapter facilitiesAdapter;
    private String contactIdentity = "0";       //—— 发布者身份：0 --> 个人; 1 --> 经纪人
    private CreateRentHouseOrderActivity activity;                     //—— this

    /**
     * setContentView must come before ButterKnife.bind, which looks up the bound ids in the
     * inflated layout. init must run before setListener because the photo click listener needs the
     * adapter that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {                                                               //—— ①
        super.onCreate(savedInstanceState);
        // -1 when the extra is missing; only 0 and 1 select a layout and a setup path.
        tagFrom = getIntent().getIntExtra("TagFrom", -1);
        switch (tagFrom) {
            case 0:
                setContentView(R.layout.ct_activity_create_rent_out_house);        //—— ②
                break;
            case 1:
                setContentView(R.layout.ct_activity_create_rent_in_house);         //—— ②
                break;
        }
        activity = this;
        ButterKnife.bind(this);
        initTitleNavBar();                                                                                             //—— ③
        findViewById();        //此处为空实现                                                                      //—— ④
        init();                                                                                                        //—— ⑤
        setListener();                                                                                                 //—— ⑥
    }

    /**
     * Views come from ButterKnife.bind, so this hook has nothing to do.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {                                         //—— ⑥
        // Only rent-out mode builds photoAdapter, so mode 1 adds no listener; calling
        // setPhotoItemClickListener there would reach a null adapter.
        switch (tagFrom) {
            case 0:
                setPhotoItemClickListener();
                break;
            case 1:
                break;
        }
    }

    /**
     * RecyclerView 添加子项的点击监听事件
     */
    private void setPhotoItemClickListener() {
        photoAdapter.setOnItemClickListener(new CreateHousePhotoRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The tile holding the "add" sentinel opens the camera/album chooser, which
                // reports back through messageHandler with what 4 or 5. Any other tile opens the
                // image pager at that list index in edit mode.
                if ("add".equals(ImageUtils.selectedPhotoPaths.get(position))) {                                                 //—— 如果添加图片
                    selectPhotoDialog = new SelectPhotoDialog(activity, R.style.CommonDialogStyle, messageHandler);  //—— 显示选择图片的对话框
                    selectPhotoDialog.showDialogNow(true);
                } else {                                                                                               //—— 浏览图片
                    Intent intent = new Intent(activity, ImageViewPagerActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void init() {                                                   //—— ⑤
        // Both mode-specific setups end in initCommonViews; an unknown mode sets up no views.
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        switch (tagFrom) {
            case 0:
                setupRentOutViews();
                break;
            case 1:
                setupRentInViews();
                break;
        }
    }

    /**
     * 【出租】
     */
    private void setupRentOutViews() {
        mTitleTextView.setText(R.string.ct_house_releaseSaleOut_text);                                          //—— 标题

        /** 照片墙*/
        ImageUtils.selectedPhotoPaths.add("add");                                                                              //—— "add"在ImageUtils里
        // Four columns, because the wall holds at most four tiles (photos plus the add tile), so
        // it stays on one row.
        GridLayoutManager photoLayoutManager = new GridLayoutManager(activity, 4);                       //—— GridLayoutManager
        idRecyclePhoto.setLayoutManager(photoLayoutManager);
        idRecyclePhoto.setItemAnimator(new DefaultItemAnimator());
        photoAdapter = new CreateHousePhotoRecyclerAdapter(activity, ImageUtils.selectedPhotoPaths);
        idRecyclePhoto.setAdapter(photoAdapter);

        /** 租住方式*/
        final GridLayoutManager rentMethodLayoutManager = new GridLayoutManager(activity, 2);                                  //—— GridLayoutManager
        idRecycleRentMethod.setLayoutManager(rentMethodLayoutManager);
        idRecycleRentMethod.setItemAnimator(new DefaultItemAnimator());
        String[] rentMethodArray = getResources().getStringArray(R.array.ct_house_rentMethod);
        // The items are the entries of the string array. On submit, getClickPositionValue returns
        // the chosen one as rentMethod.
        rentMethodAdapter = new RentMethodRecyclerAdapter(activity, Arrays.asList(rentMethodArray));
        idRecycleRentMethod.setAdapter(rentMethodAdapter);

        /** 配套*/
        final GridLayoutManager facilitiesLayoutManager = new GridLayoutManager(activity, 3);                                  //—— GridLayoutManager
        idRecycleFacilities.setLayoutManager(facilitiesLayoutManager);
        idRecycleFacilities.setItemAnimator(new DefaultItemAnimator());
        String[] facilitiesArray = getResources().getStringArray(R.array.ct_house_facilities);
        // Facilities allow several choices; on commit, onClick joins getSelectedItemsValue into a
        // comma-separated string.
        facilitiesAdapter = new FacilitiesRecyclerAdapter(activity, Arrays.asList(facilitiesArray));
        idRecycleFacilities.setAdapter(facilitiesAdapter);

        initCommonViews();
    }

    /**
     * 【求租】
     */
    private void setupRentInViews() {
        // Rent-in mode builds no photo wall and no rent-method grid, so photoAdapter and
        // rentMethodAdapter stay null in this mode.
        mTitleTextView.setText(R.string.ct_house_releaseBuyIn_text);                             //—— 标题

        /** 配套*/
        final GridLayoutManager facilitiesLayoutManager = new GridLayoutManager(activity, 3);                                  //—— GridLayoutManager
        idRecycleFacilities.setLayoutManager(facilitiesLayoutManager);
        idRecycleFacilities.setItemAnimator(new DefaultItemAnimator());
        String[] facilitiesArray = getResources().getStringArray(R.array.ct_house_facilities);
        facilitiesAdapter = new FacilitiesRecyclerAdapter(activity, Arrays.asList(facilitiesArray));
        idRecycleFacilities.setAdapter(facilitiesAdapter);

        initCommonViews();
    }

    /**
     * 需要初始化的视图控件
     */
    private void initCommonViews() {
        // Tag false marks each picker-backed TextView as not yet chosen, so getSelectedText
        // returns null for it even though the view shows text. Each selection callback flips the
        // tag to true. Without these tags, the Boolean cast in getSelectedText would meet a null
        // tag.
        idTvArea.setTag(false);
        idTvHouseType.setTag(false);
        idTvHouseFloor.setTag(false);
        idTvOrientation.setTag(false);
        idTvDecoration.setTag(false);
        idTvPayMethod.setTag(false);

        /** 区域*/
        areaDialog = new WheelViewDialog(activity,
                R.style.CommonDialogStyle,
                38,
                messageHandler,
                new ArrayWheelAdapter(new String[]{""}),
                new ArrayWheelAdapter(new String[]{""}),
                new ArrayWheelAdapter(new String[]{""})
        );

        /** 户型*/
        initPvOptions();

        /** 楼层*/
        for (int i = -3; i < 99; i++) {
            floorNumbers.add(i);
        }

        floorDialog = new WheelFloorDialog(activity, R.style.CommonDialogStyle,
                new com.bigkoo.pickerview.adapter.ArrayWheelAdapter(floorNumbers),
                new com.bigkoo.pickerview.adapter.ArrayWheelAdapter(floorNumbers)
        );

        floorDialog.setOptionsSelectListener(new WheelFloorDialog.OnOptionsSelectListener() {
            @Override
            public void OnClickOptionsSelectListener(int position1, int position2) {
                // Positions map back through floorNumbers. Position1 5 and position2 20 give floor
                // 2 of 17 and the text 第2层,共17层. Swapped, they give 17 over 2, which only shows
                // the rejection toast and leaves the tag unchanged.
                int floor = floorNumbers.get(position1);
                int totalFloor = floorNumbers.get(position2);
                if (floor > totalFloor) {
                    ToastUtils.showOnceToast(activity, R.string.ct_house_totalFloorSmaller_text);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("第").append(floor).append("层").append(",").append("共").append(totalFloor).append("层");
                    idTvHouseFloor.setText(sb.toString());
                    idTvHouseFloor.setTag(true);
                }
            }
        });

        /** 单条数据*/
        initSingleOptions();
    }

    /**
     * Builds the three-wheel type picker. The callback formats the positions as digit-label pairs,
     * so 3,2,1 becomes "3"+labels[0]+"2"+labels[1]+"1"+labels[2]. It refuses 0,0,0 with a toast,
     * so the tag stays false.
     */
    public void initPvOptions() {
        // The listener below captures labels, so it must stay effectively final, and the array
        // needs at least three entries.
        String[] labels = getResources().getStringArray(R.array.ct_houseTypeLabels);//—— 室，厅，卫
        // Appends rather than resets, so each list holds ten digits only while this runs once per
        // activity.
        for (int i = 0; i < 10; i++) {
            houseTypeOptions1.add("" + i);
            houseTypeOptions2.add("" + i);
            houseTypeOptions3.add("" + i);
        }
        houseTypePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                StringBuilder sb = new StringBuilder();
                String houseTxt = sb.append(options1).append(labels[0]).append(option2).append(labels[1]).append(options3).append(labels[2]).toString();
                if (options1 == 0 && option2 == 0 && options3 == 0) {
                    ToastUtils.showOnceToast(activity, R.string.ct_house_houseType_AllZero_text);
                } else {
                    idTvHouseType.setText(houseTxt);
                    idTvHouseType.setTag(true);
                }
            }
        })
                .setContentTextSize(20).setDividerColor(ContextCompat.getColor(activity, R.color.gray)).setSelectOptions(0)
                .setBgColor(0xFFFFFFFF).setTitleBgColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color)).setTitleColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color))
                .setCancelColor(0xFFFFFFFF).setSubmitColor(0xFFFFFFFF).setTextColorCenter(ContextCompat.getColor(activity, R.color.blue_title_bar_color))
                .setBackgroundId(0x66000000).setCyclic(false, false, false)
                .setLabels(labels[0], labels[1], labels[2])
                .build();

        // setNPicker makes the three wheels independent, so any combination of the ten digits can
        // be picked.
        houseTypePicker.setNPicker(houseTypeOptions1, houseTypeOptions2, houseTypeOptions3);
    }

    /**
     * One picker serves orientation, decoration and pay method, and pickerType decides which
     * resource array and TextView the chosen index goes to. The callback reloads the array instead
     * of reading singleOptionItems, so both must come from the same resource for the index to
     * match.
     */
    public void initSingleOptions() {
        singlePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String[] options;
                switch (pickerType) {
                    case 0:
                        options = getResources().getStringArray(R.array.ct_house_orientation);
                        idTvOrientation.setText(options[options1]);
                        idTvOrientation.setTag(true);
                        break;
                    case 1:
                        options = getResources().getStringArray(R.array.ct_house_decoration);
                        idTvDecoration.setText(options[options1]);
                        idTvDecoration.setTag(true);
                        break;
                    case 2:
                        options = getResources().getStringArray(R.array.ct_house_payMethod);
                        idTvPayMethod.setText(options[options1]);
                        idTvPayMethod.setTag(true);
                        break;
                }

            }
        })
                .setContentTextSize(20).setDividerColor(ContextCompat.getColor(activity, R.color.gray)).setSelectOptions(0)
                .setBgColor(0xFFFFFFFF).setTitleBgColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color)).setTitleColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color))
                .setCancelColor(0xFFFFFFFF).setSubmitColor(0xFFFFFFFF).setTextColorCenter(ContextCompat.getColor(activity, R.color.blue_title_bar_color))
                .setBackgroundId(0x66000000).build();

        // The list is still empty here; loadSingleOptionItems fills it before each show.
        singlePicker.setPicker(singleOptionItems);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {     //—— 保存相关数据
        super.onSaveInstanceState(outState);
        outState.putString("filePath", photoPath);
        LogUtils.d("CreateRentHouseOrderActivity", "onSaveInstanceState------------------");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {        //—— 恢复数据
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only in rent-out mode and only when no path is set yet, then recreates photoUri
        // with Uri.fromFile for request 6 in onActivityResult to use.
        if (tagFrom == 0 && StringUtils.isBlank(photoPath)) {
            photoPath = savedInstanceState.getString("filePath");
            if (photoPath != null) {
                photoUri = Uri.fromFile(new File(photoPath));
            }
        }
        LogUtils.d("CreateRentHouseOrderActivity", "onRestoreInstanceState-----------------");
    }

    /**
     * Dialogs are cancelled and pending handler messages dropped so that nothing reaches this
     * activity after it is destroyed. The static path list and thumbnail map are cleared because
     * they outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (areaDialog != null) {
            areaDialog.cancel();
            areaDialog = null;
        }

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (floorDialog != null) {
            floorDialog.cancel();
            floorDialog = null;
        }

        if (selectPhotoDialog != null) {
            selectPhotoDialog.cancel();
            selectPhotoDialog = null;
        }
        ImageUtils.selectedPhotoPaths.clear();                  //—— 清空图片Uri
        ImageUtils.thumbnails.clear();                   //—— 清空图片对象
        super.onDestroy();
    }

    @OnClick({R.id.id_tv_area,
            R.id.id_tv_houseType,
            R.id.id_tv_houseFloor,
            R.id.id_tv_commit_now,
            R.id.id_tv_orientation,
            R.id.id_tv_decoration,
            R.id.id_tv_PayMethod,
            R.id.id_tv_identityPerson,
            R.id.id_tv_identityAgent})
    @Override
    public void onClick(View v) {
        // A time-based guard on top of the binder's debouncing; a click judged too fast is ignored
        // entirely.
        if (!CtUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.id_tv_area:
                    // The helper is rebuilt on every click, after the dialog is shown, around the
                    // dialog's three wheels. Case 38 of messageHandler later reads the final names
                    // from it.
                    areaDialog.showDialogNow(true);
                    areaUtil = new ProvinceCityAreaUtil2(activity, areaDialog.getLeft_wv(), areaDialog.getCenter_wv(), areaDialog.getRight_wv());
                    break;
                case R.id.id_tv_houseType:
                    houseTypePicker.show();
                    break;
                case R.id.id_tv_houseFloor:
                    floorDialog.showDialogNow(true);
                    break;
                case R.id.id_tv_commit_now:

                    /** 基本属性*/
                    String houseName = getTrimmedText(idEditHouseName);
                    String region = getSelectedText(idTvArea);
                    String totalPrice = getTrimmedText(idEditTotalPrice);
                    String area = getTrimmedText(idEditSm);
                    String houseType = getSelectedText(idTvHouseType);
                    String houseFloor = getSelectedText(idTvHouseFloor);
                    String houseTitle = getTrimmedText(idEditHouseTitle);
                    String houseDescription = getTrimmedText(idEditHouseDescription);
                    String realName = getTrimmedText(idEditContact);
                    String phone = getTrimmedText(idEditContactPhone);
                    String orientation = getSelectedText(idTvOrientation);
                    String decoration = getSelectedText(idTvDecoration);

                    /** 支付方式，租住方式，配套等级*/
                    String payMethod = getSelectedText(idTvPayMethod);
                    // Stays null when nothing is ticked. Otherwise the items are joined with
                    // commas and the trailing comma is cut, so A and B give "A,B," and then "A,B".
                    String facilities = null;
                    List<String> selectedFacilities = facilitiesAdapter.getSelectedItemsValue();
                    if (selectedFacilities.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (String facility : selectedFacilities) {
                            sb.append(facility).append(",");
                        }
                        facilities = sb.substring(0, sb.length() - 1);
                    }

                    switch (tagFrom) {
                        case 0:
                            String rentMethod = rentMethodAdapter.getClickPositionValue();
                            // Rent-out needs exactly four photos. While fewer are chosen, the
                            // "add" tile is still in the list; PhotoProcessTask removes it only
                            // when the fourth photo arrives.
                            if (ImageUtils.selectedPhotoPaths.contains("add") || ImageUtils.selectedPhotoPaths.size() != 4) {
                                ToastUtils.showOnceToast(activity, R.string.ct_house_photo_no_enough_text);
                            } else {
                                submitRentOutHouse(rentMethod,
                                        houseName, region, totalPrice, payMethod, area, houseType, houseFloor,
                                        orientation, decoration, facilities, houseTitle, houseDescription, realName, phone);
                            }
                            break;
                        case 1:
                            // Rent-in does not pass house name, floor, orientation, decoration or
                            // pay method; submitRentInHouse sends empty strings in their place.
                            submitRentInHouse(region, totalPrice, area, houseType, facilities, houseTitle, houseDescription, realName, phone);
                            break;
                    }
                    break;
                case R.id.id_tv_orientation:
                    // pickerType must be set before loadSingleOptionItems and before the selection
                    // callback runs, since both switch on it.
                    pickerType = 0;
                    loadSingleOptionItems();
                    singlePicker.show();
                    break;
                case R.id.id_tv_decoration:
                    pickerType = 1;
                    loadSingleOptionItems();
                    singlePicker.show();
                    break;
                case R.id.id_tv_PayMethod:
                    pickerType = 2;
                    loadSingleOptionItems();
                    singlePicker.show();
                    break;
                case R.id.id_tv_identityPerson:
                    // Restyles both identity buttons as a pair so exactly one looks pressed;
                    // contactIdentity keeps the choice for both submit paths.
                    contactIdentity = "0";
                    idTvIdentityPerson.setTextColor(ContextCompat.getColor(activity, R.color.ct_white));
                    idTvIdentityPerson.setBackgroundResource(R.drawable.ct_bg_identity_person_left_shape_press);
                    idTvIdentityAgent.setTextColor(ContextCompat.getColor(activity, R.color.ct_black));
                    idTvIdentityAgent.setBackgroundResource(R.drawable.ct_bg_identity_agent_right_shape_normal);
                    break;
                case R.id.id_tv_identityAgent:
                    contactIdentity = "1";
                    idTvIdentityPerson.setTextColor(ContextCompat.getColor(activity, R.color.ct_black));
                    idTvIdentityPerson.setBackgroundResource(R.drawable.ct_bg_identity_person_left_shape_normal);
                    idTvIdentityAgent.setTextColor(ContextCompat.getColor(activity, R.color.ct_white));
                    idTvIdentityAgent.setBackgroundResource(R.drawable.ct_bg_identity_agent_right_shape_press);
                    break;
            }
        }
    }

    /**
     * 求租：校验填写的内容后提交
     *
     * @param region
     * @param price
     * @param area
     * @param houseType
     * @param facilities
     * @param houseTitle
     * @param houseDescription
     * @param realName
     * @param phone
     */
    private void submitRentInHouse(String region, String price, String area, String houseType, String facilities,
                                   String houseTitle, String houseDescription, String realName, String phone) {
        // This order must match the ct_houseToastValueArray_rentIn resource, because
        // showInvalidFieldToast uses the index of the first blank value. For example, a blank
        // houseType is index 3 and shows the fourth hint. Only the first blank field is reported.
        String[] values = {region, price, area, houseType, houseTitle, houseDescription, realName, phone};
        for (int i = 0; i < values.length; i++) {
            if (StringUtils.isBlank(values[i])) {
                showInvalidFieldToast(i);
                return;
            }
        }
        // The value read from this preference key is sent as the code form field.
        String phoneID = PreferencesUtils.getString(activity, "jkey_phone_imei");
        // Arguments are positional and reach uploadHousePosting by index, so their order must
        // follow submitHousePosting's parameter list. Fields this mode does not collect go out as
        // empty strings.
        submitHousePosting(houseTitle,
                houseDescription,
                realName,
                phone,
                contactIdentity,                                                                       //—— 0 --> 个人; 1 --> 经纪人
                "2",                                                     //—— 0 --> 出租 2 --> 求租
                phoneID,
                region,                                                                                //—— 区域
                "",                                                                                    //——小区
                price,                                                            //—— 价格
                area,                                                             //—— 面积
                "",                                                                                    //—— 楼层
                "",                                                                                    //—— 朝向
                "",                                                                                    //—— 装修
                "",                                                                                    //—— 房龄
                houseType,                                                        //—— 户型
                "",                                                                                    //—— 租金支付方式
                "",                                                                                    //—— 租住方式
                facilities);                                                                           //—— 配套
    }


    /**
     * 出租：校验填写的内容后提交
     *
     * @param rentMethod
     * @param houseName
     * @param region
     * @param price
     * @param payMethod
     * @param area
     * @param houseType
     * @param houseFloor
     * @param orientation
     * @param decoration
     * @param facilities
     * @param houseTitle
     * @param houseDescription
     * @param realName
     * @param phone
     */
    private void submitRentOutHouse(String rentMethod, String houseName,
                                    String region, String price, String payMethod, String area, String houseType,
                                    String houseFloor, String orientation, String decoration, String facilities,
                                    String houseTitle, String houseDescription, String realName, String phone) {

        // Thirteen required values, whose order must match ct_houseToastValueArray_rentOut; a
        // blank houseFloor at index 6 shows the seventh hint. rentMethod and facilities are not
        // checked here.
        String[] values = {houseName, region, price, payMethod, area, houseType, houseFloor,
                orientation, decoration, houseTitle, houseDescription, realName, phone};
        for (int i = 0; i < values.length; i++) {
            if (StringUtils.isBlank(values[i])) {
                showInvalidFieldToast(i);
                return;
            }
        }
        String phoneID = PreferencesUtils.getString(activity, "jkey_phone_imei");
        submitHousePosting(houseTitle,
                houseDescription,
                realName,
                phone,
                contactIdentity,                                                                       //—— 0 --> 个人; 1 --> 经纪人
                "0",                                                     //—— 0 --> 出租 2 --> 求租
                phoneID,
                region,                                                                                //—— 区域
                houseName,                                                                             //——小区
                price,                                                            //—— 价格
                area,                                                             //—— 面积
                houseFloor,                                                                            //—— 楼层
                orientation,                                                                           //—— 朝向
                decoration,                                                                            //—— 装修
                "",                                                                                    //—— 房龄
                houseType,                                                        //—— 户型
                payMethod,                                                                             //—— 租金支付方式
                rentMethod,                                                                            //—— 租住方式
                facilities);                                                                           //—— 配套
    }

    /**
     * 加载单条数据选项
     */
    private void loadSingleOptionItems() {
        // Starts empty, so an unknown pickerType empties the list instead of leaving the previous
        // options.
        String options[] = new String[0];
        switch (pickerType) {
            case 0:
                options = getResources().getStringArray(R.array.ct_house_orientation);
                break;
            case 1:
                options = getResources().getStringArray(R.array.ct_house_decoration);
                break;
            case 2:
                options = getResources().getStringArray(R.array.ct_house_payMethod);
                break;
        }
        // Clears and refills in place because singlePicker was given this exact list in
        // initSingleOptions.
        singleOptionItems.clear();
        singleOptionItems.addAll(Arrays.asList(options));
    }

    /**
     * 填写的内容不合法：提示信息
     *
     * @param which
     */
    private void showInvalidFieldToast(int which) {
        // Chooses the hint array for the current mode; which is the index of the first blank entry
        // in the caller's values array.
        String[] toastHints = new String[0];
        switch (tagFrom) {
            case 0:
                toastHints = getResources().getStringArray(R.array.ct_houseToastValueArray_rentOut);
                break;
            case 1:
                toastHints = getResources().getStringArray(R.array.ct_houseToastValueArray_rentIn);
                break;
        }
        ToastUtils.showShortToast(activity, toastHints[which]);
    }

    /**
     * 获取选择文本
     *
     * @param tv
     * @return
     */
    private String getSelectedText(TextView tv) {
        // Reads the Boolean tag set by initCommonViews and the pick callbacks. True returns the
        // trimmed text; false returns null, so the submit checks see no value.
        return (boolean) tv.getTag() ? getTrimmedText(tv) : null;
    }

    /**
     * As a field initializer it exists before onCreate passes it to the dialogs. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:                                                                          //—— 拍照
                    // Each entry overwrites both fields, so with several entries the last one
                    // iterated is kept. An empty map leaves the previous photo's uri and path in
                    // place.
                    Map<Uri, String> map = CtUtil.openCarema(activity);
                    if (map.size() > 0) {
                        for (Map.Entry<Uri, String> entry : map.entrySet()) {
                            photoUri = entry.getKey();
                            photoPath = entry.getValue();
                        }
                    }
                    break;
                case 5:                                                                          //—— 相册
                    CtUtil.openPhoto(activity);
                    break;
                case 38:                                        //—— 选择完城市
                    StringBuilder sb = new StringBuilder();
                    // Joins province, city and area with commas, so names P, C and A give "P,C,A".
                    // It then marks the field as chosen.
                    String cityPlate = sb.append(areaUtil.getmCurrentProviceName()).append(",")
                            .append(areaUtil.getmCurrentCityName()).append(",")
                            .append(areaUtil.getCurrentAreaName()).toString();
                    idTvArea.setText(cityPlate);
                    idTvArea.setTag(true);
                    break;
            }
            return false;
        }
    });

    /**
     * 获取去除空格后的文本内容
     *
     * @param tv
     * @return
     */
    private String getTrimmedText(TextView tv) {
        return tv.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    //—— ⑨
        // Request 6 is the camera result and 7 the album result; 8 only logs.
        switch (requestCode) {
            case 6:
                if (resultCode == RESULT_OK) {
                    LogUtils.d("CreateRentHouseOrderActivity", "CAREMA_REQUESTCODE");
                    LogUtils.d("CreateRentHouseOrderActivity", "currentImageUri========" + photoUri);
                    LogUtils.d("CreateRentHouseOrderActivity", "currentPhotoPath=======" + photoUri.getPath());
                    // The camera case relies on photoUri and photoPath set by handler message 4
                    // before the camera opened. PhotoProcessTask reads photoPath.
                    new PhotoProcessTask().execute(new String[0]);                                                                 //—— 处理相机拍摄的图片
                }
                break;
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    LogUtils.d("CreateRentHouseOrderActivity", "PHOTO_REQUESTCODE");
                    // The content URI is resolved to a file path through the MediaStore DATA
                    // column. CtUtil.saveFileToSD then writes a copy, and its returned path
                    // replaces photoPath.
                    photoUri = data.getData();
                    LogUtils.d("CreateRentHouseOrderActivity", "currentImageUri========before===" + data.getData());
                    LogUtils.d("CreateRentHouseOrderActivity", "currentPhotoPath=======before===" + photoUri.getPath());
                    Cursor cursor = null;
                    try {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(photoUri, proj, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            photoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                            LogUtils.d("CreateRentHouseOrderActivity", "currentPhotoPath=======写入文件前===" + photoPath);
                            File f = new File(photoPath);
                            photoPath = CtUtil.saveFileToSD(activity, f, 10);
                            LogUtils.d("CreateRentHouseOrderActivity", "currentPhotoPath=======写入文件===" + photoPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // If the lookup found nothing or threw, photoPath keeps its earlier value; the
                    // task runs only when that value is non-blank.
                    if (!StringUtils.isBlank(photoPath)) {
                        new PhotoProcessTask().execute(new String[0]);                                                             //—— 处理相册选择的图片
                    }
                }
                break;
            case 8:
                if (resultCode == RESULT_OK) {
                    LogUtils.d("CreateRentHouseOrderActivity", "CROP_REQUESTCODE");
                }
                break;
        }
    }

    /**
     * 填写基本信息完毕：提交房源信息
     */
    private void submitHousePosting(String title, String description, String contact, String contactPhone,
                                    String contactIdentity, String categories, String code, String part, String detailedAddress,
                                    String price, String area, String floor, String orientation, String decoration, String age,
                                    String type, String rentPaymentMethod, String rentalMode, String supportingFacilities) {
        // net_mode 0 is treated as no connection: a toast is shown and any progress dialog
        // dismissed without uploading.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            loadProgressDialog("正在提交");
            // Nineteen strings in parameter order; uploadHousePosting reads them by index 0
            // through 18.
            new HouseUploadTask().execute(new String[]{title, description,
                    contact,
                    contactPhone,
                    contactIdentity,
                    categories,
                    code,
                    part,
                    detailedAddress,
                    price,
                    area,
                    floor,
                    orientation,
                    decoration,
                    age,
                    type,
                    rentPaymentMethod,
                    rentalMode,
                    supportingFacilities});
        }
    }

    /**
     * 处理完相机和图片的数据：压缩照片
     */
    private class PhotoProcessTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return processPhotos((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onPhotosProcessed((String) o);
        }

        /**
         * Runs on the main thread before the background step. Traces: ["add"] becomes [p1,"add"];
         * [p1,p2,"add"] becomes [p1,p2,p3,"add"]; [p1,p2,p3,"add"] becomes [p1,p2,p3,p4,"add"] and
         * then loses "add". The wall therefore tops out at four photos with no add tile.
         */
        @Override
        protected void onPreExecute() {                                                                                  //—— 照片墙的列表只在主线程里改
            if (ImageUtils.selectedPhotoPaths.size() == 1 && "add".equals(ImageUtils.selectedPhotoPaths.get(0))) {                                             //—— 列表中只有“add”：在最前面添加绝对路径
                ImageUtils.selectedPhotoPaths.add(0, photoPath);
            } else if (ImageUtils.selectedPhotoPaths.size() == 4) {                                                                                     //—— 列表有4项：在最后一项前添加绝对路径，再删掉“add”
                ImageUtils.selectedPhotoPaths.add(ImageUtils.selectedPhotoPaths.size() - 1, photoPath);
                ImageUtils.selectedPhotoPaths.remove("add");
            } else {                                                                                                    //—— 在最后一项“add”之前添加绝对路径
                ImageUtils.selectedPhotoPaths.add(ImageUtils.selectedPhotoPaths.size() - 1, photoPath);
            }
        }

        /**
         * Works on a copy without "add", then rebuilds the whole thumbnail map, so every photo is
         * rescaled each time one is added. A path whose bitmap comes back null gets no entry. The
         * method returns null, so onPhotosProcessed receives null.
         */
        protected String processPhotos(String... params) {
            List<String> photoPaths = new ArrayList<>();
            photoPaths.clear();
            photoPaths.addAll(ImageUtils.selectedPhotoPaths);
            photoPaths.remove("add");
            ImageUtils.thumbnails.clear();
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                Bitmap bmp = ImageUtils.getImageUtilsInstance().revitionImageSize(path);
                if (bmp != null) {
                    ImageUtils.thumbnails.put(path, bmp);
                }
            }
            return null;
        }

        protected void onPhotosProcessed(String o) {
            // Back on the main thread, redraws the wall from the already updated path list and the
            // rebuilt thumbnails.
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传图片和基本数据异步线程
     */
    private class HouseUploadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return uploadHousePosting((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUploadResponse((String) o);
        }

        /**
         * 上传图片和基本数据
         *
         * @param params
         * @return
         */
        protected String uploadHousePosting(String... params) {
            String result = "";
            try {
                // Drops the "add" tile from the shared list so that only photo paths are sent.
                ImageUtils.selectedPhotoPaths.remove("add");                                     //—— 图片列表删除"add"项
                String sendUrl = "https://203.0.113.10:8080/app/addHousePosting.action";        //—— 发送请求的服务器地址
                Map<String, String> param = new HashMap<>();                                                     //—— 发送的基本参数
                // Each params index n is the nth parameter of submitHousePosting; for example,
                // params[5] carries categories, "0" for rent-out or "2" for rent-in.
                param.put("async", "y");
                param.put("bid", "11");
                param.put("title", params[0]);
                param.put("description", params[1]);
                param.put("contact", params[2]);
                param.put("contactPhone", params[3]);
                param.put("contactIdentity", params[4]);
                param.put("categories", params[5]);

                param.put("code", params[6]);
                param.put("part", params[7]);
                param.put("detailedAddress", params[8]);

                param.put("price", params[9]);
                param.put("area", params[10]);

                param.put("floor", params[11]);
                param.put("orientation", params[12]);
                param.put("decoration", params[13]);
                param.put("age", params[14]);

                param.put("type", params[15]);
                param.put("rentPaymentMethod", params[16]);
                param.put("rentalMode", params[17]);
                param.put("supportingFacilities", params[18]);

                LogUtils.d("CreateRentHouseOrderActivity", "提交的参数===" + param.toString());
                // Sends the form map together with the photo path list under the key filePhotos.
                // Any exception leaves result as the empty string.
                result = HttpClientUpload.uploadFile(sendUrl,                                                           //—— 服务端接口
                        ImageUtils.selectedPhotoPaths,                                               //—— 额外的图片路径列表
                        param,                                                                  //—— 基本参数值
                        "filePhotos");                                                          //—— 图片服务端接收key
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("CreateRentHouseOrderActivity", "异常1======图片上传失败");
            }
            return result;
        }

        /**
         * 结果处理
         *
         * @param result
         */
        protected void handleUploadResponse(String result) {
            LogUtils.d("CreateRentHouseOrderActivity", "RESPONSE---------" + result);
            JSONObject json = null;                         //—— 解析json
            // An unparsable reply, including the empty string from a failed upload, keeps
            // resultCode equal to the raw text. That matches neither "1" nor "0", so it ends in
            // the busy toast.
            String resultCode = result;                    //—— 解析失败时保留原始响应
            try {
                json = new JSONObject(result);
                resultCode = json.getString("code");// resultCode: 0 --> error, 1 --> ok
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("CreateRentHouseOrderActivity", "异常2======解析");
            }
            if ("1".equals(resultCode)) {                                          //—— 上传图片和基本数据成功

                dismissProgressDialog();

                // In rent-out mode the shared list and thumbnails are reset to a lone "add" tile,
                // so the wall shows empty again.
                switch (tagFrom) {
                    case 0:
                        ImageUtils.selectedPhotoPaths.clear();                  //—— 清空图片Uri
                        ImageUtils.thumbnails.clear();                   //—— 清空图片对象
                        ImageUtils.selectedPhotoPaths.add("add");
                        photoAdapter.notifyDataSetChanged();
                        break;
                    case 1:

                        break;
                }
                CtUtil.showYesNoDialog(activity, null, "提交成功", null, "好的", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the success dialog finishes the screen through
                                // ActivityCollector, then closes the dialog.
                                ActivityCollector.getInstance().finishActivity();
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        });
            } else if ("0".equals(resultCode)) {                                  //—— 上传图片和基本数据失败
                dismissProgressDialog();
                ToastUtils.showShortToast(activity, "提交失败");
            } else {                                                              //—— 服务器繁忙
                dismissProgressDialog();
                ToastUtils.showOnceToast(activity, R.string.ct_service_is_busy);
            }
        }
    }
}
