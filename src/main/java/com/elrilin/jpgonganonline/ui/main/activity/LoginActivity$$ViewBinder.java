/*
 * Connects LoginActivity's layout views to its fields and sends their clicks to its onClick. bind
 * looks up each view by id in source through the Finder. It casts three of them into the target's
 * fields and gives five of them a DebouncingOnClickListener that forwards to target.onClick.
 * unbind sets the three fields back to null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

/**
 * Generic over T extends LoginActivity, so the same binder serves LoginActivity and any subclass
 * of it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the layout has
    // no view with this id, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_mima, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_mima, "field 'etPwd'");
    // The same view is both stored in ivChakan and given the click listener below, so its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_chakan_pass, "field 'ivChakan' and method 'onClick'");
    target.ivChakan = finder.castView(view, R.id.iv_chakan_pass, "field 'ivChakan'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks are not kept in any field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_speedy_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are cleared; listeners already set on the views stay
    // attached.
    target.etPhone = null;
    target.etPwd = null;
    target.ivChakan = null;
  }
}
