/*
 * Connects MyLanbaoGridActivity's gridView field to the R.id.cgd_gridview view: bind looks the
 * view up as required and casts it to CommonGridView, and unbind sets the field back to null so
 * the activity drops the reference.
 */
package com.elrilin.jpgonganonline.ui.lanbao.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;

public class MyLanbaoGridActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cgd_gridview, "field 'gridView'");
    target.gridView = (CommonGridView) finder.castView(view, R.id.cgd_gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
