/*
 * Binds RankSignActivity's tab layout and view pager from the inflated layout and clears both on
 * unbind.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class RankSignActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.chartshow.activity.RankSignActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Either lookup fails with the quoted field name if its id is missing or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
