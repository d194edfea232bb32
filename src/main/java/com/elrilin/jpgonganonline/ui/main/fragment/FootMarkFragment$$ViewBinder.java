/*
 * Looks up the check-in list, loading tip, empty-data text and map view in the given source and
 * stores them in FootMarkFragment's fields. Every lookup is required, so bind fails if the layout
 * lacks any of those ids. No click listeners are attached. unbind resets all four fields to null,
 * so the fragment must not use them again until bind runs.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class FootMarkFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.fragment.FootMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'iRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.mv_mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mv_mapView, "field 'mapView'");
  }

  @Override
  public void unbind(T target) {
    target.iRecyclerView = null;
    target.loadedTip = null;
    target.tvNoData = null;
    target.mapView = null;
  }
}
