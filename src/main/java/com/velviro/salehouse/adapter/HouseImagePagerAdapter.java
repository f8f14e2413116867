/*
 * Supplies a PagerAdapter with one page per image URL. instantiateItem inflates the banner layout
 * and hands the URL at that position to CtUtil.displayImage, using options built once from
 * banner_default. It then adds the page to the container and returns the page view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.velviro.salehouse.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * <p>
 * Des:房屋图片--轮播
 */
public class HouseImagePagerAdapter extends PagerAdapter {

   private Context                context;
   private LayoutInflater         inflater;
   private DisplayImageOptions    displayOptions;
   private List<String>           imageUrls;

   public HouseImagePagerAdapter(Context context, List<String> imageUrls) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.displayOptions = CtUtil.setOptions(R.drawable.banner_default, false);
      this.imageUrls = imageUrls;
   }

   @Override
   public int getCount() {
      // A null URL list counts as zero pages.
      return this.imageUrls == null ? 0 : this.imageUrls.size();
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }

   @Override
   public Object instantiateItem(ViewGroup container, final int position) {
      View view = inflater.inflate(R.layout.ct_item_viewpager_banner, container, false);
      ImageView imageView = ButterKnife.findById(view, R.id.image);
      // Logs each URL under the tag "test" before it is loaded.
      LogUtils.d("test", imageUrls.get(position));
      CtUtil.displayImage(this.imageUrls.get(position), imageView, displayOptions, null);
      container.addView(view);
      return view;
   }

}
