/*
 * Binds each entry of photoPaths to a tile. The literal entry "add" becomes an add button with the
 * delete icon hidden. Any other entry shows a thumbnail taken from the static lists in ImageUtils,
 * with a delete icon. Deleting edits ImageUtils.selectedPhotoPaths and ImageUtils.thumbnails
 * rather than photoPaths, then redraws every tile, so photoPaths has to match those lists. Tapping
 * a tile reports its position to the optional OnItemClickListener.
 */
package com.velviro.salehouse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.common.util.ImageUtils;

import java.util.List;

public class CreateHousePhotoRecyclerAdapter
      extends RecyclerView.Adapter {
   private Context                  context;
   private LayoutInflater           inflater;
   /**
    * Held by reference, not copied. Its size is the item count, and its "add" entries decide which
    * tiles are add buttons.
    */
   private List<String>             photoPaths;
   private OnItemClickListener      itemClickListener;
   
   public CreateHousePhotoRecyclerAdapter(Context context, List<String> photoPaths) {
      this.context = context;
      this.photoPaths = photoPaths;
      inflater = LayoutInflater.from(context);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.ct_item_recycler_createphoto, parent, false);
      return new MyViewHolder(view);
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
      final MyViewHolder myViewHolder = (MyViewHolder) holder;
      
      // The holder's adapter position is used instead of pos, and both click listeners below
      // capture it. When it is negative, as for a holder without a position, the tile keeps what
      // it showed before and gets no new listeners.
      final int adapterPosition = myViewHolder.getAdapterPosition();
      if (adapterPosition >= 0) {
         if ("add".equals(photoPaths.get(adapterPosition))) {
            myViewHolder.idImgPhoto.setImageResource(R.drawable.ct_img_photo_add_selector);
            myViewHolder.idImgDelete.setVisibility(View.GONE);
         } else {
            // Thumbnails are looked up in ImageUtils.selectedPhotoPaths by the same position, and the bitmap in
            // ImageUtils.thumbnails by that path. Both must stay in step with photoPaths.
            final String imagePath = ImageUtils.selectedPhotoPaths.get(adapterPosition);
            Bitmap bitmap = ImageUtils.thumbnails.get(imagePath);
            myViewHolder.idImgPhoto.setImageBitmap(bitmap);
            myViewHolder.idImgDelete.setVisibility(View.VISIBLE);
            myViewHolder.idImgDelete.setOnClickListener(new View.OnClickListener() {
               
               @Override
               public void onClick(View v) {
                  // "add" is appended before the removal, and because it goes to the end the
                  // tapped photo's index does not change. For example, [p0, p1] with p1 tapped
                  // becomes [p0, p1, add] and then [p0, add].
                  if (!ImageUtils.selectedPhotoPaths.contains("add")) {
                     ImageUtils.selectedPhotoPaths.add("add");
                  }
                  // adapterPosition is an int, so this removes by index, not by value.
                  ImageUtils.selectedPhotoPaths.remove(adapterPosition);
                  ImageUtils.thumbnails.remove(imagePath);
                  // A full refresh is needed because every other tile captured its position when
                  // it was bound, and those positions shift after a removal.
                  CreateHousePhotoRecyclerAdapter.this.notifyDataSetChanged();
               }
            });
         }
         
         myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (itemClickListener != null) {
                  itemClickListener.onItemClickListener(adapterPosition);
               }
            }
         });
      }
   }

   @Override
   public int getItemCount() {
      return this.photoPaths == null ? 0 : this.photoPaths.size();
   }
   
   public void setOnItemClickListener(OnItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public interface OnItemClickListener {
      void onItemClickListener(int position);
   }

   static class MyViewHolder extends RecyclerView.ViewHolder {
      @Bind(R.id.id_img_photo)                            ImageView   idImgPhoto;
      @Bind(R.id.id_img_delete)                           ImageView   idImgDelete;
      
      MyViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }
}
