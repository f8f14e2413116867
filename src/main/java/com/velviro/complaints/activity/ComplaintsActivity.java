/*
 * Lets a bound user write a complaint, attach photos and submit them in one multipart upload, then
 * shows the ticket number the server returns. Photo paths live in the shared static list
 * ImageUtils.selectedPhotoPaths, where the string "add" marks the grid's add tile, and decoded
 * thumbnails live in ImageUtils.thumbnails. The grid adapter, the picker results, PhotoLoader and
 * ComplaintUploader all read or replace these two collections. A tap on the add tile opens a
 * dialog that messages the handler, onActivityResult passes the chosen path to PhotoLoader, and
 * the confirm button starts ComplaintUploader.
 */
package com.velviro.complaints.activity;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.activity.ImageViewPagerActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.HttpClientUpload;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交新的投诉界面
 */
public class ComplaintsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private static final String LOG_TAG = ComplaintsActivity.class.getSimpleName();//日志类的标记
	/**
	 * 投诉内容编辑框
	 */
	private EditText contentEdit;
	/**
	 * 投诉内容字数提示
	 */
	private TextView countHintText;
	/**
	 *之前绑定的用户
	 */
	private UserBean bindUser;
	/**
	 * 投诉照片上传的GridView
	 */
	private GridView photoGridView;
	/**
	 * 投诉照片上传的Adapter
	 */
	private RepairPhotoAdapter photoAdapter;
	private ComplaintsActivity activity;
	/**
	 * Budget that CharCountWatcher subtracts the typed length from to build the remaining-count
	 * hint.
	 */
	private final int maxLength = 140;
	private Resources resources;
	/**
	 * Holds the last trimmed text that was sent; the re-login callback in handleUploadResult
	 * resubmits this field, so it must still hold the pending complaint.
	 */
	private String commitContent;
	private SelectPhotoDialog selectPhotoDialog;
	/**
	 * The handler sets these before the camera opens, and the gallery result sets them too.
	 * PhotoLoader reads the path when it is created, and onSaveInstanceState keeps the path across
	 * recreation.
	 */
	private String currentPhotoPath;
	private Uri currentImageUri;
	private PermissionRequestUtil permissionRequestUtil;
	private AsyncTask uploadTask;//上传投诉的任务,离开界面后不再处理它的结果
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_complaints_layout);
		activity = this;
		resources = activity.getResources();
		CtUtil.registerEventBus(this);
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		contentEdit = (EditText) findViewById(R.id.complaints_edit);
		countHintText = (TextView) findViewById(R.id.complaints_edit_num_hint); 
		photoGridView = (GridView) findViewById(R.id.complaintsphoto_gridview);
	}

	@Override
	protected void setListener() {
		contentEdit.addTextChangedListener(new CharCountWatcher());
		photoGridView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {	
		mTitleTextView.setText(R.string.ct_complaints_title_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		showRightTxtBtn(getResources().getString(R.string.ct_ok));
		// Puts the add tile into the shared list before the adapter is built, so an empty grid
		// still offers one cell; onDestroy clears the list again.
		ImageUtils.selectedPhotoPaths.add("add");
		photoAdapter = new RepairPhotoAdapter(this, ImageUtils.selectedPhotoPaths, handler);
		photoGridView.setAdapter(photoAdapter);
		bindUser = CtUtil.getBindUserBean(this);
		// If camera permission is refused, the request is simply issued again; success needs no
		// action.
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
	
	@Override
	protected void HandleRightNavBtn() {
		commitContent = contentEdit.getText().toString().trim();
		// Blank text and a missing bound user give the same hint; bindUser must be non-null here
		// because submitComplaint reads its id and phone.
		if(StringUtils.isBlank(commitContent)||bindUser==null){
			ToastUtils.showOnceLongToast(activity, R.string.ct_complaints_isempty_text);
		}else{
			// A net_mode of 0 is treated as offline, and nothing is sent.
			if(GlobalVariables.net_mode==0){
				ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
			}else{
				//提交投诉
				MobclickAgent.onEvent(activity, "click_commitComplaints");
				submitComplaint(commitContent);
			}
		}
	}
	
	/**
	 * 提交本次投诉(包含多张图片)
	 */
	private void submitComplaint(String commitContent){
		loadProgressDialog("正在提交");	
		// The array order is fixed: async flag, address, text, user id, phone; uploadComplaint
		// maps them by index to named form fields. Keeping the task lets onDestroy cancel it.
		uploadTask = new ComplaintUploader().execute(new String[]{"y", CtUtil.getAddress(this, bindUser),commitContent,bindUser.getId(), bindUser.getPhone()});
	}
	/**
	 * 上传新投诉
	 *
	 */
	private class ComplaintUploader extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			return uploadComplaint((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			handleUploadResult((String)result);
		}
		protected String uploadComplaint(String... params){
			String result = "";
			try {
				// Drops the add tile so only real photo paths are uploaded as files. The success
				// branch puts it back by hand, and the other branches call
				// ImageUtils.restoreAddTile before refreshing the grid.
				ImageUtils.selectedPhotoPaths.remove("add");
				Map<String, String> map = new HashMap<String, String>();
				LogUtils.d(LOG_TAG, "参数为:" + params[0] + ":" + params[1] + ":"
						+ params[2] + ":" + params[3] + "::" + params[4]);
				map.put("async", params[0]);
				map.put("address", params[1]);
				map.put("context", params[2]);
				map.put("userId", params[3]);
				map.put("subUserPhone", params[4]);
				map.put("bid", "11");
				// Any exception leaves result as the empty string, which handleUploadResult treats
				// as a service error.
				result = HttpClientUpload.uploadFile(
						"https://203.0.113.1:8080/CJY_PRO/subComplaintMessage.action", ImageUtils.selectedPhotoPaths,
						map, "filePhotos");
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(LOG_TAG, "异常1======图片上传失败");
			}
			return result;
		}
		protected void handleUploadResult(String response){
			JSONObject jsonObject = null;
			// status starts as the raw response, so a body that is not JSON still reaches the
			// checks below. For example, an empty string fails parsing, matches none of "1", "0"
			// or "-1", and ends in the service-busy toast.
			String status = response;
			try{
				jsonObject = new JSONObject(response);
				LogUtils.d(LOG_TAG, "RESPONSE---------"+jsonObject.toString());
				status = jsonObject.getString("code");	
			}catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(LOG_TAG, "异常2======解析");
			}			
			// Status "1" resets the shared photo state to the lone add tile, and the dialog's only
			// button finishes the screen. If result or ticketCode is absent, the caught exception
			// leaves code null.
			if("1".equals(status)){
				String code = null;//投诉单号
				//提交成功
				try {
					JSONObject resultJSON = jsonObject.getJSONObject("result");
					if(resultJSON!=null){
						code = resultJSON.getString("ticketCode");
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.d(LOG_TAG, "异常3======解析");
				}
				dismissProgressDialog();
				ImageUtils.selectedPhotoPaths.clear();
				ImageUtils.thumbnails.clear();
				ImageUtils.selectedPhotoPaths.add("add");
				photoAdapter.notifyDataSetChanged();
				CtUtil.showYesNoDialog(activity,null, "提交投诉成功!\n你的投诉单号为:"+code,null, 
						"好的",null,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						dialog.dismiss();
						dialog.cancel();
					}
				});
								
			}else if("0".equals(status)){
				//提交失败
				dismissProgressDialog();
				ImageUtils.restoreAddTile();
				ToastUtils.showShortToast(activity, "提交投诉失败");
				photoAdapter.notifyDataSetChanged();
			}else if("-1".equals(status)){
				//登录失效
				dismissProgressDialog();
				ImageUtils.restoreAddTile();
				photoAdapter.notifyDataSetChanged();
				// Status "-1": after re-login the same text goes through submitComplaint again,
				// which opens a fresh progress dialog and starts a new task.
				RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
					@Override
					public void beginRequest() {
						submitComplaint(commitContent);
					}
				});
			}else{
				//跟后台交互异常---如网络故障
				dismissProgressDialog();
				ImageUtils.restoreAddTile();
				ToastUtils.showOnceToast(activity, R.string.ct_service_is_busy);
				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 对输入框字符进行监听
	 */
	class CharCountWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows how many characters are left; for example, 25 typed characters give 140 - 25 =
			// 115.
			countHintText.setText(maxLength - s.toString().length()+"个字");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// In the camera branch the file path was stored by the handler before the camera opened,
		// so PhotoLoader needs nothing from the result Intent.
		case 6:							
			if (resultCode == RESULT_OK) {
				//相机
				LogUtils.d(LOG_TAG,"CAREMA_REQUESTCODE");
				LogUtils.d(LOG_TAG, "currentImageUri========"+currentImageUri);	
				LogUtils.d(LOG_TAG, "currentPhotoPath======="+currentImageUri.getPath());	
				new PhotoLoader().execute(new String[0]);
						
			}
			break;		
		case 7:
			if(resultCode == RESULT_OK&&data!=null){
				//图片库
				LogUtils.d(LOG_TAG,"PHOTO_REQUESTCODE");		
				// The gallery returns a content Uri. The file path is looked up in its DATA
				// column, then copied by CtUtil.saveFileToSD, and the returned path is the one
				// that is shown and uploaded.
				currentImageUri = data.getData();
				LogUtils.d(LOG_TAG, "currentImageUri========before==="+data.getData());	
				LogUtils.d(LOG_TAG, "currentPhotoPath======="+"before==="+currentImageUri.getPath());	
				
				Cursor cursor = null;
				try{
				    String []filepathColumn = {MediaStore.Images.Media.DATA};
				    cursor = getContentResolver().query(currentImageUri,filepathColumn, null, null, null);
				    if(cursor!=null)
				    {
				        if(cursor.moveToFirst())
				        {
				            int filepathIndex = cursor.getColumnIndex(filepathColumn[0]);
				            currentPhotoPath = cursor.getString(filepathIndex);
				            LogUtils.d(LOG_TAG, "currentPhotoPath======="+"写入文件前==="+currentPhotoPath);	
				            currentPhotoPath = CtUtil.saveFileToSD(activity, new File(currentPhotoPath),10);
				            LogUtils.d(LOG_TAG, "currentPhotoPath======="+"写入文件==="+currentPhotoPath);
				        }		        
				    }
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(cursor!=null){
						cursor.close();
					}
				}
				// The loader runs only when a path was resolved, because loadImages inserts
				// currentPhotoPath as it is.
				if(!StringUtils.isBlank(currentPhotoPath)){
					new PhotoLoader().execute(new String[0]);
				}
			}
			
			break;
		case 8:
			if (resultCode == RESULT_OK) {
				LogUtils.d(LOG_TAG,"CROP_REQUESTCODE");
			}
			break;
		// Request code 100 re-runs the camera permission request when that screen returns.
		case 100:
			permissionRequestUtil.requestPermissionCAMERA();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
		long id) {
		// position indexes the same shared list the adapter shows, so the add tile is recognised
		// by its marker string rather than by its position.
		if("add".equals(ImageUtils.selectedPhotoPaths.get(position))){
			//是添加按钮
			selectPhotoDialog = new SelectPhotoDialog(this, R.style.CommonDialogStyle, handler);
			selectPhotoDialog.showDialogNow(true);
		}else{
			//查看照片
			Intent intent = new Intent(activity, ImageViewPagerActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("isEdit", true);
			startActivity(intent);
		}
	}
	
	/**
	 * Bus counterpart of handler message 9; the same grid refresh arrives either way.
	 */
	public void onEventMainThread(Integer  msg) {
		switch (msg) {
		case 9:
			//删除后刷新
			photoAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
    }
	
	/**
	 * Inserts currentPhotoPath into a snapshot of the list taken when the task is constructed on
	 * the main thread. It then decodes every photo in the background and swaps the list and
	 * thumbnails in together.
	 */
	private class PhotoLoader extends AsyncTask{
		//后台只改这两份副本,处理完在界面线程交给适配器用的ImageUtils.drr和ImageUtils.thumbnails
		private final List<String> photoList = new ArrayList<>(ImageUtils.selectedPhotoPaths);
		private final Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();

		@Override
		protected Object doInBackground(Object... params) {
			return loadImages((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			refreshPhotos((String)result);
		}
		
		protected String loadImages(String... params){
			//先看看已有多少张图片
			if(photoList.size()==1&&"add".equals(photoList.get(0))){
				photoList.add(0, currentPhotoPath);
			}else if(photoList.size()==4){
				photoList.add((photoList.size()-1), currentPhotoPath);
				photoList.remove("add");//去除添加标记
			}else{
				photoList.add((photoList.size()-1), currentPhotoPath);
			}
			List<String> photoListCopy = new ArrayList<>();
			photoListCopy.clear();
			photoListCopy.addAll(photoList);
			photoListCopy.remove("add");
			for(int i=0;i<photoListCopy.size();i++){
				String photoPath = photoListCopy.get(i);
				// Every photo is decoded again each time, not just the new one; a null bitmap is
				// skipped, so that path gets no thumbnail entry.
				Bitmap photoBitmap = ImageUtils.getImageUtilsInstance().revitionImageSize(photoPath);
				if(photoBitmap!=null){
					bitmapMap.put(photoPath, photoBitmap);
				}
			}
			return null;
		}

		protected void refreshPhotos(String result){
			// Runs on the main thread, so the adapter never sees a half-built list.
			ImageUtils.selectedPhotoPaths.clear();
			ImageUtils.selectedPhotoPaths.addAll(photoList);
			ImageUtils.thumbnails.clear();
			ImageUtils.thumbnails.putAll(bitmapMap);
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Receives the picker choice from SelectPhotoDialog and messages from the photo adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				//打开相册
				CtUtil.openPhoto(activity);				
				break;
			case 4:
				//打开相机
				Map<Uri,String> photoInfo = CtUtil.openCarema(activity);				
				if(photoInfo.size()>0){
					Iterator<Map.Entry<Uri, String>> iterator = photoInfo.entrySet().iterator();
					Map.Entry<Uri, String> mapEntry = null;
					while(iterator.hasNext()){
						mapEntry = iterator.next();
						currentImageUri = mapEntry.getKey();
						currentPhotoPath = mapEntry.getValue();
					}
				}
				break;
			case 9:
				//删除后刷新
				photoAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();	
		MobclickAgent.onPageStart(LOG_TAG); //统计页面
		MobclickAgent.onResume(this);       //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();	
		MobclickAgent.onPageEnd(LOG_TAG);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Teardown order: dismiss the dialog, drop pending handler messages, cancel the upload,
		// then empty the shared photo state so the next visit starts clean.
		if(selectPhotoDialog!=null){
			selectPhotoDialog.cancel();
			selectPhotoDialog = null;
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		if(uploadTask!=null){
			// Under AsyncTask rules, cancel(false) lets a running upload finish but routes its end
			// to onCancelled instead of onPostExecute.
			uploadTask.cancel(false);
		}
		ImageUtils.selectedPhotoPaths.clear();
		ImageUtils.thumbnails.clear();
		CtUtil.unregisterEventBus(this);
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		// Keeps the camera target path in case the system recreates this activity while the camera
		// app is in front.
		outState.putString("filePath", currentPhotoPath);
		LogUtils.d(LOG_TAG, "onSaveInstanceState------------------");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);		
		// Fills in a path only when none is set; the Uri is rebuilt from the file because only the
		// path is saved.
		if(StringUtils.isBlank(currentPhotoPath)){
			currentPhotoPath = savedInstanceState.getString("filePath");	
			if(!StringUtils.isBlank(currentPhotoPath)){
				currentImageUri = Uri.fromFile(new File(currentPhotoPath));
			}
		}
		LogUtils.d(LOG_TAG, "onRestoreInstanceState-----------------");
	}
}
