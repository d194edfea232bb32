/*
 * Wires the detail map screen's views: bind looks up each view by layout id in the given source,
 * casts it to the field's type and stores it on the target, and unbind clears those same eight
 * fields so the target stops holding the views.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class PatrolDetailMapActivity$$ViewBinder<T extends PatrolDetailMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted field text is
    // what its error message names; castView likewise reports a view whose type does not match the
    // field.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_time_start, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_time_stop, "field 'tvStopTime'");
    target.tvStopTime = finder.castView(view, R.id.tv_time_stop, "field 'tvStopTime'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_address_start, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_address_stop, "field 'tvStopAddress'");
    target.tvStopAddress = finder.castView(view, R.id.tv_address_stop, "field 'tvStopAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTimeSum'");
    target.tvTimeSum = finder.castView(view, R.id.tv_time, "field 'tvTimeSum'");
    view = finder.findRequiredView(source, R.id.tv_zongjie, "field 'tvZongjie'");
    target.tvZongjie = finder.castView(view, R.id.tv_zongjie, "field 'tvZongjie'");
  }

  @Override public void unbind(T target) {
    // Clears only the fields bind set; bind attaches no listeners, so there is nothing else to
    // release.
    target.mapView = null;
    target.tvStartTime = null;
    target.tvStopTime = null;
    target.tvStartAddress = null;
    target.tvStopAddress = null;
    target.tvDistance = null;
    target.tvTimeSum = null;
    target.tvZongjie = null;
  }
}
