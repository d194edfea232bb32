/*
 * Binds the back button, question list and empty-state text of the question screen to the target's
 * fields, failing at bind time if any id is missing, and nulls them in unbind.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class MyQuestionActivity$$ViewBinder<T extends MyQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.irv_myquestion, "field 'irvQuestion'");
    target.irvQuestion = finder.castView(view, R.id.irv_myquestion, "field 'irvQuestion'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // No listeners are set in bind, so unbind only clears the three references.
    target.btnLeft = null;
    target.irvQuestion = null;
    target.tvNoData = null;
  }
}
