/*
 * Shows a read-only grid of photos for a repair log's detail view, loading each entry of
 * photoPaths through CtUtil.displayImage with display options shared by every cell. It reuses the
 * grid item layout of the editable photo grid but hides that layout's delete icon on every bind.
 */
package com.velviro.repair.adapter;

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

public class RepairlogdetailPhotoAdapter extends BaseAdapter {

    private List<String> photoPaths;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    public RepairlogdetailPhotoAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
        // The options are built once per adapter from the default logo drawable and reused for
        // every cell.
        displayOptions = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo,false);
    }
    @Override
    public int getCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths == null ? null : photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        DetailPhotoViewHolder holder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.ct_item_gridview_repair_photo_display, null);
            holder = new DetailPhotoViewHolder();
            holder.photoView = (ImageView)view.findViewById(R.id.ct_repair_photo_image);
            holder.deleteView = (ImageView)view.findViewById(R.id.delete_grid_image);
            view.setTag(holder);
        } else {
            holder = (DetailPhotoViewHolder)view.getTag();
        }
        // The delete icon is hidden on every bind because the layout is shared with the editable
        // grid, which shows it.
        holder.deleteView.setVisibility(View.GONE);
        //加载图片
        holder.photoView.setVisibility(View.GONE);
        if(position >= 0) {
            holder.photoView.setVisibility(View.VISIBLE);
            // The null last argument passes no listener to CtUtil.displayImage.
            CtUtil.displayImage(photoPaths.get(position), holder.photoView, displayOptions, null);
        }
        return view;
    }

    private class DetailPhotoViewHolder {
        //图片
        private ImageView photoView;
        //删除图片
        private ImageView deleteView;
    }
}
