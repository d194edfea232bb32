/*
 * Binds RankPointActivity's view-pager, type label and tab-layout fields from the inflated layout,
 * and nulls them on unbind.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class RankPointActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.chartshow.activity.RankPointActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here with the quoted field name, so every id
    // listed must exist in the layout.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvType = null;
    target.tabLayout = null;
  }
}
