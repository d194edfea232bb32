/*
 * Binds three required views of SquareFragment by id into its fields: recycler_view to rc,
 * refreshLayout to refreshLayout and loadedTip to loadingTip.
 */
package com.elrilin.jpgonganonline.ui.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
  }

  /**
   * Nulls the three fields that bind fills, releasing the target's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.rc = null;
    target.refreshLayout = null;
    target.loadingTip = null;
  }
}
