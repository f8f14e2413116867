/*
 * ButterKnife binder for BindCompoundsListActivity. bind finds the required ListView by id, casts
 * it and assigns bingCompoundListView, with the description naming the field in lookup errors.
 * unbind clears the field.
 */
package com.velviro.base.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velviro.R;

public class BindCompoundsListActivity$$ViewBinder<T extends BindCompoundsListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.bing_compound_listView, "field 'bingCompoundListView'");
        target.bingCompoundListView = (ListView) finder.castView(view,
                R.id.bing_compound_listView, "field 'bingCompoundListView'");
    }

    @Override
    public void unbind(T target) {
        target.bingCompoundListView = null;

    }
}
