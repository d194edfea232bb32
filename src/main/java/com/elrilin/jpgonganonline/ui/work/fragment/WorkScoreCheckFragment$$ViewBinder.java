/*
 * Assigns the four views of a WorkScoreCheckFragment's layout to its fields by id, and sets them
 * back to null on unbind. Each lookup uses findRequiredView and castView, so a missing id or a
 * view of another type fails binding rather than leaving a field null.
 */
package com.elrilin.jpgonganonline.ui.work.fragment;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class WorkScoreCheckFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.work.fragment.WorkScoreCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.spStatus = finder.castView(finder.findRequiredView(source, R.id.spinner_status, "field 'spStatus'"), R.id.spinner_status, "field 'spStatus'");
    target.tvMouth = finder.castView(finder.findRequiredView(source, R.id.tv_month, "field 'tvMouth'"), R.id.tv_month, "field 'tvMouth'");
    target.rc = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'rc'"), R.id.recycler_view, "field 'rc'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment holds no view references, and reading these fields gives null.
    target.spStatus = null;
    target.tvMouth = null;
    target.rc = null;
    target.refreshLayout = null;
  }
}
