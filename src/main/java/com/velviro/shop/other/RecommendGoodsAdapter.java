/*
 * Shows a list of GoodsBean items in a RecyclerView, each row an image, a name and a price. The
 * constructor keeps the caller's list itself rather than a copy, so later edits to that list are
 * what the adapter reads. Row clicks go to at most one listener, along with the row's adapter
 * position at the moment of the click.
 */
package com.velviro.shop.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.common.cjyimageloader.CjyImageLoaderStrategyManager;
import com.velviro.shop.bean.GoodsBean;

import java.util.List;

public class RecommendGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBean> goodsList;
    private OnItemClickListener itemClickListener;


    public RecommendGoodsAdapter(Context context, List<GoodsBean> goodsList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = inflater.inflate(R.layout.ct_item_recycler_recommed_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the passed position: the holder's adapter position can be NO_POSITION (-1) while
        // updates are pending.
        GoodsBean bean = goodsList.get(position);
        CjyImageLoaderStrategyManager.getInstance().showImage(viewHolder.idItemImg,bean.getImgUrl(),
                CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));

        Log.d("RecommendGoodsAdapter" , "onBindViewHolder:RecommendGoodsAdapter ");

        viewHolder.idTvName.setText(bean.getItemName());
        // The price text is the symbol string followed directly by getNewItemPrice(), with no
        // separator, so a symbol S and price 12.5 show as "S12.5".
        viewHolder.idTvPrice.setText(context.getResources().getString(R.string.ct_unitPriceSymbol_hint) + bean.getNewItemPrice());


        // A new listener replaces the old one on each bind, so a recycled row never keeps the
        // handler of an item it showed earlier.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {

                    // Read at click time rather than captured at bind, since items may have moved
                    // since binding; during a removal it can be NO_POSITION (-1), which is passed
                    // on unchanged.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    itemClickListener.onItemClickListener(viewHolder.itemView, adapterPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data exists and
        // onBindViewHolder is then never called.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * The listener field is read inside onClick, so setting it after rows are bound still takes
     * effect.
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
        @Bind(R.id.id_tv_price)
        TextView idTvPrice;


        /**
         * Binding once per inflated row keeps view lookups out of onBindViewHolder.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
