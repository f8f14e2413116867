/*
 * Shows images full-screen in a swipeable pager with a "current/total" counter in the title. In
 * edit mode it removes the "add" marker from the shared path list on entry, lets the user delete
 * the current photo from that list and from the shared bitmap map, and appends the marker again on
 * exit when it had been present or a photo was deleted. In view mode it copies the intent's URL
 * list and loads each page through the image loader with a spinner. The adapter reads the lists
 * live on every call. Its getItemPosition answer makes each notifyDataSetChanged rebuild the
 * pages, which is what lets deletions show at once.
 */
package com.velviro.base.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.velviro.R;
import com.velviro.base.ActivityCollector;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.ImageUtils;
import com.velviro.common.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Full-screen pager over images. In edit mode it pages the shared ImageUtils.selectedPhotoPaths path list and its
 * ImageUtils.thumbnails bitmaps, and deletions change those shared lists in place; otherwise it pages the
 * URL list passed in the intent.
 */
public class ImageViewPagerActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = ImageViewPagerActivity.class.getSimpleName();
	
	@Bind(R.id.id_pager)			ViewPager idPager;
	@Bind(R.id.id_img_back)			ImageView idImgBack;
	@Bind(R.id.id_tv_title_photo_number) TextView idTvTitlePhotoNumber;
	@Bind(R.id.id_img_delete)		ImageView idImgDelete;
	
	/**
	 * Holds its own copy of the intent's URL list; it is used only when not in edit mode.
	 */
	private ArrayList<String>	imageUrls	= new ArrayList<String>();
	private ImagePagerAdapter	adapter;
	/**
	 * Kept so the inner adapter and the loading callbacks can use the activity as a Context.
	 */
	private ImageViewPagerActivity	activity;
	/**
	 * Read once in init from the "isEdit" extra; getCount and instantiateItem branch on it, so it
	 * must not change after the adapter is set.
	 */
	private boolean	editMode;

	//是否添加
	private boolean hasAddMarker;
	
	//是否删除了图片
	private boolean photoDeleted;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_img_viewpager);
		activity	=	this;
		// Binding must follow setContentView because the views are looked up in that layout, and
		// it must precede init, which uses the bound fields at once.
		ButterKnife.bind(this);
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
		Intent	intent	=	this.getIntent();
		// The extra is a zero-based index and the title adds one, so position 2 in a list of 5
		// shows "3/5".
		int	curPosition	=	intent.getIntExtra("position",	0);
		editMode	=	intent.getBooleanExtra("isEdit",	false);
		
		if(editMode){//可编辑操作
			
			// Only the first "add" entry is removed. It is removed before the counter and adapter
			// read the size, so paths [a, b, "add"] show "1/2" and two pages.
			if(ImageUtils.selectedPhotoPaths.contains("add")){
				//移除添加图片的标志
				hasAddMarker	=	true;
				ImageUtils.selectedPhotoPaths.remove("add");
			}
			
			idTvTitlePhotoNumber.setText( (curPosition+1) + "/"	+	ImageUtils.selectedPhotoPaths.size());
			adapter	=	new ImagePagerAdapter();
			idPager.setAdapter(adapter);
			// ViewPager ignores setCurrentItem while it has no adapter, so this call has to come
			// after setAdapter.
			idPager.setCurrentItem(curPosition);
			idPager.setOnPageChangeListener(new  ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageSelected(int position) {
					// Skips the counter update once the list is empty, so the title never shows a
					// total of 0.
					if(ImageUtils.selectedPhotoPaths.size() > 0){
						idTvTitlePhotoNumber.setText( (position+1) + "/"	+	ImageUtils.selectedPhotoPaths.size());
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
				
			});
			
		}else{
			// Deletion works only on the shared path list, so the button is hidden when paging
			// URLs.
			idImgDelete.setVisibility(View.GONE);
			// If "imageUrlList" is missing, urlList is null and addAll throws, so callers must
			// always pass it when not editing.
			ArrayList<String>	urlList	=	intent.getStringArrayListExtra("imageUrlList");
			// Clearing first keeps the field an exact copy of the extra rather than appending to
			// earlier contents.
			this.imageUrls.clear();
			this.imageUrls.addAll(urlList);
			idTvTitlePhotoNumber.setText( (curPosition+1) + "/"	+	imageUrls.size());
			adapter	=	new ImagePagerAdapter();
			idPager.setAdapter(adapter);
			idPager.setCurrentItem(curPosition);
			idPager.setOnPageChangeListener(new  ViewPager.OnPageChangeListener(){
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				@Override
				public void onPageSelected(int position) {
					if(editMode){
						idTvTitlePhotoNumber.setText( (position+1) + "/"	+	ImageUtils.selectedPhotoPaths.size());
					}else{
						idTvTitlePhotoNumber.setText( (position+1) + "/"	+	imageUrls.size());
					}
				}
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@OnClick({R.id.id_img_back,R.id.id_img_delete})
	@Override
	public void onClick(View v) {
		
		// Taps that CtUtil.isFastDoubleClick flags are ignored entirely, for both buttons.
		if (!CtUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.id_img_back://退出
				// add appends, so the marker always ends up last in the list, whatever its
				// position was before.
				if(hasAddMarker || photoDeleted){
					ImageUtils.selectedPhotoPaths.add("add");
				}
				
				ActivityCollector.getInstance().finishActivity();
				
				break;
				
			case R.id.id_img_delete://删除当前图片
				photoDeleted	=	true;
				
				int	curIndex	=	idPager.getCurrentItem();
				// The path is read before removal because the bitmaps in thumbnails are keyed by
				// path, not by index.
				String	imgPath	=	ImageUtils.selectedPhotoPaths.get(curIndex);
				ImageUtils.selectedPhotoPaths.remove(curIndex);
				//将当前Bitmap删除
				ImageUtils.thumbnails.remove(imgPath);
				// Posts event 9 so other screens can refresh after selectedPhotoPaths changes.
				CtUtil.sendEventBusPost(9);
				
				// When the last photo is deleted, the marker is restored and the screen closes,
				// because the pager would have no page left to show.
				if(ImageUtils.selectedPhotoPaths.size() == 0){
					ImageUtils.selectedPhotoPaths.add("add");
					ActivityCollector.getInstance().finishActivity();
					return;
				}else{//刷新adapter
					// After POSITION_NONE pages are dropped, ViewPager clamps its current item to
					// the new count. With 5 photos, deleting index 4 leaves current item 3 and the
					// title "4/4". Deleting index 1 keeps current item 1, the next photo moves
					// into place, and the title reads "2/4".
					adapter.notifyDataSetChanged();
					idTvTitlePhotoNumber.setText( (idPager.getCurrentItem() + 1) + "/"	+	ImageUtils.selectedPhotoPaths.size());
				}
				
				break;

			default:
				break;
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		// Does the same marker restore as the back image, so the system back key also returns the
		// list with its marker.
		if(hasAddMarker || photoDeleted){
			ImageUtils.selectedPhotoPaths.add("add");
		}
		super.onBackPressed();
	}
	
	/**
	 * Every call reads editMode and the current list contents directly, so the adapter needs no
	 * copy of its own and cannot hold a stale count.
	 */
	private class ImagePagerAdapter extends PagerAdapter{
		private LayoutInflater	inflater;
		private DisplayImageOptions	displayOptions;
		
		public ImagePagerAdapter() {
			inflater	=	LayoutInflater.from(activity);
			// A missing or failed URL shows the default logo. resetViewBeforeLoading clears the
			// old image before a load, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's
			// 4.
			displayOptions = 	new DisplayImageOptions.Builder() 
									.showImageForEmptyUri(R.drawable.ct_chatting_defult_logo)
									.showImageOnFail(R.drawable.ct_chatting_defult_logo)
									.resetViewBeforeLoading(true)
									.cacheOnDisk(true)
									.imageScaleType(ImageScaleType.EXACTLY)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.considerExifParams(true)
									.build();
		}
		
		@Override
		public int getCount() {
			return editMode?ImageUtils.selectedPhotoPaths.size():imageUrls.size();
		}
		
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return v == obj;
		}
		
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout	=	null;
			
			if(editMode){
				PhotoView	imageView	=	new PhotoView(activity);
				imageView.enable();
				
				// In edit mode bitmaps are taken from memory, not loaded from a URL; a path with
				// no entry in thumbnails gives a blank view.
				String	curPath		=	ImageUtils.selectedPhotoPaths.get(position);
				imageView.setImageBitmap(ImageUtils.thumbnails.get(curPath));
				view.addView(imageView);
				imageLayout	=	imageView;
				
			}else{
				// The page is inflated with attachToRoot false and added to the container
				// explicitly below, so the added view is the same object that is returned as the
				// key.
				imageLayout	=	inflater.inflate(R.layout.ct_item_image_pager,	view,	false);
				final PhotoView imageView	=	ButterKnife.findById(imageLayout, R.id.id_img_photoview);
				imageView.enable();
				final ProgressBar spinner	=	ButterKnife.findById(imageLayout, R.id.id_pb_loading);
				String	curUrl	=	imageUrls.get(position);
				
				// The spinner is shown when loading starts and hidden on both failure and
				// completion, so it never stays visible after a finished load.
				CtUtil.displayImage(curUrl, imageView, displayOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						String	message	=	null;
						// Each known failure type is turned into a short English message for the
						// toast.
						switch (failReason.getType()) {
						case IO_ERROR:
							message	=	"Input/Output error";
							break;
						case DECODING_ERROR:
							message	=	"Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message	=	"Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message	=	"Out Of Memory error";
							break;
						case UNKNOWN:
							message	=	"Unknown error";
							break;
							
						default:
							break;
						}
						
						ToastUtils.showShortToast(activity, message);
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}
				});
				view.addView(imageLayout);
			}
			
			
			return imageLayout;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added and returned.
			container.removeView((View)object);
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as changed makes ViewPager destroy and recreate all live pages
			// after a deletion, so no page keeps showing a removed path's bitmap.
			return PagerAdapter.POSITION_NONE;
		}
	}
	

}
