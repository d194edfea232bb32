/*
 * Binds SubordinateActivity's refresh layout and RecyclerView to their fields by id when the
 * screen inflates, and clears both fields on unbind. Each lookup is a required one, so a layout
 * missing either id fails at bind time rather than leaving a null field.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubordinateActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.SubordinateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.rc = null;
  }
}
