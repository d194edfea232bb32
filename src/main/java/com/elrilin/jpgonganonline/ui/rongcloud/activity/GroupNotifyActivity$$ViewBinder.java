/*
 * Binds the group notice list view of GroupNotifyActivity into its iRecyclerView field and clears
 * that field again on unbind.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class GroupNotifyActivity$$ViewBinder<T extends GroupNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looks up irvGroupNotify as a required view and casts it into iRecyclerView; the binding
    // fails, naming the field, if the layout lacks it.
    view = finder.findRequiredView(source, R.id.irvGroupNotify, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.irvGroupNotify, "field 'iRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field releases the view reference once the activity is unbound.
    target.iRecyclerView = null;
  }
}
