/*
 * Binds the treasure-box screen's single grid field. bind finds the required view by id, casts it
 * to CommonGridView and assigns it to gridView. unbind nulls that field.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;

public class TreasureBoxActivity$$ViewBinder<T extends TreasureBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fails if the layout lacks cgv_grid_view or if that view is not a CommonGridView.
    target.gridView = (CommonGridView) finder.castView((View) finder.findRequiredView(source, R.id.cgv_grid_view, "field 'gridView'")  ,R.id.cgv_grid_view,"field 'gridView'");

  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
