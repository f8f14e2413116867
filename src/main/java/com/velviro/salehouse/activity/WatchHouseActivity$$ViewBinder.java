/*
 * Binds the three input fields of a WatchHouseActivity layout, contact name, phone and
 * description, to its EditText fields through ButterKnife's Finder. unbind sets them back to null.
 */
package com.velviro.salehouse.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velviro.R;

public class WatchHouseActivity$$ViewBinder<T extends WatchHouseActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fails, naming the field, if id_edit_contact is missing from the layout or is not an
        // EditText.
        target.idEditContact = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.id_edit_contact, "field 'idEditContact'"), R.id.id_edit_contact, "field 'idEditContact'");
        target.idEditContactPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.id_edit_contactPhone, "field 'idEditContactPhone'"), R.id.id_edit_contactPhone, "field 'idEditContactPhone'");
        target.idEditHouseDescription = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.id_edit_houseDescription, "field 'idEditHouseDescription'"), R.id.id_edit_houseDescription, "field 'idEditHouseDescription'");
    }

    /**
     * Clears the three fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.idEditContact = null;
        target.idEditContactPhone = null;
        target.idEditHouseDescription = null;
    }
}
