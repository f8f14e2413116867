/*
 * Collects a fetcher's name and phone number plus a set of checked doors, then confirms the
 * submission with a dialog. ButterKnife binds the fields before setListener attaches one
 * EditTextWatcher per field. That watcher formats the phone number with separators and shows or
 * hides each field's clear icon. onClick checks the fast-click guard and validates the input in
 * order: name, then phone, then at least one checked door. A delayed handler message then closes
 * the progress dialog and shows a dialog whose button calls ActivityCollector.
 */
package com.velviro.fetcher.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.fetcher.adapter.DoorAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class FetcherManagerActivity extends BaseActivity implements View.OnClickListener{
	private static final String tag = FetcherManagerActivity.class.getSimpleName();
	private FetcherManagerActivity activity;
	@Bind(R.id.id_et_name_edit) EditText id_et_name_edit;
	@Bind(R.id.id_et_phone_edit) EditText id_et_phone_edit;
	@Bind(R.id.id_iv_img_name_del) ImageView id_iv_img_name_del;
	@Bind(R.id.id_iv_img_phone_del) ImageView id_iv_img_phone_del;
	@Bind(R.id.id_lv_doorlist) ListView id_lv_doorlist;
	@Bind(R.id.id_btn_commit) Button id_btn_commit;
	
	private DoorAdapter doorAdapter;
	
	/**
	 * The checked indices that DoorAdapter reports are logged during commit.
	 */
	private String[] doorNames = {"东门","南门","西门","北门","地库"};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_fetcher);
		this.activity = this;
		// Has to run before setListener and init, which both use the bound fields.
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
		id_et_name_edit.addTextChangedListener(new EditTextWatcher(id_et_name_edit));
		id_et_phone_edit.addTextChangedListener(new EditTextWatcher(id_et_phone_edit));
	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_fetcher_title_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		
		doorAdapter = new DoorAdapter(activity, Arrays.asList(doorNames));
		id_lv_doorlist.setAdapter(doorAdapter);
	}

	private class EditTextWatcher implements TextWatcher{
		private EditText editText;
		public EditTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		/**
		 * Each edit made to the Editable here fires this watcher again, so the text is re-parsed
		 * until parsePhoneNumber returns a code that falls to the default case.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the phone number split by separators after the 3rd and 7th digit
			if (editText.getId() == R.id.id_et_phone_edit) {
				final Editable editable = id_et_phone_edit.getEditableText();
				// Deleting a single character at index 3 or 8 skips the reformatting. In
				// "138-1234-5678" the separators sit at indices 3 and 8, so removing one is not
				// undone by reinserting it straight away.
				if (before == 1 && (start == 3 || start == 8)) {

					return;
				}
				// Code 1 removes the separator at the index CtUtil reports, code 2 inserts one at
				// index 3, and code 3 inserts one at index 8.
				switch (CtUtil.parsePhoneNumber(editable.toString())) {
				case 1:
					int i = CtUtil.getOneInvalidSeparatorIndex(editable.toString());
					editable.delete(i, i + 1);
					break;
				case 2:
					editable.insert(3, "-");
					break;
				case 3:
					editable.insert(8, "-");
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			switch (editText.getId()) {
			case R.id.id_et_name_edit:
				// Text made only of spaces counts as empty, so the clear icon stays hidden.
				if (id_et_name_edit.getText().toString().trim().length() > 0) {
					id_iv_img_name_del.setVisibility(View.VISIBLE);
				}else {
					id_iv_img_name_del.setVisibility(View.GONE);
				}
				break;

			case R.id.id_et_phone_edit:
				if (id_et_phone_edit.getText().toString().trim().length() > 0) {
					id_iv_img_phone_del.setVisibility(View.VISIBLE);
				}else {
					id_iv_img_phone_del.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	@OnClick({R.id.id_iv_img_name_del,R.id.id_iv_img_phone_del,R.id.id_btn_commit})  @Override
	public void onClick(View v) {
		if (!CtUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.id_iv_img_name_del:
				// Clearing the text fires afterTextChanged, which hides this icon again.
				id_et_name_edit.setText("");
				break;
			case R.id.id_iv_img_phone_del:
				id_et_phone_edit.setText("");
				break;
			case R.id.id_btn_commit:
				String fetcherName = id_et_name_edit.getText().toString().trim();
				if (StringUtils.isBlank(fetcherName)) {
					ToastUtils.showOnceLongToast(activity, R.string.ct_fetcher_noname_text);
					return;
				}
				// Separators are stripped before validation, so "138-1234-5678" is checked as
				// "13812345678".
				String fetcherPhone = id_et_phone_edit.getText().toString().trim().replaceAll("-", "");
				if (StringUtils.isBlank(fetcherPhone)) {
					ToastUtils.showOnceLongToast(activity, R.string.ct_fetcher_nophone_text);
					return;
				}else if (!CtUtil.checkPhone(fetcherPhone)) {
					ToastUtils.showOnceLongToast(this, R.string.ct_phone_erro);
					return;
				}
				
				// When the adapter is null, commit does nothing and shows no message.
				if (doorAdapter != null) {
					List<Integer> checkDoors = doorAdapter.getCheckDoorIndexList();
					if (checkDoors.size() > 0) {
						LogUtils.d(tag, "fetcherName"+fetcherName);
						LogUtils.d(tag, "fetcherPhone"+fetcherPhone);
						for (Integer doorIndex : checkDoors) {
							LogUtils.d(tag, "选中的门禁下标为"+doorIndex);
						}
						loadProgressDialog("正在提交,请稍后");
						// Nothing is sent from here. Message 1, delivered after 2000 ms, closes
						// the progress dialog and shows the confirmation.
						handler.sendEmptyMessageDelayed(1, 2000);
					}else {
						ToastUtils.showOnceLongToast(activity, R.string.ct_fetcher_nodoor_text);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * The Handler is created with the activity, so it uses the looper of the thread that
	 * constructs the activity. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissProgressDialog();
				CtUtil.showYesNoDialog(activity, null,"温馨提示\n您的访客信息已提交,并已发送验证码到客人手机,客人回复后即可开通，有效期24小时.", null, "OK", null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						ActivityCollector.getInstance().finishActivity();
					}
				});
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this); 
	}
	
	@Override
	protected void onDestroy() {
		handler.removeMessages(1); // 离开页面后不再弹出提交结果
		super.onDestroy();
	}
}
