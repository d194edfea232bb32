/*
 * Binds the report-editing activity's views by resource id into its fields and sends clicks on the
 * type label and the save button to the activity's one onClick handler. Unbind later clears the
 * four view fields.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class WorkTeamManageOrBusinessEditActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.work.activity.WorkTeamManageOrBusinessEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // a layout change that drops a view shows up at bind time.
    view = finder.findRequiredView(source, R.id.egv_execute_image, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.egv_execute_image, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvType' and method 'onClick'");
    target.tvType = finder.castView(view, R.id.tv_question_type, "field 'tvType'");
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'noScrollGridView'");
    target.noScrollGridView = finder.castView(view, R.id.gridview, "field 'noScrollGridView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'editText'");
    target.editText = finder.castView(view, R.id.et_content, "field 'editText'");
    // The save button is looked up only to attach the click handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.gridView = null;
    target.tvType = null;
    target.noScrollGridView = null;
    target.editText = null;
  }
}
