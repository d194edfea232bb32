/*
 * Binds four views of a PunchRecordListFragment by resource id. bind looks up each required view
 * in source, casts it to the type of the target field and stores it there; unbind sets the same
 * four fields back to null. Each description string names the field that the lookup fills.
 */
package com.elrilin.jpgonganonline.ui.sign.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class PunchRecordListFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.sign.fragment.PunchRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife fails the bind if a required id is missing from source, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.spinner_status, "field 'spStatus'");
    target.spStatus = finder.castView(view, R.id.spinner_status, "field 'spStatus'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMouth'");
    target.tvMouth = finder.castView(view, R.id.tv_month, "field 'tvMouth'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind stops the fragment from keeping references to the destroyed
    // views.
    target.spStatus = null;
    target.tvMouth = null;
    target.rc = null;
    target.refreshLayout = null;
  }
}
