/*
 * Sends clicks on six required views, rcv_1 to rcv_6, to the activity's single onClick method,
 * which switches on the clicked view's id. Each listener is a DebouncingOnClickListener, so a
 * quick repeat tap is ignored. No view fields are assigned, so unbind has nothing to clear.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class TogetherBuildActivity$$ViewBinder<T extends TogetherBuildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ((View) finder.findRequiredView(source, R.id.rcv_1, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            // The clicked view is passed through so onClick can tell the six entries apart by id.
            target.onClick(view);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rcv_2, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rcv_3, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rcv_4, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rcv_5, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });
    ((View) finder.findRequiredView(source, R.id.rcv_6, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });

  }

  /**
   * Left empty because bind stores no fields on the target; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
  }
}
