/*
 * Binds the join-group screen's views into the activity's fields by resource id and sends taps on
 * the join button to the activity's onClick. Unbind clears those fields again.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class QRJoinGroupActivity$$ViewBinder<T extends QRJoinGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.rcv_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.rcv_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'");
    target.ivGroup = finder.castView(view, R.id.iv_group, "field 'ivGroup'");
    view = finder.findRequiredView(source, R.id.qmgv_qunchengyuan, "field 'qmgvPic'");
    target.qmgvPic = finder.castView(view, R.id.qmgv_qunchengyuan, "field 'qmgvPic'");
    view = finder.findRequiredView(source, R.id.btn_join_group, "field 'joinGroup' and method 'onClick'");
    target.joinGroup = finder.castView(view, R.id.btn_join_group, "field 'joinGroup'");
    // The debouncing wrapper drops repeat taps that arrive before the current one is handled, then
    // forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.groupName = null;
    target.ivGroup = null;
    target.qmgvPic = null;
    target.joinGroup = null;
  }
}
