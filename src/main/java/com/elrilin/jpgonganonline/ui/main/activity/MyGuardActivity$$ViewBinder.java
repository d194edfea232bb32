/*
 * Binds MyGuardActivity's two tab labels into its fields and sends clicks on both to its single
 * onClick, which tells them apart by view id. unbind clears the fields but leaves the listeners on
 * the views.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import com.elrilin.jpgonganonline.R;

public class MyGuardActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.MyGuardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTabMe, "field 'tabMe' and method 'onClick'");
        target.tabMe = finder.castView(view, R.id.tvTabMe, "field 'tabMe'");
        // ButterKnife's DebouncingOnClickListener ignores further taps until the main thread has
        // finished handling the current one, so a quick double tap reaches onClick once.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tvTabTa, "field 'tabTa' and method 'onClick'");
        target.tabTa = finder.castView(view, R.id.tvTabTa, "field 'tabTa'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    }

    @Override public void unbind(T target) {
        target.tabMe = null;
        target.tabTa = null;
    }
}
