/*
 * Binds the RecyclerView and refresh layout of a WorkPersonalScoreDetailActivity from the given
 * source, and clears both in unbind. The quoted "field 'rc'" text only appears in the missing-view
 * error message.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class WorkPersonalScoreDetailActivity$$ViewBinder<T extends WorkPersonalScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'rc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
