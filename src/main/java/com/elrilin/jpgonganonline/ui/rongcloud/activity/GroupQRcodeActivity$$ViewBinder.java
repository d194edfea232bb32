/*
 * Binds GroupQRcodeActivity's three views, the group picture, the group name text and the QR code
 * image, into their fields. unbind clears them again.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class GroupQRcodeActivity$$ViewBinder<T extends GroupQRcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required by its id and cast to the field's type; a missing view
    // fails the binding with the field name in the message.
    View view;
    view = finder.findRequiredView(source, R.id.iv_group_pic, "field 'groupPic'");
    target.groupPic = finder.castView(view, R.id.iv_group_pic, "field 'groupPic'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQRcode'");
    target.ivQRcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQRcode'");
  }

  @Override
  public void unbind(T target) {
    // All three references are nulled so the unbound activity holds no views.
    target.groupPic = null;
    target.tvGroupName = null;
    target.ivQRcode = null;
  }
}
