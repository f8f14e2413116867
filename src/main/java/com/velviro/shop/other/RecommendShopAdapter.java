/*
 * Shows a list of ShopBean items in a RecyclerView, each row a shop picture and a shop name. Row
 * clicks go to at most one listener, along with the row's current adapter position. It follows
 * RecommendGoodsAdapter except for the layout, the bean type, the image options and the lack of a
 * price view.
 */
package com.velviro.shop.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.common.cjyimageloader.CjyImageLoaderStrategyManager;
import com.velviro.shop.bean.ShopBean;

import java.util.List;

public class RecommendShopAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShopBean> shopList;
    private OnItemClickListener itemClickListener;


    public RecommendShopAdapter(Context context, List<ShopBean> shopList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.shopList = shopList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the parent
        // still supplies layout params.
        View view = inflater.inflate(R.layout.ct_item_recycler_recommed_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the passed position: the holder's adapter position can be -1 while updates are
        // pending.
        ShopBean shopBean = shopList.get(position);
        // Uses getDefaultOptions with R.drawable.icon_yuan, unlike the goods rows, which use
        // getDefaultOptionsTwo(true).
        CjyImageLoaderStrategyManager.getInstance().showImage(viewHolder.idItemImg, shopBean.getShopPicUrl(),
                CjyImageLoaderStrategyManager.getDefaultOptions(true, R.drawable.icon_yuan));
        viewHolder.idTvName.setText(shopBean.getShopName());
        // Set again on every bind, so a recycled row reports clicks for the item it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {

                    // Looked up when the click happens; it may be NO_POSITION (-1) during a
                    // removal, and the listener receives that value as is.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    itemClickListener.onItemClickListener(viewHolder.itemView,adapterPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reads as zero items, so shopList.get is never reached before data is
        // supplied.
        return shopList == null ? 0 : shopList.size();
    }

    /**
     * Read inside onClick, so a listener set after rows are bound is still used.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View v, int pos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_item_img)
        ImageView idItemImg;
        @Bind(R.id.id_tv_name)
        TextView idTvName;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
