/*
 * Connects the task list screen's two view fields to its layout. bind looks up the recycler view
 * and the refresh layout by resource id in the given source, casts them and assigns them. unbind
 * nulls both fields so the activity stops referencing those views.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the source, and the field name passed in
    // identifies the binding in that failure; castView does the same when the view is of another
    // type.
    target.rc = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'rc'")  ,R.id.recycler_view,"field 'rc'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'")  ,R.id.refreshLayout,"field 'refreshLayout'");

  }

  @Override
  public void unbind(T target) {
    target.rc = null;
    target.refreshLayout = null;
  }
}
