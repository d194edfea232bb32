/*
 * Looks up the view pager and the date label in the source and stores them in
 * WorkScoreSumActivity's fields when binding, then sets both fields back to null on unbind. If
 * either view is missing, findRequiredView fails the bind.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class WorkScoreSumActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.work.activity.WorkScoreSumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tvDate = null;
  }
}
