/*
 * Wires PunchInMapFragment's view fields to the views in its layout and sends taps on the sign row
 * to its onClick handler. bind looks up each view by id in source, casts it to the field's type
 * and stores it on the target, then attaches a click listener. unbind clears the same ten fields
 * so the fragment stops holding the views. The fragment's bound fields are usable only between
 * these two calls.
 */
package com.elrilin.jpgonganonline.ui.sign.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.MapContainer;

public class PunchInMapFragment$$ViewBinder<T extends PunchInMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mv_sign_map, "field 'signMap'");
    target.signMap = finder.<MapView>castView(view, R.id.mv_sign_map, "field 'signMap'");
    view = finder.findRequiredView(source, R.id.tv_today_date, "field 'todayDate'");
    target.todayDate = finder.<TextView>castView(view, R.id.tv_today_date, "field 'todayDate'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'currentTime'");
    target.currentTime = finder.<TextView>castView(view, R.id.tv_current_time, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_address, "field 'signAddress'");
    target.signAddress = finder.<TextView>castView(view, R.id.tv_sign_address, "field 'signAddress'");
    view = finder.findRequiredView(source, R.id.tv_sign_warning, "field 'tvSignWarning'");
    target.tvSignWarning = finder.<TextView>castView(view, R.id.tv_sign_warning, "field 'tvSignWarning'");
    view = finder.findRequiredView(source, R.id.rl_sign_root, "field 'rlSignRoot'");
    target.rlSignRoot = finder.<RelativeLayout>castView(view, R.id.rl_sign_root, "field 'rlSignRoot'");
    view = finder.findRequiredView(source, R.id.tv_sign_count, "field 'tvSignCount'");
    target.tvSignCount = finder.<TextView>castView(view, R.id.tv_sign_count, "field 'tvSignCount'");
    view = finder.findRequiredView(source, R.id.tv_punch_time_des, "field 'tvPunchTimeDes'");
    target.tvPunchTimeDes = finder.<TextView>castView(view, R.id.tv_punch_time_des, "field 'tvPunchTimeDes'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
    target.mapContainer = finder.<MapContainer>castView(view, R.id.map_container, "field 'mapContainer'");
    // The sign row is bound only for its click, not to a field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_click_sign, "method 'onClick'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.signMap = null;
    target.todayDate = null;
    target.currentTime = null;
    target.signAddress = null;
    target.tvSignWarning = null;
    target.rlSignRoot = null;
    target.tvSignCount = null;
    target.tvPunchTimeDes = null;
    target.scrollView = null;
    target.mapContainer = null;
  }
}
