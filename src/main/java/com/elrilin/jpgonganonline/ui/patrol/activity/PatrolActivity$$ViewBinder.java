/*
 * Connects PatrolActivity's eight annotated fields to views in the layout and routes clicks on
 * four views to its single onClick. bind looks up each id in source, casts the view to the field's
 * type and stores it on the target. unbind clears those same field references again, so it pairs
 * with an earlier bind on the same target.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.R;

public class PatrolActivity$$ViewBinder<T extends PatrolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field or method
    // in that error.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_begin_patrol, "field 'tvBeginPatrol' and method 'onClick'");
    target.tvBeginPatrol = finder.castView(view, R.id.tv_begin_patrol, "field 'tvBeginPatrol'");
    // DebouncingOnClickListener drops clicks that come too close after one another, then forwards
    // to onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count_time, "field 'chronometer'");
    target.chronometer = finder.castView(view, R.id.tv_count_time, "field 'chronometer'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDisance'");
    target.tvDisance = finder.castView(view, R.id.tv_distance, "field 'tvDisance'");
    view = finder.findRequiredView(source, R.id.patroling, "field 'patroling'");
    // patroling is declared as a plain View, so it is stored without a cast.
    target.patroling = view;
    // The same looked-up view serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.ll_patrol_root, "field 'llPatrolCount' and method 'onClick'");
    target.llPatrolCount = finder.castView(view, R.id.ll_patrol_root, "field 'llPatrolCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_patrol_count, "field 'tvPatrolCount'");
    target.tvPatrolCount = finder.castView(view, R.id.tv_patrol_count, "field 'tvPatrolCount'");
    // iv_camera and btn_back are bound only for clicks and get no field.
    view = finder.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped; the listeners set in bind stay attached to the
    // views.
    target.mapView = null;
    target.tvBeginPatrol = null;
    target.chronometer = null;
    target.tvAddress = null;
    target.tvDisance = null;
    target.patroling = null;
    target.llPatrolCount = null;
    target.tvPatrolCount = null;
  }
}
