/*
 * Fills a RecommendGoodsAdapter.ViewHolder's image, name and price fields from views found by id
 * under the source view, and nulls them again on unbind.
 */
package com.velviro.shop.other;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class RecommendGoodsAdapter$ViewHolder$$ViewBinder<T extends RecommendGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name when an id is absent, so a layout missing
        // any of these three ids fails at bind time.
        view = finder.findRequiredView(source, R.id.id_item_img, "field 'idItemImg'");
        target.idItemImg = finder.castView(view, R.id.id_item_img, "field 'idItemImg'");
        view = finder.findRequiredView(source, R.id.id_tv_name, "field 'idTvName'");
        target.idTvName = finder.castView(view, R.id.id_tv_name, "field 'idTvName'");
        view = finder.findRequiredView(source, R.id.id_tv_price, "field 'idTvPrice'");
        target.idTvPrice = finder.castView(view, R.id.id_tv_price, "field 'idTvPrice'");
    }

    @Override public void unbind(T target) {
        target.idItemImg = null;
        target.idTvName = null;
        target.idTvPrice = null;
    }
}
