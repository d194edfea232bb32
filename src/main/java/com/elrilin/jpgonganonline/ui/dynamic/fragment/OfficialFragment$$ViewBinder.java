/*
 * Connects OfficialFragment to its layout. bind finds the required view with id cgv_grid_view in
 * the source and casts it into the target's gridView field. unbind clears that field.
 */
package com.elrilin.jpgonganonline.ui.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;

public class OfficialFragment$$ViewBinder<T extends OfficialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cgv_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.cgv_grid_view, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
