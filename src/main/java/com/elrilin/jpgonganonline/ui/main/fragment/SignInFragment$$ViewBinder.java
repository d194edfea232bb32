/*
 * Connects a SignInFragment's views to its fields through ButterKnife. bind looks up each required
 * view by resource id in source, casts it to the field's type and assigns it. It then attaches a
 * click listener that passes taps on the sign-in row to the fragment's onClick. unbind sets the
 * eight view fields back to null so the fragment stops referring to them.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; findRequiredView fails with the quoted description when the
    // id is absent from source, so a layout without one of these ids fails at bind time rather
    // than later.
    View view;
    view = finder.findRequiredView(source, R.id.mv_sign_map, "field 'signMap'");
    target.signMap = finder.castView(view, R.id.mv_sign_map, "field 'signMap'");
    view = finder.findRequiredView(source, R.id.tv_today_date, "field 'todayDate'");
    target.todayDate = finder.castView(view, R.id.tv_today_date, "field 'todayDate'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.tv_current_time, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_address, "field 'signAddress'");
    target.signAddress = finder.castView(view, R.id.tv_sign_address, "field 'signAddress'");
    view = finder.findRequiredView(source, R.id.ed_affair, "field 'edAffair'");
    target.edAffair = finder.castView(view, R.id.ed_affair, "field 'edAffair'");
    view = finder.findRequiredView(source, R.id.tv_sign_warning, "field 'tvSignWarning'");
    target.tvSignWarning = finder.castView(view, R.id.tv_sign_warning, "field 'tvSignWarning'");
    view = finder.findRequiredView(source, R.id.rl_sign_root, "field 'rlSignRoot'");
    target.rlSignRoot = finder.castView(view, R.id.rl_sign_root, "field 'rlSignRoot'");
    view = finder.findRequiredView(source, R.id.tv_sign_count, "field 'tvSignCount'");
    target.tvSignCount = finder.castView(view, R.id.tv_sign_count, "field 'tvSignCount'");
    view = finder.findRequiredView(source, R.id.ll_click_sign, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick only once instead of starting two check-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.signMap = null;
    target.todayDate = null;
    target.currentTime = null;
    target.signAddress = null;
    target.edAffair = null;
    target.tvSignWarning = null;
    target.rlSignRoot = null;
    target.tvSignCount = null;
  }
}
