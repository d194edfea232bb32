/*
 * Binds the list screen's views to WorkScoreMyselfListActivity. bind looks up the recycler view,
 * the refresh layout and the edit button in the source, stores them in the target's fields, and
 * sends clicks on the edit button and on the header text to the target's onClick. unbind clears
 * the three view fields.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class WorkScoreMyselfListActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.work.activity.WorkScoreMyselfListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // Clicks go through a DebouncingOnClickListener, so rapid repeated taps are collapsed before
    // they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The header text has no field here; it is looked up only so the same click handler can be
    // attached to it.
    view = finder.findRequiredView(source, R.id.tv_header_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
