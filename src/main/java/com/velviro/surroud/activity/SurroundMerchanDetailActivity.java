/*
 * Displays one merchant passed in the Intent under "surroundMerchant_obj": its image, name,
 * address and first phone number. The address row and the right title button both open
 * SurroundMapAddressActivity, handing over the same merchant under "MerchantObj_toMapAddress". The
 * phone row opens a yes/no dialog before dialling. onCreate runs findViewById before setListener
 * and init because both use the found views, and a quick second tap is dropped by
 * CtUtil.isFastDoubleClick.
 */
package com.velviro.surroud.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.surroud.bean.SurroundMerchantBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

/**
 * @描述：商户详情界面
 */
public class SurroundMerchanDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds this activity for use as a Context inside the anonymous dialog listeners.
	 */
	private SurroundMerchanDetailActivity activity;
	private static final String pageName = SurroundMerchanDetailActivity.class.getSimpleName();
	private ImageView merchantImage; // 商户图片
	private TextView nameView; // 商户名称
	private RelativeLayout phoneLayout; // 联系电话
	private TextView phoneView; // 商户电话号码
	private RelativeLayout addressLayout; // 门店地址
	private TextView addressView; // 商户门店地址

	/**
	 * Stays null when the Intent lacks the extra; it is then passed as null to the map screen,
	 * which shows no marker in that case.
	 */
	private SurroundMerchantBean merchant;
	private DisplayImageOptions imageOptions; // 图片加载选项

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_merchant_detail);
		activity = this;
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		merchantImage = (ImageView) findViewById(R.id.merchant_image);
		nameView = (TextView) findViewById(R.id.merchant_name_tv);
		phoneLayout = (RelativeLayout) findViewById(R.id.merchant_phone_rl);// 联系电话                
		phoneView = (TextView) findViewById(R.id.merchant_phone_tv);
		addressLayout = (RelativeLayout) findViewById(R.id.merchant_address_rl);// 门店地址
		addressView = (TextView) findViewById(R.id.merchant_address_tv);
	}

	protected void setListener() {
		phoneLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	protected void init() {
		mTitleTextView.setText(R.string.ct_merchant_detail_title);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		showRightNavaBtn(R.drawable.ct_amap_icon);
		// Built before loadMerchantData, whose displayImage call uses these options.
		imageOptions = CtUtil.setOptions(R.drawable.icon, true);
		loadMerchantData();
	}

	private void loadMerchantData() {
		Intent intent = getIntent();
		if (intent != null) {
			merchant = intent.getParcelableExtra("surroundMerchant_obj");
			if (merchant != null) {
				CtUtil.displayImage(merchant.getImageURL(), merchantImage, imageOptions, null);// 商户图片
				nameView.setText(merchant.getTitle());// 商户名
				addressView.setText(merchant.getAddress());// 商户门店地址
				String phone = merchant.getPhone(); // 获取商户电话
				if (!StringUtils.isBlank(phone)) {
					// Keeps only the text before the first semicolon, e.g. "111;222" becomes
					// "111"; a blank value skips the split.
					phone = (phone.split(";"))[0];
				}
				// A missing phone shows as empty text, for which onClick offers no dial dialog.
				phoneView.setText(Html.fromHtml("<u>" + (phone == null ? "" : phone) + "</u>"));// 设置商户号码
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void HandleRightNavBtn() {
		// Same hand-off as the address row in onClick, under the same extra key.
		Intent amapIntent = new Intent(activity, SurroundMapAddressActivity.class);
		amapIntent.putExtra("MerchantObj_toMapAddress", merchant);// 传递商户位置数据
		startActivity(amapIntent);
	}

	/**
	 * @描述：商户详情界面：商户图片、商户名、联系电话、门店地址
	 * @方法名称：onClick
	 * @param @param
	 *            v
	 * @return void
	 */
	@Override
	public void onClick(View v) {
		if (CtUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.merchant_address_rl:// 跳转到地址详情信息界面
			Intent mapIntent = new Intent(activity, SurroundMapAddressActivity.class);
			mapIntent.putExtra("MerchantObj_toMapAddress", merchant);
			startActivity(mapIntent);
			break;
		case R.id.merchant_phone_rl:// 跳转到拨打电话界面
			// Read back from the view, so it is the first number only; Html.fromHtml turned the u
			// tags into an underline span, so they are not part of this text.
			final String phoneNumber = phoneView.getText().toString().trim();
			if (StringUtils.isBlank(phoneNumber)) {
				return;
			}
			// The confirm button dials and then closes the dialog; the cancel button only closes
			// it.
			CtUtil.showYesNoDialog(activity, null, "电话" + phoneNumber + "\n" + "您可以直接拨打电话", "拨打", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CtUtil.callPhone(activity, phoneNumber); // 拨打电话号码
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
			break;
		default:
			break;
		}
	}
}
