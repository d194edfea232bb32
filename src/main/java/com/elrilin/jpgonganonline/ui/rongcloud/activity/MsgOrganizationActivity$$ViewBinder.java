/*
 * Binds the four views of the organization contacts screen into the activity's fields. bind finds
 * each view by id in source, requires it to be present, and casts it to the field's type. unbind
 * sets the same four fields back to null, so the activity stops holding those views.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class MsgOrganizationActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgOrganizationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all four
    // ids must exist in act_organzition_contacts.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.irv_irecyclerview, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.irv_irecyclerview, "field 'iRecyclerView'");
    view = finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sidebarView'");
    target.sidebarView = finder.castView(view, R.id.sbv_sidebarview, "field 'sidebarView'");
    view = finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tv_letter_tip, "field 'tip'");
  }

  @Override
  public void unbind(T target) {
    target.ivMore = null;
    target.iRecyclerView = null;
    target.sidebarView = null;
    target.tip = null;
  }
}
