/*
 * Binds DailyReportActivity's fields to views in its layout. bind looks up each required view by
 * id and casts it into its field, giving the title-bar text view a click listener that forwards to
 * the activity's onClick. unbind nulls every field that bind set. Each description string appears
 * in the error ButterKnife raises when that view is missing or of the wrong type.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class DailyReportActivity$$ViewBinder<T extends DailyReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored and wired for clicks, so it is fetched once into the local and
    // reused for both.
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.doneWork = finder.castView(finder.findRequiredView(source, R.id.ed_doneWork, "field 'doneWork'"), R.id.ed_doneWork, "field 'doneWork'");
    target.unDoneWork = finder.castView(finder.findRequiredView(source, R.id.ed_undone_work, "field 'unDoneWork'"), R.id.ed_undone_work, "field 'unDoneWork'");
    target.needHelpWork = finder.castView(finder.findRequiredView(source, R.id.ed_need_help_work, "field 'needHelpWork'"), R.id.ed_need_help_work, "field 'needHelpWork'");
    target.remark = finder.castView(finder.findRequiredView(source, R.id.ed_remark, "field 'remark'"), R.id.ed_remark, "field 'remark'");
    target.noScrollGridView = finder.castView(finder.findRequiredView(source, R.id.noScrollGridView, "field 'noScrollGridView'"), R.id.noScrollGridView, "field 'noScrollGridView'");
    target.privateGridView = finder.castView(finder.findRequiredView(source, R.id.egv_private_grid_view, "field 'privateGridView'"), R.id.egv_private_grid_view, "field 'privateGridView'");
    target.groupGridView = finder.castView(finder.findRequiredView(source, R.id.egv_group_grid_view, "field 'groupGridView'"), R.id.egv_group_grid_view, "field 'groupGridView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views so they are not held after
    // unbinding.
    target.tvRightText = null;
    target.doneWork = null;
    target.unDoneWork = null;
    target.needHelpWork = null;
    target.remark = null;
    target.noScrollGridView = null;
    target.privateGridView = null;
    target.groupGridView = null;
  }
}
