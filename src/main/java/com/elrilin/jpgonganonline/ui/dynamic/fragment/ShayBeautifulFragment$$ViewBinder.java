/*
 * Binds four required views of ShayBeautifulFragment by id into its fields: the recycler, the
 * refresh layout, the loading tip and the no-data text. The loadingTip field is filled from the id
 * loadedTip, so the field name and the id name differ.
 */
package com.elrilin.jpgonganonline.ui.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ShayBeautifulFragment$$ViewBinder<T extends ShayBeautifulFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  /**
   * Nulls the same four fields that bind fills, so the fragment stops referencing the layout's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.rc = null;
    target.refreshLayout = null;
    target.loadingTip = null;
    target.tvNoData = null;
  }
}
