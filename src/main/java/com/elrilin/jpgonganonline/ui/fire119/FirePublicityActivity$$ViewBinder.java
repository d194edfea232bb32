/*
 * Binds FirePublicityActivity's viewPager and tabLayout fields to the views with ids view_pager
 * and tab_layout, each of which must be present in the layout. unbind sets both fields back to
 * null.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class FirePublicityActivity$$ViewBinder<T extends FirePublicityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
