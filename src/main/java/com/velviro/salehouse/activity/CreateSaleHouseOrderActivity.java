/*
 * Runs one form screen for posting a house, either for sale or as a wanted-to-buy listing, chosen
 * by the TagFrom extra. onCreate picks the layout, binds views, then builds the pickers and, for a
 * sale, a four-column photo grid over the static ImageUtils.selectedPhotoPaths list. Picker
 * results land in text views whose Boolean tag marks them as chosen; camera and gallery results
 * pass through onActivityResult and LoadPhotosTask into that list. The commit click gathers every
 * field, checks blanks in a fixed order, converts the price and hands an ordered string array to
 * UploadHouseTask, whose response code decides whether the form resets.
 */
package com.velviro.salehouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * Implements View.OnClickListener so a single onClick serves every clickable view; each branch
 * there keys off the view id.
 */
public class CreateSaleHouseOrderActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "CreateSaleHouseOrderActivity";

	/**
	 * Each bound field is set by ButterKnife.bind in onCreate and is null before then; the ids
	 * must exist in whichever layout TagFrom picked.
	 */
	@Bind(R.id.id_recycle_photo)
	RecyclerView idRecyclePhoto;
	@Bind(R.id.id_edit_houseName)
	EditText idEditHouseName;
	@Bind(R.id.id_tv_area)
	TextView idTvArea;
	@Bind(R.id.id_edit_total_price)
	EditText idEditTotalPrice;
	@Bind(R.id.id_edit_sm)
	EditText idEditSm;
	@Bind(R.id.id_tv_houseType)
	TextView idTvHouseType;
	@Bind(R.id.id_ll_floorAll)
	LinearLayout idLlFloorAll;
	@Bind(R.id.id_tv_houseFloor)
	TextView idTvHouseFloor;
	@Bind(R.id.id_edit_houseTitle)
	EditText idEditHouseTitle;
	@Bind(R.id.id_edit_houseDescription)
	EditText idEditHouseDescription;
	@Bind(R.id.id_edit_contact)
	EditText idEditContact;
	@Bind(R.id.id_edit_contactPhone)
	EditText idEditContactPhone;
	@Bind(R.id.id_tv_commit_now)
	TextView idTvCommitNow;
	@Bind(R.id.id_tv_orientation)
	TextView idTvOrientation;
	@Bind(R.id.id_tv_decoration)
	TextView idTvDecoration;
	@Bind(R.id.id_edit_age)
	EditText idEditAge;
	@Bind(R.id.id_tv_identityPerson)
	TextView idTvIdentityPerson;
	@Bind(R.id.id_tv_identityAgent)
	TextView idTvIdentityAgent;
	@Bind(R.id.id_ll_photoAll)
	LinearLayout idLlPhotoAll;
	@Bind(R.id.id_ll_decorationAll)
	LinearLayout idLlDecorationAll;
	@Bind(R.id.id_ll_ageHouseAll)
	LinearLayout idLlAgeHouseAll;
	@Bind(R.id.id_tv_totalPrice_hint)
	TextView idTvTotalPriceHint;
	@Bind(R.id.id_tv_description_hint)
	TextView idTvDescriptionHint;
	@Bind(R.id.id_ll_titleAll)
	LinearLayout idLlTitleAll;

	private SelectPhotoDialog photoDialog;
	private OptionsPickerView singlePicker;
	/**
	 * Three lists of "0" to "9", one per wheel of the house-type picker; each entry equals its
	 * position, so the positions the picker returns can be shown as the counts.
	 */
	private ArrayList<String> houseTypeOptions1 = new ArrayList<String>(), houseTypeOptions2 = new ArrayList<String>(),
			houseTypeOptions3 = new ArrayList<String>();
	/**
	 * Item list of singlePicker, refilled by loadSingleOptions with orientation or decoration
	 * labels just before the picker is shown.
	 */
	private ArrayList<String> singleOptions = new ArrayList<String>();
	/**
	 * Floor values -3 to 98 in order, so wheel position i maps to floor i - 3; both wheels of
	 * floorDialog use this one list.
	 */
	private ArrayList<Integer> floorOptions = new ArrayList<Integer>();
	private WheelFloorDialog floorDialog;
	private ProvinceCityAreaUtil2 areaUtil;
	private WheelViewDialog areaDialog;

	private CreateHousePhotoRecyclerAdapter photoAdapter;

	/**
	 * From the TagFrom extra: 0 is the sale form, 1 the buy form, and -1 when the extra is absent,
	 * for which none of the switches on it match.
	 */
	private int tagFrom = -1;
	/**
	 * Sent as contactIdentity; "0" matches the person toggle and "1" the agent toggle set in
	 * onClick.
	 */
	private String identityType = "0";

	/**
	 * imageUri and photoPath describe the latest photo: the camera branch of the handler sets
	 * both, a gallery result overwrites them, LoadPhotosTask inserts photoPath into the list, and
	 * onSaveInstanceState keeps photoPath across a recreation.
	 */
	private Uri imageUri;
	private String photoPath;
	private CreateSaleHouseOrderActivity activity;
	/**
	 * Set by the orientation and decoration clicks before singlePicker is shown, and read by its
	 * listener to choose the resource array and the target view.
	 */
	private boolean isOrientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The switch below must set the layout before ButterKnife.bind looks up views in it; the
		// same value later steers init, setListener, the commit branch and the field-error hints.
		tagFrom = getIntent().getIntExtra("TagFrom", -1);
		switch (tagFrom) {
		case 0: {
			setContentView(R.layout.ct_activity_create_sale_house);
			break;
		}
		case 1: {
			setContentView(R.layout.ct_activity_create_buy_house);
			break;
		}
		}

		activity = this;
		ButterKnife.bind(this);

		initTitleNavBar();

		findViewById();

		// init must run before setListener: for the sale form it creates photoAdapter, which
		// setPhotoClickListener then uses.
		init();

		setListener();
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
		// Only the sale form has a photo grid, so the buy form adds no listener here.
		switch (tagFrom) {
		case 0: {
			setPhotoClickListener();
			break;
		}
		}
	}

	private void setPhotoClickListener() {
		photoAdapter.setOnItemClickListener(new CreateHousePhotoRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(int position) {
				// ImageUtils.selectedPhotoPaths is a static list that holds selected photo paths plus an "add"
				// placeholder. The grid adapter reads the same list, so a grid position maps
				// straight to an entry in selectedPhotoPaths.
				String tag = ImageUtils.selectedPhotoPaths.get(position);
				if ("add".equals(tag)) {// 点击“+”
					// A new dialog is built on each tap and replaces the field's earlier one; the
					// handler it is given acts on its choices.
					photoDialog = new SelectPhotoDialog(activity, R.style.CommonDialogStyle, handler);
					photoDialog.showDialogNow(true);
				} else {
					// Any real photo opens the pager at its position in edit mode; only the
					// position is passed, not the path.
					Intent intent = new Intent(activity, ImageViewPagerActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("isEdit", true);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void init() {
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		switch (tagFrom) {
		case 0: {
			initSaleViews();
			break;
		}
		case 1: {
			initBuyViews();
			break;
		}
		}
	}

	private void initSaleViews() {
		mTitleTextView.setText(R.string.ct_house_releaseSale_text);

		// Seeds the list with the "add" tile so the grid starts with a single cell for adding
		// photos.
		ImageUtils.selectedPhotoPaths.add("add");

		// Four columns fit the four photos the commit check requires, so a full set fills one row.
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
		idRecyclePhoto.setLayoutManager(layoutManager);
		idRecyclePhoto.setItemAnimator(new DefaultItemAnimator());
		// photoAdapter is created only here, so it stays null on the buy form, where no photo
		// dialog is ever opened.
		photoAdapter = new CreateHousePhotoRecyclerAdapter(activity, ImageUtils.selectedPhotoPaths);
		idRecyclePhoto.setAdapter(photoAdapter);

		initPickers();

	}

	private void initBuyViews() {
		mTitleTextView.setText(R.string.ct_house_releaseBuy_text);

		initPickers();

	}
	
	private void initPickers() {
		// A false tag marks a picker field as not yet chosen, so getChosenText yields null for it
		// even while the view shows its initial text; each picker sets the tag true on a valid
		// choice.
		idTvArea.setTag(false);
		idTvHouseType.setTag(false);
		idTvHouseFloor.setTag(false);
		idTvOrientation.setTag(false);
		idTvDecoration.setTag(false);
		
		// Each wheel starts with one empty entry; the ProvinceCityAreaUtil2 built when the area
		// field is tapped is handed these three wheels.
		String[] province = new String[] { "" };
		String[] city = new String[] { "" };
		String[] area = new String[] { "" };
		ArrayWheelAdapter provinceAdapter = new ArrayWheelAdapter(province);
		ArrayWheelAdapter cityAdapter = new ArrayWheelAdapter(city);
		ArrayWheelAdapter areaAdapter = new ArrayWheelAdapter(area);
		// 38 is the message code the handler's area branch handles, so the two values must stay
		// equal.
		areaDialog = new WheelViewDialog(activity, R.style.CommonDialogStyle, 38,
				handler, provinceAdapter, cityAdapter, areaAdapter);

		// 户型选择pv
		initPvOptions();
		
		// 楼层选择
		for (int i = -3; i < 99; i++) {
			// Adds 102 values, -3 through 98.
			floorOptions.add(i);
		}
		// Both wheels show the same list: the left one picks the floor and the right one the total
		// number of floors.
		floorDialog = new WheelFloorDialog(activity, R.style.CommonDialogStyle,
				new com.bigkoo.pickerview.adapter.ArrayWheelAdapter(floorOptions),
				new com.bigkoo.pickerview.adapter.ArrayWheelAdapter(floorOptions));
		floorDialog.setOptionsSelectListener(new WheelFloorDialog.OnOptionsSelectListener() {
			@Override
			public void OnClickOptionsSelectListener(int option1, int option2) {
				// Positions map back through floorOptions; for example positions 5 and 3 give
				// floor 2 of 0, which is refused with a toast, while 5 and 13 give floor 2 of 10.
				int floor = floorOptions.get(option1);
				int totalFloor = floorOptions.get(option2);
				if (floor > totalFloor) {
					ToastUtils.showOnceToast(activity, R.string.ct_house_totalFloorSmaller_text);
				} else {
					String text = "第" + floor + "层,共" + totalFloor + "层";
					idTvHouseFloor.setText(text);
					idTvHouseFloor.setTag(true);
				}
			}
		});
		
		// 房屋朝向，房屋装修pv列表
		initSingleOptions();
		
	}


	/**
	 * 房屋户型选择pv列表.
	 */
	private OptionsPickerView houseTypePicker;

	/**
	 * Builds the three-wheel house-type picker; labels must hold at least three entries, used as
	 * wheel labels and in the text written to the field.
	 */
	public void initPvOptions() {

		final String[] labels = getResources().getStringArray(R.array.ct_houseTypeLabels);

		for (int i = 0; i < 10; i++) {
			houseTypeOptions1.add("" + i);
			houseTypeOptions2.add("" + i);
			houseTypeOptions3.add("" + i);
		}

		houseTypePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置

				String text = options1 + labels[0] + option2 + labels[1] + options3 + labels[2];

				// All three at zero is refused with a toast, leaving the field and its tag
				// unchanged; otherwise positions 3, 2, 1 give "3" + labels[0] + "2" + labels[1] +
				// "1" + labels[2].
				if (options1 == 0 && option2 == 0 && options3 == 0) {
					ToastUtils.showOnceToast(activity, R.string.ct_house_houseType_AllZero_text);
				} else {
					idTvHouseType.setText(text);
					idTvHouseType.setTag(true);
				}
			}
		}).setContentTextSize(20).setDividerColor(ContextCompat.getColor(activity, R.color.gray))
				.setSelectOptions(0).setBgColor(Color.WHITE)
				.setTitleBgColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color))
				.setTitleColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color)).setCancelColor(Color.WHITE).setSubmitColor(Color.WHITE)
				.setTextColorCenter(ContextCompat.getColor(activity, R.color.blue_title_bar_color)).setBackgroundId(0x66000000) // 设置外部遮罩颜色
				.setCyclic(false, false, false).setLabels(labels[0], labels[1], labels[2]).build();

		// setNPicker takes three unlinked lists, so each wheel's list stays the same whatever the
		// others select.
		houseTypePicker.setNPicker(houseTypeOptions1, houseTypeOptions2, houseTypeOptions3);
	}
	
	/**
	 * 单列选择列表.
	 */
	
	public void initSingleOptions() {
		// One picker serves both orientation and decoration; the listener reads the picked
		// position against the resource array chosen by isOrientation, the same array
		// loadSingleOptions just loaded.
		singlePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置
				if (isOrientation) {
					String[] houseOrientationArr = getResources().getStringArray(R.array.ct_house_orientation);
					idTvOrientation.setText(houseOrientationArr[options1]);
					idTvOrientation.setTag(true);
				} else {
					String[] houseDecorationArr = getResources().getStringArray(R.array.ct_house_decoration);
					idTvDecoration.setText(houseDecorationArr[options1]);
					idTvDecoration.setTag(true);
				}
			}
		}).setContentTextSize(20).setDividerColor(ContextCompat.getColor(activity, R.color.gray))
				.setSelectOptions(0).setBgColor(Color.WHITE)
				.setTitleBgColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color))
				.setTitleColor(ContextCompat.getColor(activity, R.color.blue_title_bar_color)).setCancelColor(Color.WHITE).setSubmitColor(Color.WHITE)
				.setTextColorCenter(ContextCompat.getColor(activity, R.color.blue_title_bar_color)).setBackgroundId(0x66000000)
				.build();

		// Starts on the empty list; loadSingleOptions fills it on the first orientation or
		// decoration tap.
		singlePicker.setPicker(singleOptions);
	}

	@Override
	@OnClick({ R.id.id_tv_commit_now, R.id.id_tv_area, R.id.id_tv_houseType, R.id.id_tv_houseFloor,
			R.id.id_tv_orientation, R.id.id_tv_decoration, R.id.id_tv_identityPerson, R.id.id_tv_identityAgent })
	public void onClick(View v) {

		// A tap that CtUtil.isFastDoubleClick reports as too quick is ignored for every id,
		// including commit.
		if (CtUtil.isFastDoubleClick())
			return;

		switch (v.getId()) {
		case R.id.id_tv_area:
			// The dialog is shown first, then a fresh ProvinceCityAreaUtil2 is bound to its three
			// wheels on every tap; the handler's message 38 reads the current names from this
			// object.
			areaDialog.showDialogNow(true);
			areaUtil = new ProvinceCityAreaUtil2(activity, areaDialog.getLeft_wv(), areaDialog.getCenter_wv(),
					areaDialog.getRight_wv());// 后面的三个参数分别是滚动选择器
			break;
		case R.id.id_tv_houseType:
			houseTypePicker.show();
			break;
		case R.id.id_tv_houseFloor:
			floorDialog.showDialogNow(true);
			break;
		case R.id.id_tv_identityPerson:
			identityType = "0";
			idTvIdentityPerson.setTextColor(ContextCompat.getColor(activity, R.color.ct_white));
			idTvIdentityPerson.setBackgroundResource(R.drawable.ct_bg_identity_person_left_shape_press);
			idTvIdentityAgent.setTextColor(ContextCompat.getColor(activity, R.color.ct_black));
			idTvIdentityAgent.setBackgroundResource(R.drawable.ct_bg_identity_agent_right_shape_normal);
			break;
		case R.id.id_tv_identityAgent:
			identityType = "1";
			idTvIdentityPerson.setTextColor(ContextCompat.getColor(activity, R.color.ct_black));
			idTvIdentityPerson.setBackgroundResource(R.drawable.ct_bg_identity_person_left_shape_normal);
			idTvIdentityAgent.setTextColor(ContextCompat.getColor(activity, R.color.ct_white));
			idTvIdentityAgent.setBackgroundResource(R.drawable.ct_bg_identity_agent_right_shape_press);
			break;
		case R.id.id_tv_orientation:
			// The flag must be set before loadSingleOptions runs and before the picker's listener
			// fires, since both read it.
			isOrientation = true;
			loadSingleOptions();
			singlePicker.show();
			break;
		case R.id.id_tv_decoration:
			isOrientation = false;
			loadSingleOptions();
			singlePicker.show();
			break;
		case R.id.id_tv_commit_now:
			// Free-text fields are read trimmed; picker fields give null unless their tag shows a
			// choice was made.
			String houseName = getInputText(idEditHouseName);
			String area = getChosenText(idTvArea);
			String totalPrice = getInputText(idEditTotalPrice);
			String sm = getInputText(idEditSm);
			String houseType = getChosenText(idTvHouseType);
			String houseFloor = getChosenText(idTvHouseFloor);
			String houseTitle = getInputText(idEditHouseTitle);
			String houseDescription = getInputText(idEditHouseDescription);
			String contact = getInputText(idEditContact);
			String contactPhone = getInputText(idEditContactPhone);
			String orientation = getChosenText(idTvOrientation);
			String decoration = getChosenText(idTvDecoration);
			String age = getInputText(idEditAge);
			switch (tagFrom) {
			case 0: {
				// The sale form needs exactly four photo paths with the "add" tile gone; three
				// photos plus the tile has size four but still fails the contains check.
				if (ImageUtils.selectedPhotoPaths.contains("add") || ImageUtils.selectedPhotoPaths.size() != 4) {
					ToastUtils.showOnceToast(activity, R.string.ct_house_photo_no_enough_text);
					return;
				}
				commitSaleHouse(houseName, area, totalPrice, sm, houseType, houseFloor, orientation, decoration, age, houseTitle, houseDescription, contact, contactPhone);
				break;
			}
			case 1: {
				// The buy form sends no floor, decoration or age.
				commitBuyHouse(houseName, area, totalPrice, sm, houseType, orientation, houseTitle, houseDescription, contact, contactPhone);
				break;
			}
			}
			break;
		}
	}

	/**
	 * 买房发布信息 不带图片了
	 * val new String[]{houseName,area,total_price,sm,houseType,orientation,houseTitle,houseDescription,contact,contactPhone}
	 */
	private void commitBuyHouse(String houseName, String area, String totalPrice, String sm, String houseType,
			String orientation, String houseTitle, String houseDescription, String contact, String contactPhone) {
		// The val order is the index showFieldError uses in ct_houseToastValueArray_buy, so the
		// first blank field in this order picks the toast; reordering one needs the other.
		String[] val = new String[] { houseName, area, totalPrice, sm, houseType, orientation, houseTitle,
				houseDescription, contact, contactPhone };
		for (int i = 0; i < val.length; i++) {
			if (StringUtils.isBlank(val[i])) {
				showFieldError(i);
				return;
			}
		}
		// The price is entered in units of ten thousand.
		double price = Double.parseDouble(totalPrice);
		// Example: "1.5" gives 15000; Math.round returns a long, so no decimal point is sent.
		String totalPriceStr = String.valueOf(Math.round(price * 10000));
		// The stored device id is sent as the code field of the upload.
		String phoneID = PreferencesUtils.getString(activity, "jkey_phone_imei");
		// Category "3" marks a buy post; floor, decoration and age go as empty strings to fill
		// their slots in the sixteen-value array.
		submitHouse(houseTitle, houseDescription, contact, contactPhone, identityType, "3", phoneID, area, houseName,
				totalPriceStr, sm, "", orientation, "", "", houseType);
	}

	/**
	 * 卖房
	 * val new String[]{houseName,area,total_price,sm,houseType,floor,orientation,decoration,age,houseTitle,houseDescription,contact,contactPhone}
	 */
	private void commitSaleHouse(String houseName, String area, String totalPrice, String sm, String houseType, String floor,
			String orientation, String decoration, String age, String title, String description, String contact,
			String contactPhone) {
		// Thirteen values ordered like ct_houseToastValueArray_sale, which showFieldError indexes
		// with the position of the first blank.
		String[] val = new String[] { houseName, area, totalPrice, sm, houseType, floor, orientation, decoration, age,
				title, description, contact, contactPhone };
		for (int i = 0; i < val.length; i++) {
			if (StringUtils.isBlank(val[i])) {
				showFieldError(i);
				return;
			}
		}
		double price = Double.parseDouble(totalPrice);
		String totalPriceStr = String.valueOf(Math.round(price * 10000));
		String phoneID = PreferencesUtils.getString(activity, "jkey_phone_imei");
		// Category "1" marks a sale post; the argument order must match the param indices read in
		// uploadInBackground.
		submitHouse(title, description, contact, contactPhone, identityType, "1", phoneID, area, houseName, totalPriceStr, sm,
				floor, orientation, decoration, age, houseType);
	}

	private void loadSingleOptions() {
		String[] options = isOrientation ? 
				getResources().getStringArray(R.array.ct_house_orientation) :
				getResources().getStringArray(R.array.ct_house_decoration) ;
		// Clearing and refilling keeps the same list object that initSingleOptions passed to
		// setPicker.
		singleOptions.clear();
		singleOptions.addAll(Arrays.asList(options));
	}

	/**
	 * 字段验证错误.
	 * 
	 * @param index
	 *            数组下标
	 */
	private void showFieldError(int index) {
		// For tagFrom 0 the array needs at least 13 entries and for 1 at least 10, one per slot of
		// the matching val array.
		String[] hints = new String[] {};
		switch (tagFrom) {
		case 0: {
			hints = getResources().getStringArray(R.array.ct_houseToastValueArray_sale);
			break;
		}
		case 1: {
			hints = getResources().getStringArray(R.array.ct_houseToastValueArray_buy);
			break;
		}
		}

		ToastUtils.showShortToast(activity, hints[index]);
	}

	/**
	 * Description : 根据是否选择来判断.
	 */
	private String getChosenText(TextView tv) {
		String result = null;
		// The tag must already be a Boolean, as initPickers sets it; it stays false until a picker
		// records a choice.
		boolean isChoosed = (boolean) tv.getTag();
		if (isChoosed) {
			result = getInputText(tv);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Description : 只获取文本内容
	 * 
	 * @param et
	 *            the textView
	 * @return the inputed text
	 */
	private String getInputText(TextView et) {
		// Accepts a TextView so EditText fields and chosen TextViews share the same trimming.
		return et.getText().toString().trim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Codes 6, 7 and 8 are the camera, gallery and crop requests, as their log lines name
		// them.
		switch (requestCode) {
		case 6: {
			// For the camera, imageUri and photoPath were set by the handler, or restored by
			// onRestoreInstanceState after a recreation, so photoPath is used as it stands.
			if (resultCode == RESULT_OK) {
				LogUtils.d(TAG, "CAREMA_REQUESTCODE");
				LogUtils.d(TAG, "currentImageUri========" + imageUri);
				LogUtils.d(TAG, "currentPhotoPath=======" + imageUri.getPath());
				new LoadPhotosTask().execute();
			}
			break;
		}
		case 7: {
			if (resultCode == RESULT_OK && data != null) {
				LogUtils.d(TAG, "PHOTO_REQUESTCODE");
				// The gallery returns a Uri whose DATA column gives a file path; that file goes to
				// CtUtil.saveFileToSD and photoPath becomes the path it returns.
				imageUri = data.getData();
				LogUtils.d(TAG, "currentImageUri========before===" + data.getData());
				LogUtils.d(TAG, "currentPhotoPath=======before===" + imageUri.getPath());
				
				// 获取相册图片存储的路径
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = null;
				// The finally block closes the cursor on every path, including when query or
				// getString throws.
				try {
					cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						photoPath = cursor.getString(columnIndex);
						LogUtils.d(TAG, "currentPhotoPath=======写入文件前===" + photoPath);
						File file = new File(photoPath);
						photoPath = CtUtil.saveFileToSD(activity, file, 10);
						LogUtils.d(TAG, "currentPhotoPath=======写入文件===" + photoPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				
				// The task runs only while a non-blank path is held.
				if (!StringUtils.isBlank(photoPath))
				new LoadPhotosTask().execute();
			}
			break;
		}
		case 8: {
			if (resultCode == RESULT_OK) {
				LogUtils.d(TAG, "CROP_REQUESTCODE");
			}
			break;
		}
		}
	}

	/**
	 * Updates the shared path list on the main thread, rebuilds the thumbnail cache off it, then
	 * refreshes the grid, in AsyncTask's fixed order.
	 */
	private class LoadPhotosTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// This inserts the new path before the trailing "add" tile, on the main thread, which
			// the grid reads the list on. On the fourth photo the tile is removed, leaving exactly
			// four paths, which is the count the commit check expects.
			if (ImageUtils.selectedPhotoPaths.size() == 1 && "add".equals(ImageUtils.selectedPhotoPaths.get(0))) {
				ImageUtils.selectedPhotoPaths.add(0, photoPath);
			} else {
				if (ImageUtils.selectedPhotoPaths.size() == 4) {
					ImageUtils.selectedPhotoPaths.add(ImageUtils.selectedPhotoPaths.size() - 1, photoPath);
					ImageUtils.selectedPhotoPaths.remove("add");
				} else {
					ImageUtils.selectedPhotoPaths.add(ImageUtils.selectedPhotoPaths.size() - 1, photoPath);
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Works on a copy without the "add" tile so the loop sees only real paths.
			List<String> photoPaths = new ArrayList<String>();
			photoPaths.clear();
			photoPaths.addAll(ImageUtils.selectedPhotoPaths);
			photoPaths.remove("add");
			// Thumbnails are rebuilt for every path on each run and keyed by path; a path whose
			// bitmap comes back null gets no entry.
			ImageUtils.thumbnails.clear();
			for (int i = 0; i < photoPaths.size(); i++) {
				String path = photoPaths.get(i);
				Bitmap bitmap = ImageUtils.getImageUtilsInstance().revitionImageSize(path);
				if (bitmap != null)
					ImageUtils.thumbnails.put(path, bitmap);
			}
			// No result is produced; onPostExecute is needed only to get back to the main thread.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			refreshPhotoList(result);
		}

		private void refreshPhotoList(String result) {
			// Redraws the grid from the list as changed in onPreExecute, with thumbnails now
			// ready.
			photoAdapter.notifyDataSetChanged();
		}

	}
	
	private void submitHouse(String title, String desc, String contact, String contactPhone, String identity, String categories, String phoneID, String area,
			 String houseName, String totalPriceStr, String sm, String floor, String orientation, String decoration, String age, String houseType) {
	// net_mode 0 stops the upload with a toast and dismisses any progress dialog.
	if (GlobalVariables.net_mode == 0) {
		ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
		dismissProgressDialog();
	} else {
		loadProgressDialog("正在提交");
		// Sixteen strings in a fixed order; uploadInBackground reads them by index, so this order
		// and its data.put indices must change together.
		new UploadHouseTask().execute(
				new String[] { title, desc, contact, contactPhone, identity, categories, phoneID, area, houseName,
						totalPriceStr, sm, floor, orientation, decoration, age, houseType });
	}
}

	private class UploadHouseTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... param) {
			return uploadInBackground(param);
		}

		@Override
		protected void onPostExecute(String result) {
			handleUploadResult(result);
		}

		protected String uploadInBackground(String... param) {
			// Stays empty when any exception occurs, which handleUploadResult treats as neither
			// success nor failure.
			String result = "";

			try {
				String url = "https://203.0.113.10:8080/app/addHousePosting.action";

				// Only photo paths must be uploaded, so the placeholder is removed first. The
				// handleUploadResult branches put it back when the sale is reset, or fails with fewer
				// than four photos.
				ImageUtils.selectedPhotoPaths.remove("add"); // 移除“添加图片”的View

				Map<String, String> data = new HashMap<String, String>();

				// async and bid are fixed values sent with every post.
				data.put("async", "y");
				data.put("bid", "11");
				data.put("title", param[0]);
				data.put("description", param[1]);
				data.put("contact", param[2]);
				data.put("contactPhone", param[3]);
				data.put("contactIdentity", param[4]);
				data.put("categories", param[5]);
				data.put("code", param[6]);
				data.put("part", param[7]);
				data.put("detailedAddress", param[8]);
				data.put("price", param[9]);
				data.put("area", param[10]);
				data.put("floor", param[11]);
				data.put("orientation", param[12]);
				data.put("decoration", param[13]);
				data.put("age", param[14]);
				data.put("type", param[15]);

				LogUtils.d(TAG, "提交的参数===" + data.toString());

				// The list supplies the photo files under the "filePhotos" part name; the buy form
				// never adds entries to it.
				result = HttpClientUpload.uploadFile(url, ImageUtils.selectedPhotoPaths, data, "filePhotos");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(TAG, "异常1======失败");
			}

			return result;
		}

		protected void handleUploadResult(String result) {
			LogUtils.d(TAG, "RESPONSE---------" + result);
			// If the body is not JSON with a code, code keeps the raw text; an empty result from a
			// failed request lands in the final else branch.
			String code = result;
			try {
				JSONObject jsonObj = new JSONObject(result);
				code = jsonObj.getString("code");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(TAG, "异常2======解析");
			}
			// Code "1" is success: the sale form's list is reset to just the tile and its
			// thumbnails dropped before the dialog, whose button calls ActivityCollector's
			// finishActivity.
			if ("1".equals(code)) {
				dismissProgressDialog();
				switch (tagFrom) {
				case 0: {
					ImageUtils.selectedPhotoPaths.clear();
					ImageUtils.thumbnails.clear();
					ImageUtils.selectedPhotoPaths.add("add");
					photoAdapter.notifyDataSetChanged();
					break;
				}
				}
				CtUtil.showYesNoDialog(activity, null, "提交成功", null, "好的", null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCollector.getInstance().finishActivity();
						dialog.dismiss();
						dialog.cancel();
					}
				});
			} else if ("0".equals(code)) {
				// Code "0" is an explicit failure.
				dismissProgressDialog();
				ToastUtils.showShortToast(activity, "提交失败");
				switch (tagFrom) {
				case 0: {
					// On an explicit failure code the "+" tile is restored only while fewer than four
					// photos are held, as a full grid shows none. The server-busy branch does not
					// restore it.
					ImageUtils.restoreAddTile();
					photoAdapter.notifyDataSetChanged();
					break;
				}
				}

			} else {
				// Any other code, including a parse failure, gets the busy toast.
				dismissProgressDialog();
				ToastUtils.showOnceToast(activity, R.string.ct_service_is_busy);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (areaDialog != null) {
			areaDialog.cancel();
			areaDialog = null;
		}
		if(handler != null) {
			// Removing all callbacks and messages keeps a pending 4, 5 or 38 from running after
			// destroy, for example writing to idTvArea on a finished screen.
			handler.removeCallbacksAndMessages(null);
		}
		if(floorDialog != null) {
			floorDialog.cancel();
			floorDialog = null;
		}
		if (photoDialog != null) {
			photoDialog.cancel();
			photoDialog = null;
		}
		// ImageUtils.selectedPhotoPaths and ImageUtils.thumbnails are static, so clearing them here keeps photos and
		// bitmaps from carrying over to the next time this screen opens.
		ImageUtils.selectedPhotoPaths.clear();
		ImageUtils.thumbnails.clear();
		super.onDestroy();
	}

	/**
	 * Handles photo-dialog and area-dialog results by message code and returns false, so Handler
	 * also runs its own handleMessage, which does nothing by default.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4: {
				// openCarema returns a map from Uri to path; with several entries the last one
				// iterated wins, and both values are kept for request code 6 in onActivityResult.
				Map<Uri, String> map = CtUtil.openCarema(activity);
				if(map.size() > 0) {
					for(Map.Entry<Uri, String> entry:map.entrySet()){
						imageUri = entry.getKey();
						photoPath = entry.getValue(); 
					}
				}
				break;
			}
			case 5: {
				CtUtil.openPhoto(activity);
				break;
			}
			case 38: {
				// areaUtil exists here because the area tap creates it right after showing the
				// dialog that sends 38; the names are joined with commas, for example "P,C,A".
				String province = areaUtil.getmCurrentProviceName();
				String city = areaUtil.getmCurrentCityName();
				String area = areaUtil.getCurrentAreaName();
				String areaInfo = province + "," + city + "," + area;
				idTvArea.setText(areaInfo);
				idTvArea.setTag(true);
				break;
			}
			}
			return false;
		}
	});

	/**
	 * Description :在横竖屏切换、内存不足时Activity回收时调用onSaveInstanceState，保存图片路径
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only photoPath is saved; imageUri is rebuilt from it on restore.
		outState.putString("filePath", photoPath);
		LogUtils.d(TAG, "onSaveInstanceState------------------");
	}

	/**
	 * Description :回收后重新创建，还原上一次保存的图片路径
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores only on the sale form and only when no path is held yet; onCreate has already
		// run, so tagFrom is set.
		if (tagFrom == 0 && StringUtils.isBlank(photoPath)) {
			photoPath = savedInstanceState.getString("filePath");
			if (!StringUtils.isBlank(photoPath)) {
				File imageFile = new File(photoPath);
				// A file Uri is rebuilt so the camera branch of onActivityResult can log
				// imageUri.getPath() after a recreation.
				imageUri = Uri.fromFile(imageFile);
			}
		}
		LogUtils.d(TAG, "onRestoreInstanceState-----------------");
	}
}
