/*
 * Takes the irc and tvNoData views from the source and assigns them, cast, to the fragment's
 * fields. findRequiredView fails if a view cannot be found. unbind clears both fields so the
 * fragment drops its references.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class RankMonthFragment$$ViewBinder<T extends RankMonthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = (View) finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.tvNoData = null;
  }
}
