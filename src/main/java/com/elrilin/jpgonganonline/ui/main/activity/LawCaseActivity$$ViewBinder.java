/*
 * Generated ButterKnife binder for LawCaseActivity: bind resolves the recycler_view and
 * refreshLayout views from source, casts each to its field type and stores it in the activity, and
 * unbind sets both fields back to null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LawCaseActivity$$ViewBinder<T extends LawCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // Both lookups are required, so a layout that lacks either id fails during bind instead of
    // leaving that field null.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
