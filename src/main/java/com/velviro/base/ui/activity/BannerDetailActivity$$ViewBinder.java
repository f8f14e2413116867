/*
 * ButterKnife binder for BannerDetailActivity. When bind runs, it finds both LinearLayouts by id
 * in the source, casts them and assigns them to the activity's fields. A missing view makes
 * findRequiredView fail, and the quoted description names the field in that error. unbind sets
 * both fields back to null.
 */
package com.velviro.base.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velviro.R;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.banner_detail_webview_ll, "field 'banner_detail_webview_ll'");
        target.banner_detail_webview_ll = (LinearLayout) finder.castView(view,
                R.id.banner_detail_webview_ll, "field 'banner_detail_webview_ll'");
        view = (View) finder.findRequiredView(source, R.id.ct_no_info_view,
                "field 'ct_no_info_view'");
        target.ct_no_info_view = (LinearLayout) finder.castView(view, R.id.ct_no_info_view,
                "field 'ct_no_info_view'");
    }

    @Override
    public void unbind(T target) {
        target.banner_detail_webview_ll = null;
        target.ct_no_info_view = null;

    }
}
