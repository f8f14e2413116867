/*
 * Shows the photos picked for a repair request in a grid. An "add" entry draws an add-photo tile,
 * and every other entry draws its cached thumbnail with a delete icon. The adapter reads from the
 * shared static lists in ImageUtils: selectedPhotoPaths gives the path for each position, and
 * thumbnails maps that path to a Bitmap. Tapping delete edits those shared lists and then posts a
 * message to the Handler passed in.
 */
package com.velviro.repair.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velviro.R;
import com.velviro.common.util.ImageUtils;

import java.util.List;

public class RepairPhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> photos;
    private Handler handler;

    /**
     * The photos list is raw-typed, but it is stored as List<String>, and its entries are compared
     * with "add" to choose which tile to draw.
     */
    public RepairPhotoAdapter(Context context, List photos, Handler handler) {
        this.context = context;
        this.photos = photos;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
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
    public View getView(final int position, View view, ViewGroup parent) {
        RepairPhotoViewHolder holder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.ct_item_gridview_repair_photo_display, null);
            holder = new RepairPhotoViewHolder();
            holder.photoView = (ImageView)view.findViewById(R.id.ct_repair_photo_image);
            holder.deleteView = (ImageView)view.findViewById(R.id.delete_grid_image);
            view.setTag(holder);
        } else {
            holder = (RepairPhotoViewHolder)view.getTag();
        }
        if(position >= 0) {
            // The "add" marker is a plain string in the same list as the real paths; equals is
            // called on the literal, so a null entry does not throw.
            if("add".equals(photos.get(position))) {
                holder.photoView.setImageResource(R.drawable.ct_img_photo_add_selector);
                holder.deleteView.setVisibility(View.GONE);
            } else {
                // The path is read from ImageUtils.selectedPhotoPaths by position, not from photos, so the two
                // lists must stay in the same order.
                final String path = ImageUtils.selectedPhotoPaths.get(position);
                Bitmap bitmap = ImageUtils.thumbnails.get(path);
                // If no thumbnail is cached for the path, get returns null and the ImageView is
                // cleared.
                holder.photoView.setImageBitmap(bitmap);
                holder.deleteView.setVisibility(View.VISIBLE);
                //删除图片
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加"add"图片，排除img
                        if(!ImageUtils.selectedPhotoPaths.contains("add"))ImageUtils.selectedPhotoPaths.add("add");
                        // Removes by index, so position must still match selectedPhotoPaths when the click comes;
                        // message 9 then tells the owner to refresh.
                        ImageUtils.selectedPhotoPaths.remove(position);
                        // The thumbnail is removed by the path captured at bind time, so this step
                        // does not depend on the index.
                        ImageUtils.thumbnails.remove(path);
                        handler.sendEmptyMessage(9);
                    }
                });
            }
        }
        return view;
    }

    private class RepairPhotoViewHolder {
        //图片
        private ImageView photoView;
        //删除图片
        private ImageView deleteView;
    }
}
