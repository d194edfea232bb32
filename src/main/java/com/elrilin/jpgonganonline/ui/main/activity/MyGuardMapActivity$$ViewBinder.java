/*
 * Binds MyGuardMapActivity's countdown text and map into its fields and sends clicks on tv_jieshu
 * and tv_qiuzhu to its onClick. Those two views are not stored in fields, so unbind only clears
 * tvTime and mapView.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import com.elrilin.jpgonganonline.R;

public class MyGuardMapActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.MyGuardMapActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The countdown is written into the view with id tv_main_title.
        view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_main_title, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.tv_jieshu, "method 'onClick'");
        // Both listeners are debounced, so a rapid double tap reaches onClick once.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_qiuzhu, "method 'onClick'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
    }

    @Override public void unbind(T target) {
        target.tvTime = null;
        target.mapView = null;
    }
}
