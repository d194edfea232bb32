/*
 * Binds MapLocationSignActivity's map view and location text view into its fields by id, and
 * unbind sets both fields back to null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import com.elrilin.jpgonganonline.R;

public class MapLocationSignActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.MapLocationSignActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so the layout must contain both ids.
        view = finder.findRequiredView(source, R.id.mapView, "field 'signMap'");
        target.signMap = finder.castView(view, R.id.mapView, "field 'signMap'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    }

    @Override public void unbind(T target) {
        target.signMap = null;
        target.tvLocation = null;
    }
}
