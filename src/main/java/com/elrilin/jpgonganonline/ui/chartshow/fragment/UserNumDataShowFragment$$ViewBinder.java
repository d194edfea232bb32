/*
 * Binds the six views UserNumDataShowFragment uses. bind finds each id in source as a required
 * view and casts it into its field, and unbind sets every one of those fields back to null.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class UserNumDataShowFragment$$ViewBinder<T extends UserNumDataShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    // The field tvRegisterTotal is filled from the view with id tv_user_total. The names differ,
    // so renaming either one means keeping this line and the field's Bind annotation in step.
    view = finder.findRequiredView(source, R.id.tv_user_total, "field 'tvRegisterTotal'");
    target.tvRegisterTotal = finder.castView(view, R.id.tv_user_total, "field 'tvRegisterTotal'");
    view = finder.findRequiredView(source, R.id.tv_today_count, "field 'tvTodayCount'");
    target.tvTodayCount = finder.castView(view, R.id.tv_today_count, "field 'tvTodayCount'");
    view = finder.findRequiredView(source, R.id.tv_week_count, "field 'tvWeekCount'");
    target.tvWeekCount = finder.castView(view, R.id.tv_week_count, "field 'tvWeekCount'");
    view = finder.findRequiredView(source, R.id.tv_mouth_count, "field 'tvMouthCount'");
    target.tvMouthCount = finder.castView(view, R.id.tv_mouth_count, "field 'tvMouthCount'");
    // llIsRank is the container the fragment appends its rank rows to.
    view = finder.findRequiredView(source, R.id.ll_is_rank, "field 'llIsRank'");
    target.llIsRank = finder.castView(view, R.id.ll_is_rank, "field 'llIsRank'");
  }

  @Override
  public void unbind(T target) {
    target.chart = null;
    target.tvRegisterTotal = null;
    target.tvTodayCount = null;
    target.tvWeekCount = null;
    target.tvMouthCount = null;
    target.llIsRank = null;
  }
}
