/*
 * Finds the recycler view in the source and stores it in WorkScoreSumFragment's recyclerView field
 * when binding; unbind clears that field so the fragment no longer holds the view.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class WorkScoreSumFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.work.activity.WorkScoreSumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
