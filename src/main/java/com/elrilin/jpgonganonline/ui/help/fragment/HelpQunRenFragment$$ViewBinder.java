/*
 * Binds HelpQunRenFragment's three views for ButterKnife. bind looks up each required id in the
 * source, casts the view and stores it in the target's field. unbind sets those same three fields
 * back to null.
 */
package com.elrilin.jpgonganonline.ui.help.fragment;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class HelpQunRenFragment$$ViewBinder<T extends HelpQunRenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.rcv_recycle, "field 'recyclerView'"), R.id.rcv_recycle, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.loadingTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'"), R.id.loadedTip, "field 'loadingTip'");
  }

  /**
   * After this runs, the fragment's view fields are null, so any callback that reaches them later
   * would fail.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingTip = null;
  }
}
