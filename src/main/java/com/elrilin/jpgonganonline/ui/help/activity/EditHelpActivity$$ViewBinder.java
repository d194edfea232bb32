/*
 * Connects EditHelpActivity's views to its fields and its click handler. bind looks up each
 * required view by ID in source, casts it into the matching field on target, and gives the four
 * type labels and the commit button a click listener that forwards to target.onClick. unbind
 * clears the seven fields again. bind has to run before the activity reads any of these fields.
 */
package com.elrilin.jpgonganonline.ui.help.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class EditHelpActivity$$ViewBinder<T extends EditHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and ButterKnife puts it in the error it
    // raises when the layout has no view with this ID.
    view = finder.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = finder.castView(view, R.id.tv_type_1, "field 'tvType1'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onClick'");
    target.tvType2 = finder.castView(view, R.id.tv_type_2, "field 'tvType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_3, "field 'tvType3' and method 'onClick'");
    target.tvType3 = finder.castView(view, R.id.tv_type_3, "field 'tvType3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_4, "field 'tvType4' and method 'onClick'");
    target.tvType4 = finder.castView(view, R.id.tv_type_4, "field 'tvType4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only get fields and no listener.
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_helpContent, "field 'etContent'"), R.id.et_helpContent, "field 'etContent'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_helpPhone, "field 'etPhone'"), R.id.et_helpPhone, "field 'etPhone'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'gridView'"), R.id.gridview, "field 'gridView'");
    // The commit button has no field and only gets the listener.
    view = finder.findRequiredView(source, R.id.btn_commit_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvType4 = null;
    target.etContent = null;
    target.etPhone = null;
    target.gridView = null;
  }
}
