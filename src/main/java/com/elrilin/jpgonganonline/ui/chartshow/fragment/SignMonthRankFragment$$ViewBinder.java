/*
 * Binds the three views SignMonthRankFragment uses. bind looks up each id in source as a required
 * view and casts it into the matching field, and unbind sets those same fields back to null so the
 * fragment stops referencing the views.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class SignMonthRankFragment$$ViewBinder<T extends SignMonthRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.tvNoData = null;
    target.tvType = null;
  }
}
