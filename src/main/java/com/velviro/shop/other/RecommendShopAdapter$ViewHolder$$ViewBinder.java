/*
 * Fills a RecommendShopAdapter.ViewHolder's image and name fields from views found by id, and
 * nulls both on unbind; findRequiredView reports the quoted field name if either id is missing.
 */
package com.velviro.shop.other;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class RecommendShopAdapter$ViewHolder$$ViewBinder<T extends RecommendShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_item_img, "field 'idItemImg'");
        target.idItemImg = finder.castView(view, R.id.id_item_img, "field 'idItemImg'");
        view = finder.findRequiredView(source, R.id.id_tv_name, "field 'idTvName'");
        target.idTvName = finder.castView(view, R.id.id_tv_name, "field 'idTvName'");
    }

    @Override public void unbind(T target) {
        target.idItemImg = null;
        target.idTvName = null;
    }
}
