/*
 * Wires the check-list fragment's five view fields to their layout views. bind looks each view up
 * in source by id and casts it to the field's type, failing if an id is absent; unbind nulls the
 * same fields so the fragment stops holding the views.
 */
package com.elrilin.jpgonganonline.ui.work.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class WorkTaskCheckFragment$$ViewBinder<T extends WorkTaskCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.spStatus = finder.castView((View) finder.findRequiredView(source, R.id.spinner_status, "field 'spStatus'"), R.id.spinner_status, "field 'spStatus'");
    target.tvMouth = finder.castView((View) finder.findRequiredView(source, R.id.tv_month, "field 'tvMouth'"), R.id.tv_month, "field 'tvMouth'");
    target.rc = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'rc'"), R.id.recycler_view, "field 'rc'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.rlHead = finder.castView((View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
  }

  @Override
  public void unbind(T target) {
    // Exactly the fields bind filled are nulled, so any of them read after unbind is null.
    target.spStatus = null;
    target.tvMouth = null;
    target.rc = null;
    target.refreshLayout = null;
    target.rlHead = null;
  }
}
