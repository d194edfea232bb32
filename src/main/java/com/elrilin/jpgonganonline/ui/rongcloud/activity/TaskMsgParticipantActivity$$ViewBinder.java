/*
 * Binds the required R.id.gridview view found in the source to the target's gridView field, cast
 * to GridView; unbind sets that field back to null so the target no longer holds the view.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class TaskMsgParticipantActivity$$ViewBinder<T extends TaskMsgParticipantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
