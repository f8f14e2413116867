/*
 * Collects a repair request (appointment date and time, a description and up to four photos) and
 * uploads it for the bound user. Photo paths live in the static list
 * ImageUtils.selectedPhotoPaths, which the grid adapter reads directly together with
 * ImageUtils.thumbnails. An "add" placeholder sits at the end of that list until a fourth photo is
 * taken. Tapping the placeholder opens SelectPhotoDialog, whose handler messages open the camera
 * or gallery; onActivityResult then starts PhotoProcessTask, which scales bitmaps off the UI
 * thread and swaps the results in. Commit validates the form and runs SubmitRepairTask, whose
 * response code picks a success dialog, a failure toast, a re-login-and-retry, or a busy toast.
 * onDestroy clears the shared lists.
 */
package com.velviro.repair.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.activity.ImageViewPagerActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.HttpClientUpload;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DateUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.ImageUtils;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PermissionRequestUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.common.view.SelectPhotoDialog;
import com.velviro.repair.adapter.RepairPhotoAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报修录入信息界面
 */
public class RepairInputActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Used both as the log tag and as the page name reported to analytics in onResume and onPause.
	 */
	public static final String TAG = RepairInputActivity.class.getSimpleName();
	private TextView compoundsTv;
	private TextView appointmentTimeTv;
	private TextView appointmentDateTv;
	private EditText describeEdit;
	private GridView photoGridView;
	private TextView namePhoneTv;
	private TextView compoundsInfoTv;
	private Resources resources;
	/**
	 * The moment init ran. The pickers reject dates and times earlier than this, and it is never
	 * advanced afterwards.
	 */
	private Calendar currentCalendar;
	/**
	 * The appointment chosen so far. It starts at the same moment as currentCalendar, and the
	 * pickers overwrite only the fields they set, so seconds stay as they were in init. onClick
	 * formats it into orderTime.
	 */
	private Calendar appointmentCalendar;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	private Button commitButton;
	private UserBean bindUser;
	private RepairPhotoAdapter photoAdapter;
	/**
	 * Handler message 4 fills this and currentPhotoPath from the camera helper, and the gallery
	 * result overwrites both. PhotoProcessTask inserts currentPhotoPath into the photo list.
	 */
	private Uri currentImageUri;
	private String currentPhotoPath;
	private SelectPhotoDialog selectPhotoDialog;
	/**
	 * Kept on the activity so the session-expired branch of handleSubmitResult can call
	 * submitRepair again with the same values.
	 */
	private String orderTime;// 时间
	private String repairDescription;//描述信息
	private PermissionRequestUtil permissionRequestUtil;// 权限请求工具
	private AsyncTask<String, Void, String> submitTask;// 提交报修任务,离开界面后不再处理它的结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_repairinput_layout);
		// Paired with unregisterEventBus in onDestroy. This registration is what lets
		// onEventMainThread receive Integer events.
		CtUtil.registerEventBus(this);
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		compoundsTv = (TextView) findViewById(R.id.current_compounds_tv);
		appointmentTimeTv = (TextView) findViewById(R.id.selected_appointment_time__tv);
		appointmentDateTv = (TextView) findViewById(R.id.selected_appointment_date__tv);
		describeEdit = (EditText) findViewById(R.id.describe_repair_edit);
		photoGridView = (GridView) findViewById(R.id.photo_gridview);
		namePhoneTv = (TextView) findViewById(R.id.name_phone_tv);
		compoundsInfoTv = (TextView) findViewById(R.id.compounds_info_tv);
		commitButton = (Button) findViewById(R.id.commit_repair_btn);
	}

	@Override
	protected void setListener() {
		appointmentTimeTv.setOnClickListener(this);
		appointmentDateTv.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		photoGridView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_title_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		currentCalendar = Calendar.getInstance(Locale.CHINA);
		appointmentCalendar = Calendar.getInstance(Locale.CHINA);
		// The adapter shares this static list rather than a copy, so every change made elsewhere
		// in this class must be followed by notifyDataSetChanged.
		ImageUtils.selectedPhotoPaths.add("add");// 加上最后一个添加按钮
		photoAdapter = new RepairPhotoAdapter(this, ImageUtils.selectedPhotoPaths, handler);
		photoGridView.setAdapter(photoAdapter);
		resources = this.getResources();
		refreshInfoViews();
		// On failure the camera permission is requested again, so a denial re-prompts. Result code
		// 100 in onActivityResult also re-requests it.
		permissionRequestUtil = new PermissionRequestUtil(this, new PermissionRequestUtil.PermissionCallback() {
			@Override
			public void onSuccessful() {
			}
			@Override
			public void onFailure() {
				permissionRequestUtil.requestPermissionCAMERA();
			}
		});
		permissionRequestUtil.requestPermissionCAMERA();
	}

	/**
	 * 刷新显示信息
	 */
	private void refreshInfoViews() {
		// bindUser is cached here and reused by submitRepair. When it is null, no request is ever
		// submitted.
		bindUser = CtUtil.getBindUserBean(this);
		if (bindUser != null) {
			compoundsTv.setText(bindUser.getCompounds().getName());
			namePhoneTv.setText("姓名：" + bindUser.getName()
			+ "\t" + "电话:" + bindUser.getPhone());
			compoundsInfoTv.setText(CtUtil.getUserBindCompondsInfo(this, bindUser));
		}
		// Both labels are a six-character prefix, a colon, then the value, so the colon sits at
		// index 6. The commit branch of onClick checks for exactly that.
		appointmentDateTv.setText("上门维修日期:" + currentCalendar.get(Calendar.YEAR) + "年"
				+ (currentCalendar.get(Calendar.MONTH) + 1) + "月"
				+ currentCalendar.get(Calendar.DAY_OF_MONTH)
				+ "日");
		appointmentTimeTv.setText("上门维修时间:" + currentCalendar.get(Calendar.HOUR_OF_DAY)
				+ "时" + currentCalendar.get(Calendar.MINUTE) + "分");
	}

	
	@Override
	public void onClick(View v) {
		if (!CtUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.commit_repair_btn://提交报修
				// Passes only while each label still carries its six-character prefix followed by
				// a colon, as written by refreshInfoViews and the picker listeners.
				int dateIndex = appointmentDateTv.getText().toString().indexOf(":");
				int timeIndex = appointmentTimeTv.getText().toString().indexOf(":");
				if (dateIndex == 6 && timeIndex == 6) {
					// Formats the appointment. For example, 9:05 on a chosen day becomes "...
					// 09:05:ss", where ss is the seconds left from init.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(											
							"yyyy-MM-dd HH:mm:ss");
					orderTime = simpleDateFormat.format(appointmentCalendar
							.getTime());
					repairDescription = describeEdit.getEditableText().toString().trim();
					// The text is trimmed first, so a description of only spaces counts as blank
					// and blocks submission with a toast.
					if (StringUtils.isBlank(repairDescription)) {
						ToastUtils.showOnceToast(this, R.string.ct_repair_edit_is_empty);
					} else {
						MobclickAgent.onEvent(this, "click_commitRepair");
						submitRepair(orderTime, repairDescription);// 提交报修
					}
				} else {
					ToastUtils.showOnceToast(this, R.string.ct_select_date_time_empty);
				}
				break;
			case R.id.selected_appointment_date__tv://选择日期
				datePickerDialog = new DatePickerDialog(this,
						DatePickerDialog.THEME_HOLO_LIGHT,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Checks year, then month, then day against currentCalendar, so
								// today itself is allowed. monthOfYear is zero-based, which is why
								// the label adds 1.
								if (year < currentCalendar.get(Calendar.YEAR)) {
									ToastUtils.showOnceToast(RepairInputActivity.this, R.string.ct_select_year_error_hint);
								} else {
									if (year == currentCalendar.get(Calendar.YEAR)
											&& monthOfYear < currentCalendar.get(Calendar.MONTH)) {
										ToastUtils.showOnceToast(RepairInputActivity.this, R.string.ct_select_month_error_hint);
									} else {
										if (year == currentCalendar.get(Calendar.YEAR)
												&& monthOfYear == currentCalendar.get(Calendar.MONTH)
												&& dayOfMonth < currentCalendar.get(Calendar.DAY_OF_MONTH)) {
											ToastUtils.showOnceToast(RepairInputActivity.this, R.string.ct_select_day_error_hint);
										} else {
											LogUtils.d(TAG, "上门维修日期:" + year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
											appointmentCalendar.set(Calendar.YEAR,year);
											appointmentCalendar.set(Calendar.MONTH,monthOfYear);
											appointmentCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
											appointmentDateTv.setText("上门维修日期:" + year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
										}
									}
								}
							}
						}, appointmentCalendar.get(Calendar.YEAR),
						appointmentCalendar.get(Calendar.MONTH),
						appointmentCalendar.get(Calendar.DAY_OF_MONTH));
				// A new dialog is built on every click. The field keeps it only so onDestroy can
				// cancel it.
				if (datePickerDialog != null) {
					if (!datePickerDialog.isShowing()) {
						datePickerDialog.show();
					}
				}
				break;
			case R.id.selected_appointment_time__tv://选择时间
				// Opens a 24-hour picker preset to the current appointment time.
				timePickerDialog = new TimePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view, int hourOfDay,
									int minute) {
								// The earliest-time check applies only when the chosen date is
								// today. For example, with currentCalendar at 14:30, picking 14:20
								// is rejected and 15:00 is accepted; on any later day every time
								// is accepted.
								if (DateUtil.isInToday(appointmentCalendar.getTime())) {
									if (hourOfDay < currentCalendar.get(Calendar.HOUR_OF_DAY)) {
										ToastUtils.showOnceToast(RepairInputActivity.this, R.string.ct_select_hour_error_hint1);
										return;
									}
									if (hourOfDay == currentCalendar.get(Calendar.HOUR_OF_DAY)
											&& minute < currentCalendar.get(Calendar.MINUTE)) {
										ToastUtils.showOnceToast(RepairInputActivity.this, R.string.ct_select_hour_error_hint1);
										return;
									}
								}
								LogUtils.d(TAG, "时间:" + hourOfDay + "时" + minute + "分");
								appointmentCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
								appointmentCalendar.set(Calendar.MINUTE, minute);
								appointmentTimeTv.setText("上门维修时间:" + hourOfDay + "时"+ minute + "分");
							}
						}, appointmentCalendar.get(Calendar.HOUR_OF_DAY),
						appointmentCalendar.get(Calendar.MINUTE), true);
				if (timePickerDialog != null) {
					if (!timePickerDialog.isShowing()) {
						timePickerDialog.show();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	
	
	/**
	 * 提交报修
	 */
	private void submitRepair(String orderTime, String repairDescription) {
		// With no bound user this does nothing, and shows no message.
		if (bindUser != null) {
			// net_mode 0 is treated as offline: a toast is shown, any progress dialog is closed,
			// and no task starts.
			if (GlobalVariables.net_mode == 0) {
				ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
				dismissProgressDialog();
			} else {
				loadProgressDialog("正在提交");
				// The argument order is positional and must match the indexes 0 to 5 read in
				// uploadRepair.
				submitTask = new SubmitRepairTask().execute("y",CtUtil.getAddress(this, bindUser), repairDescription,orderTime, bindUser.getId(),bindUser.getPhone());
			}
		}
	}
	
	/**
	 * 提交报修任务
	 */
	private class SubmitRepairTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			return uploadRepair(params);
		}

		@Override
		protected void onPostExecute(String resultStr) {
			handleSubmitResult(resultStr);
		}

		/**
		 * 上传报修信息
		 */
		protected String uploadRepair(String[] params) {
			String resultStr = "";
			try {
				// Removes the placeholder from the shared list so only real photo paths are
				// uploaded. Every branch of handleSubmitResult puts it back.
				ImageUtils.selectedPhotoPaths.remove("add");
				Map<String, String> values = new HashMap<String, String>();
				LogUtils.d(TAG, "参数为:"+params[0]+":"+params[1]+":"+params[2]+":"+params[3]+":"+params[4]+":"+params[5]);
				values.put("async", params[0]);
				values.put("address", params[1]);
				values.put("context", params[2]);
				values.put("orderTime", params[3]);
				values.put("userId", params[4]);
				values.put("subUserPhone", params[5]);
				values.put("bid", "11");
				// Multipart upload sending each listed photo under the field "filePhotos" along
				// with the form values. Any exception is logged, and the initial empty result is
				// returned instead.
				resultStr = HttpClientUpload.uploadFile(
						"https://203.0.113.10:8080/APP_PRO/subRepairMessage.action", 
						ImageUtils.selectedPhotoPaths, 
						values, "filePhotos");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(TAG, "异常1======图片上传失败");
			}
			return resultStr;
		}
		
		/**
		 * 处理提交结果
		 */
		protected void handleSubmitResult(String resultStr) {
			JSONObject jsonObj = null;
			try {
				// If parsing fails, resultStr keeps the raw response text, and that text then
				// decides the branch below.
				jsonObj = new JSONObject(resultStr);
				LogUtils.d(TAG, "RESPONSE---------"+jsonObj.toString());
				resultStr = jsonObj.getString("code");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(TAG, "异常2======解析");
			}
			// Response codes: "1" success, "0" rejected, "-1" session expired; anything else is
			// treated as the server being busy.
			if ("1".equals(resultStr)) {// 提交报修成功
				String ticketCode = null;
				try {
					// ticketCode stays null if "result" or "ticketCode" is missing, and the
					// message then shows "null".
					JSONObject subObj = jsonObj.getJSONObject("result");
					if (subObj != null) {
						ticketCode = subObj.getString("ticketCode");
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.d(TAG, "异常3======解析");
				}
				dismissProgressDialog();
				// On success the shared list is reset to only the placeholder, and the thumbnails
				// are dropped.
				ImageUtils.selectedPhotoPaths.clear();
				ImageUtils.thumbnails.clear();
				ImageUtils.selectedPhotoPaths.add("add");
				photoAdapter.notifyDataSetChanged();
				CtUtil.showYesNoDialog(RepairInputActivity.this, null, 
						"提交报修成功!\n你的报修单号为:"+ticketCode, 
						null, "好的", null, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming the dialog closes the screen.
								RepairInputActivity.this.finish();
								dialog.dismiss();
								dialog.cancel();
							}
						});
			} else if ("0".equals(resultStr)) {// 提交报修失败
				dismissProgressDialog();
				ImageUtils.restoreAddTile();
				ToastUtils.showShortToast(RepairInputActivity.this, "提交报修失败");
				photoAdapter.notifyDataSetChanged();
			} else if ("-1".equals(resultStr)) {
				dismissProgressDialog();
				ImageUtils.restoreAddTile();
				photoAdapter.notifyDataSetChanged();
				// Once the re-login completes, beginRequest resubmits using the stored orderTime
				// and repairDescription fields.
				RequestManage.getInstance().requestLoginWhenSessionDead(
						RepairInputActivity.this, new RequestManage.DoNextRequestListener() {
							@Override
							public void beginRequest() {
								submitRepair(orderTime, repairDescription);
							}
						});
			} else {
				// Any other code, including an unparsed response, lands here.
				dismissProgressDialog();
				ImageUtils.restoreAddTile();
				ToastUtils.showOnceToast(RepairInputActivity.this, R.string.ct_service_is_busy);
				photoAdapter.notifyDataSetChanged();
			}
		}
	}
	

	/**
	 * 图片处理任务
	 */
	private class PhotoProcessTask extends AsyncTask<String, Void, String>{
		// 后台只改这两份副本,处理完在界面线程交给适配器用的ImageUtils.drr和ImageUtils.thumbnails
		private final List<String> photoList = new ArrayList<String>(ImageUtils.selectedPhotoPaths);
		/**
		 * Scaled thumbnails keyed by photo path.
		 */
		private final Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();

		@Override
		protected String doInBackground(String... params) {
			return processPhotos(params);
		}

		@Override
		protected void onPostExecute(String resultStr) {
			onPhotosProcessed(resultStr);
		}

		protected String processPhotos(String... params) {
			// Traced examples: ["add"] becomes [p, "add"]; [a, b, "add"] becomes [a, b, p, "add"];
			// [a, b, c, "add"] becomes [a, b, c, p], because the placeholder is dropped at four
			// photos.
			if (photoList.size() == 1 && "add".equals(photoList.get(0))) {
				photoList.add(0, RepairInputActivity.this.currentPhotoPath);
			} else if (photoList.size() == 4) {
				photoList.add(photoList.size() - 1, RepairInputActivity.this.currentPhotoPath);
				photoList.remove("add");
			} else {
				photoList.add(photoList.size() - 1, RepairInputActivity.this.currentPhotoPath);
			}
			// Only real paths are scaled; the placeholder is excluded.
			List<String> sureImagePathList = new ArrayList<String>();
			sureImagePathList.clear();
			sureImagePathList.addAll(photoList);
			sureImagePathList.remove("add");
			for (int i = 0; i < sureImagePathList.size(); i++) {
				String imgPath = sureImagePathList.get(i);
				// Paths whose bitmap comes back null get no thumbnail entry. Every run rescales
				// every listed photo, not only the new one.
				Bitmap bitmap = ImageUtils.getImageUtilsInstance().revitionImageSize(imgPath);
				if (bitmap != null) {
					bitmapMap.put(imgPath, bitmap);
				}
			}
			return null;
		}

		protected void onPhotosProcessed(String resultStr) {
			// Runs on the UI thread. It replaces both shared collections wholesale before
			// refreshing the grid.
			ImageUtils.selectedPhotoPaths.clear();
			ImageUtils.selectedPhotoPaths.addAll(photoList);
			ImageUtils.thumbnails.clear();
			ImageUtils.thumbnails.putAll(bitmapMap);
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancels any open dialogs so none outlive the activity.
		if (selectPhotoDialog != null) {
			selectPhotoDialog.cancel();
			selectPhotoDialog = null;
		}
		if (datePickerDialog != null) {
			datePickerDialog.cancel();
			datePickerDialog = null;
		}
		if (timePickerDialog != null) {
			timePickerDialog.cancel();
			timePickerDialog = null;
		}
		if (appointmentCalendar != null) {
			appointmentCalendar.clear();
		}
		if (currentCalendar != null) {
			currentCalendar.clear();
		}
		if (handler != null) {
			// Drops pending handler messages so none reach photoAdapter after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		if (submitTask != null) {
			// cancel(false) does not interrupt an upload in progress. A cancelled AsyncTask skips
			// onPostExecute, so handleSubmitResult never runs against a destroyed screen.
			submitTask.cancel(false);
		}
		// The static lists outlive this activity, so they are emptied here; the next screen then
		// starts with only the placeholder that its own init adds.
		ImageUtils.selectedPhotoPaths.clear();
		ImageUtils.thumbnails.clear();
		CtUtil.unregisterEventBus(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same shared list the adapter displays, so the placeholder tile is
		// recognised by its value.
		if ("add".equals(ImageUtils.selectedPhotoPaths.get(position))) {
			selectPhotoDialog = new SelectPhotoDialog(
					RepairInputActivity.this,
					R.style.CommonDialogStyle,
					handler);
			selectPhotoDialog.showDialogNow(true);
		} else {
			//进入查看大图
			Intent showImageIntent = new Intent(this,
					ImageViewPagerActivity.class);
			// The viewer receives only the position and an edit flag. It is not handed the list,
			// which is static and shared.
			showImageIntent.putExtra("position", position);
			showImageIntent.putExtra("isEdit", true);
			startActivity(showImageIntent);
		}
	}

	/**
	 * 接收消息
	 */
	public void onEventMainThread(Integer msg) {
		switch (msg) {
		case 9:
			photoAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Message 9 refreshes the grid, 4 opens the camera and records where the photo will be stored,
	 * and 5 opens the gallery.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				photoAdapter.notifyDataSetChanged();
				break;
			case 4:
				// openCarema returns a URI-to-path map. The loop keeps the last entry, and an
				// empty map leaves the previous values in place.
				Map<Uri,String> photoInfo=CtUtil.openCarema(RepairInputActivity.this);
				if(photoInfo.size()>0){
					for(Map.Entry<Uri, String> entryMap:photoInfo.entrySet()){
						currentImageUri=entryMap.getKey();
						currentPhotoPath = entryMap.getValue();
					}
				}
				break;
			case 5:
				CtUtil.openPhoto(RepairInputActivity.this);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Camera result: currentPhotoPath was already set when message 4 opened the camera, or
		// restored in onRestoreInstanceState.
		case 6:
			if (resultCode == Activity.RESULT_OK) {
				LogUtils.d(TAG, "CAREMA_REQUESTCODE");
				LogUtils.d(TAG, "currentImageUri========"+currentImageUri);
				LogUtils.d(TAG, "currentPhotoPath======="+currentImageUri.getPath());
				new PhotoProcessTask().execute();
			}
			break;
		case 7:
			if (resultCode == Activity.RESULT_OK && data!=null) {
				LogUtils.d(TAG, "PHOTO_REQUESTCODE");
				currentImageUri = data.getData();
				LogUtils.d(TAG, "currentImageUri========before==="+data.getData());
				LogUtils.d(TAG, "currentPhotoPath=======before==="+currentImageUri.getPath());
				Cursor cursor = null;
				try {
					String[] proj = { MediaStore.Images.Media.DATA };
					// Resolves the picked URI to a file path through the MediaStore DATA column.
					// That path is then replaced by the one CtUtil.saveFileToSD returns.
					cursor = getContentResolver().query(currentImageUri, proj, null, null, null);
					if (cursor != null) {
						if(cursor.moveToFirst()){
							int columnIndex=cursor.getColumnIndex(proj[0]);
							currentPhotoPath = cursor.getString(columnIndex);
							LogUtils.d(TAG, "currentPhotoPath=======写入文件前==="+currentPhotoPath);
							currentPhotoPath = CtUtil.saveFileToSD(this, new File(currentPhotoPath), 10);
							LogUtils.d(TAG, "currentPhotoPath=======写入文件==="+currentPhotoPath);
						}
					}
				} catch (Exception e) {
					// Lookup errors are only printed. The finally block still closes the cursor.
					e.printStackTrace();
				}finally{
					if (cursor != null) {
						cursor.close();
					}
				}

				// Processing starts only when a path is available.
				if (!StringUtils.isBlank(currentPhotoPath)) {
					new PhotoProcessTask().execute();
				}
				
			}
			break;
		// A crop result is only logged.
		case 8:// 裁剪返回
			if (resultCode == Activity.RESULT_OK) {
				LogUtils.d(TAG, "CROP_REQUESTCODE");
			}
			break;
		// Returning with request code 100 asks for the camera permission again.
		case 100:
			permissionRequestUtil.requestPermissionCAMERA();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause so analytics can time this
		// screen.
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending photo path so a camera result can still be processed if the activity
		// is recreated while the camera is open.
		outState.putString("filePath", currentPhotoPath);
		LogUtils.d(TAG, "onSaveInstanceState------------------");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the path only when none is set, and rebuilds a file URI from it.
		if (StringUtils.isBlank(currentPhotoPath)) {
			currentPhotoPath = savedInstanceState.getString("filePath");
			if (currentPhotoPath != null) {
				currentImageUri = Uri.fromFile(new File(currentPhotoPath));
			}
		}
		LogUtils.d(TAG, "onRestoreInstanceState-----------------");
	}
}
