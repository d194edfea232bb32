/*
 * Finds the view with id tab_layout inside the source, casts it to CommonTabLayout and stores it
 * in DataShowActivity.tabLayout. findRequiredView fails instead of returning null when the id is
 * absent. unbind clears the field again.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.elrilin.jpgonganonline.R;

public class DataShowActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.chartshow.activity.DataShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (CommonTabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
  }
}
