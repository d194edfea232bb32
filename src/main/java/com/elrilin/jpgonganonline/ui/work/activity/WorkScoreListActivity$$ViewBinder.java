/*
 * Finds the score-list screen's recycler view, refresh layout and edit button, stores them in the
 * activity, and sends clicks on the edit button and on the header text to the activity's single
 * onClick. bind needs the layout to be set first, and unbind clears the three fields.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class WorkScoreListActivity$$ViewBinder<T extends WorkScoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The header text gets a click listener but no field, so unbind leaves it alone. Both
    // debouncing listeners ignore a repeat tap that arrives before the previous click is handled.
    view = finder.findRequiredView(source, R.id.tv_header_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rc = null;
    target.refreshLayout = null;
    target.btnEdit = null;
  }
}
