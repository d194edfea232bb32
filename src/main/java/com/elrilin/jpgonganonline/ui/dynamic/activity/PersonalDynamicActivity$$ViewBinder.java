/*
 * Connects the personal-posts activity's four view fields to views in its layout: bind finds and
 * casts each required id into its field, and unbind sets the same four fields back to null.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class PersonalDynamicActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.dynamic.activity.PersonalDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The RecyclerView with id recycler_view goes into the field named rc; the quoted string
    // labels the lookup in any failure message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override public void unbind(T target) {
    target.rc = null;
    target.refreshLayout = null;
    target.loadingTip = null;
    target.tvNoData = null;
  }
}
