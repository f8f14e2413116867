/*
 * Fills a grid with photos for display only, loading each cell's image from the string at its
 * position through CtUtil.displayImage.
 */
package com.velviro.complaints.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ComplaintslogdetailPhotoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> photos;
    private DisplayImageOptions imageOptions;

    public ComplaintslogdetailPhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        // Built once per adapter and reused for every cell, with ct_chatting_defult_logo passed as
        // the drawable.
        this.imageOptions = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo, false);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos == null ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // Cells are inflated and looked up only when nothing is recycled; the holder in the tag
        // serves reused cells.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_gridview_repair_photo_display, null);
            holder = new PhotoViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.ct_repair_photo_image);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The cell layout includes a delete icon. It is hidden on every bind, so recycled cells
        // never show it in this read-only grid.
        holder.deleteImage.setVisibility(View.GONE);
        holder.photoImage.setVisibility(View.GONE);
        if (position >= 0) {
            holder.photoImage.setVisibility(View.VISIBLE);
            // Each bind starts a load for the current position's string into the reused ImageView.
            CtUtil.displayImage(photos.get(position), holder.photoImage, imageOptions, null);
        }
        return convertView;
    }

    private class PhotoViewHolder {
        private ImageView photoImage;
        private ImageView deleteImage;
    }
}
