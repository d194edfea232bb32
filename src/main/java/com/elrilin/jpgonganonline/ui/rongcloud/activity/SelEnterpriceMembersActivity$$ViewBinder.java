/*
 * Binds the member tree's RecyclerView and the title bar's right-hand text into the member-picking
 * activity, and sends taps on that text to its onClick; unbind nulls both fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class SelEnterpriceMembersActivity$$ViewBinder<T extends SelEnterpriceMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rc_tree, "field 'rcTree'");
    target.rcTree = finder.castView(view, R.id.rc_tree, "field 'rcTree'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.tv_right_text, "field 'rightText'");
    // Quick repeat taps are filtered by the debouncing wrapper before reaching onClick, which
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rcTree = null;
    target.rightText = null;
  }
}
