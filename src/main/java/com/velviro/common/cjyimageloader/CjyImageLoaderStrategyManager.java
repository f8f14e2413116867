/*
 * Single access point for showing images, passed on to the Universal Image Loader singleton, plus
 * two static builders of display options. The singleton holds no state of its own. ImageLoader
 * must already be initialised, because displayImage throws IllegalStateException otherwise.
 */
package com.velviro.common.cjyimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载的统一入口（当前由Universal Image Loader加载）
 */
public class CjyImageLoaderStrategyManager {

    private static CjyImageLoaderStrategyManager instance;

    /**
     * Lazily creates the instance under the class lock; there is no per-instance state, so callers
     * only share the access point.
     */
    public static synchronized CjyImageLoaderStrategyManager getInstance() {
        if (instance == null) {
            instance = new CjyImageLoaderStrategyManager();
        }
        return instance;
    }

    /**
     * 加载url到imageView
     */
    public void showImage(ImageView imageView, String url, DisplayImageOptions options) {
        // ImageLoader takes the URL first and the view second, the reverse of this method's
        // parameter order.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 加载中、空地址和失败时都显示placeholderRes
     *
     * @param isCache 是否缓存到内存和磁盘
     */
    public static DisplayImageOptions getDefaultOptions(boolean isCache, int placeholderRes) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha.
        // considerExifParams rotates photos by their EXIF orientation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 没有占位图，加载前清空控件上的旧图
     *
     * @param isCache 是否缓存到内存和磁盘
     */
    public static DisplayImageOptions getDefaultOptionsTwo(boolean isCache) {
        // With no placeholder, resetViewBeforeLoading blanks the view first, so a recycled view
        // does not briefly show the previous image.
        return new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
