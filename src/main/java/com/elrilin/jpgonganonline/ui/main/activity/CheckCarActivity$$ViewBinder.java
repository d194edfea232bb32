/*
 * Finds the result text view, search field and begin-search button in the source by id and assigns
 * the first two to the target activity's fields. Clicks on the button go through a
 * DebouncingOnClickListener to the target's onClick. unbind clears the two view fields.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class CheckCarActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.CheckCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_search_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_search_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.et_search_info, "field 'etSearchInfo'");
    target.etSearchInfo = finder.castView(view, R.id.et_search_info, "field 'etSearchInfo'");
    view = finder.findRequiredView(source, R.id.btn_begin_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the listener set in bind stays on the button.
    target.tvResult = null;
    target.etSearchInfo = null;
  }
}
