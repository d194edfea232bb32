/*
 * Binds the history screen's recycler view, loading tip and no-data text by layout id onto the
 * target, failing with the quoted field name if an id is missing; unbind clears all three fields.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class PatrolHistoryActivity$$ViewBinder<T extends PatrolHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'irc'");
    target.irc = finder.castView(view, R.id.iRecyclerView, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; bind sets no listeners.
    target.irc = null;
    target.loadedTip = null;
    target.tvNoData = null;
  }
}
