/*
 * Finds the grade screen's views in the layout, stores them in the activity's fields, and sends
 * clicks on the right-hand icon and on the save view to the activity's single onClick, which tells
 * them apart by view id. bind must run after the layout is set and before the activity uses these
 * fields, and unbind clears the fields again.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class WorkScoreGradeActivity$$ViewBinder<T extends WorkScoreGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // a layout without any one of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_cur_date, "field 'tvCurDate'");
    target.tvCurDate = finder.castView(view, R.id.tv_cur_date, "field 'tvCurDate'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    // Save gets a click listener but no field, so unbind has nothing to clear for it. The
    // debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCurDate = null;
    target.spinner = null;
    target.recyclerView = null;
    target.llRoot = null;
    target.ivRight = null;
  }
}
