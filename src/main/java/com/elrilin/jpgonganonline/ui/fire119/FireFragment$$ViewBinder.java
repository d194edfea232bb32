/*
 * Binds FireFragment's rc field to the view with id recycler_view, which ButterKnife requires to
 * exist in the layout, and sets the field back to null in unbind.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class FireFragment$$ViewBinder<T extends FireFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
    target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
  }

  @Override public void unbind(T target) {
    target.rc = null;
  }
}
