/*
 * Binds three views in the HelpQiuZhiFragment layout to its fields. bind looks each one up by id
 * as required and casts it to the field's type; unbind nulls the same fields.
 */
package com.elrilin.jpgonganonline.ui.help.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class HelpQiuZhiFragment$$ViewBinder<T extends HelpQiuZhiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, findRequiredView throws with the field description instead of
    // leaving recyclerView unset.
    view = finder.findRequiredView(source, R.id.rcv_recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rcv_recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
  }

  /**
   * Leaves the three fields null, so code must not use them until they are bound again.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingTip = null;
  }
}
