/*
 * Wires MapActivity's layout to the activity. bind looks up each required view by id in the source
 * and casts it into the matching field on the target. It also routes clicks on seven views to the
 * single target.onClick handler. unbind clears only the six view fields, so it pairs with an
 * earlier bind, and it leaves the click listeners on the views in place.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error ButterKnife raises when the id is absent
    // from the layout. A layout missing any of these ids therefore fails at bind time rather than
    // later, when the field is first used.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_tianqi, "field 'tvTianQi'");
    target.tvTianQi = finder.castView(view, R.id.tv_tianqi, "field 'tvTianQi'");
    view = finder.findRequiredView(source, R.id.iv_police_car, "field 'ivPoliceCar' and method 'onClick'");
    target.ivPoliceCar = finder.castView(view, R.id.iv_police_car, "field 'ivPoliceCar'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been reset,
    // so a quick double tap calls onClick once. Every view shares onClick, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_police_case, "field 'ivPoliceCase' and method 'onClick'");
    target.ivPoliceCase = finder.castView(view, R.id.iv_police_case, "field 'ivPoliceCase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_police_person, "field 'ivPolicePerson' and method 'onClick'");
    target.ivPolicePerson = finder.castView(view, R.id.iv_police_person, "field 'ivPolicePerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_police_camera, "field 'ivPoliceCamera' and method 'onClick'");
    target.ivPoliceCamera = finder.castView(view, R.id.iv_police_camera, "field 'ivPoliceCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get a click handler but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_root_instrument, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_police_office, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wolaiban, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvTianQi = null;
    target.ivPoliceCar = null;
    target.ivPoliceCase = null;
    target.ivPolicePerson = null;
    target.ivPoliceCamera = null;
  }
}
