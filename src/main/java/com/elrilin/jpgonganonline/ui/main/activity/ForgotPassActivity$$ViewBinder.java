/*
 * Connects ForgotPassActivity to its layout. bind looks up each view by id in source and assigns
 * the phone, code and password inputs, the get-code text and the show-password image to the
 * target's fields. It attaches click listeners to four views, all calling target.onClick, which
 * switches on the view id.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class ForgotPassActivity$$ViewBinder<T extends ForgotPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_yanzhengma, "field 'etYanzhengma'");
    target.etYanzhengma = finder.castView(view, R.id.et_yanzhengma, "field 'etYanzhengma'");
    // The et_mima input is stored in the field etPwd, and iv_chakan_pass in ivChakan; these field
    // names differ from the ids.
    view = finder.findRequiredView(source, R.id.et_mima, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_mima, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled it
    // after the previous one, so near-simultaneous taps count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chakan_pass, "field 'ivChakan' and method 'onClick'");
    target.ivChakan = finder.castView(view, R.id.iv_chakan_pass, "field 'ivChakan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.de_forgot_reset_done, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the five field references; the listeners on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etYanzhengma = null;
    target.etPwd = null;
    target.tvGetCode = null;
    target.ivChakan = null;
  }
}
