/*
 * Keeps photo-picker state shared across screens in static fields: an ordered path list whose
 * trailing "add" entry stands for the add button, and a path-to-bitmap cache. It also creates
 * timestamped camera files in the public Pictures directory and decodes downscaled bitmaps through
 * a lazily created instance.
 */
package com.velviro.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 图片工具：选中照片的路径列表与缩略图缓存（多个提交页面共用），拍照文件与缩略图生成
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 缩略图最长边不超过这个像素数
     */
    private static final int MAX_THUMB_SIDE = 1000;

    /**
     * 选中照片的路径；页面在末尾放一个"add"标记项表示添加按钮
     */
    public static List<String> selectedPhotoPaths = new ArrayList<String>();

    /**
     * 路径 → 缩略图
     */
    public static Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

    /**
     * 把"add"标记项放回末尾；已有四张照片时不放，满了的照片墙不显示添加按钮
     */
    public static void restoreAddTile() {
        // Assumes the old marker was removed first; with four or more paths nothing is added, and
        // two calls without removing it add two markers.
        if (selectedPhotoPaths.size() < 4) {
            selectedPhotoPaths.add("add");
        }
    }

    private static ImageUtils imageUtils;

    public static synchronized ImageUtils getImageUtilsInstance() {
        if (imageUtils == null) {
            imageUtils = new ImageUtils();
        }
        return imageUtils;
    }

    /**
     * 在相册目录下新建一个拍照用的图片文件
     */
    public static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // exists is checked first because mkdirs returns false when the directory is already
        // there.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("无法创建目录 " + storageDir);
        }
        // createTempFile adds random digits after the prefix, so two files made in the same second
        // still get distinct names.
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * 按比例缩小图片，最长边不超过MAX_THUMB_SIDE；读不出图片时返回null
     */
    public Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves no positive size, so it is reported and skipped.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            LogUtils.d(TAG, "无法读取图片:" + path);
            return null;
        }
        int sampleSize = 1;
        // Example: a 4000x3000 image goes from 1 to 2 (2000 wide) to 4 (1000x750), so sampleSize
        // is 4; powers of two are what the decoder uses as given.
        while (options.outWidth / sampleSize > MAX_THUMB_SIDE || options.outHeight / sampleSize > MAX_THUMB_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
