/*
 * Looks up the view with id listView in the inflated layout, casts it to the fragment's ListView
 * field, and sets that field back to null on unbind.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ClueDataShowFragment$$ViewBinder<T extends ClueDataShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
