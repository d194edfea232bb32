/*
 * Binds CirclesFragment's grid field to cgd_gridview and clears it on unbind. findRequiredView
 * fails with the field name in its message if the view is missing, and castView checks that the
 * view is a CommonGridView.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;

public class CirclesFragment$$ViewBinder<T extends CirclesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cgd_gridview, "field 'gridView'");
    target.gridView = finder.<CommonGridView>castView(view, R.id.cgd_gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
