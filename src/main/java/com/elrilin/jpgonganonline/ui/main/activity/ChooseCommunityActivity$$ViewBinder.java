/*
 * Looks up the recycler view and the no-data text view by id, assigns them to the target's fields,
 * and clears both in unbind. No click listeners are bound here.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ChooseCommunityActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.ChooseCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvNoData = null;
  }
}
