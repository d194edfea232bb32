/*
 * Connects the friend detail screen's views to FriendDetailActivity. bind finds each required view
 * by id in source, casts it and stores it in the matching field. Clicks on the avatar, the chat
 * button, the remark row and the dynamics row go through debouncing listeners to the single
 * onClick method, which tells them apart by view id. unbind nulls the eight stored fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class FriendDetailActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_user_pic, "field 'ivUserPic' and method 'onClick'");
    target.ivUserPic = finder.castView(view, R.id.iv_user_pic, "field 'ivUserPic'");
    // The avatar is both stored and clickable, so the listener goes on the found view before view
    // is reused for the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_phone, "field 'rcvPhone'");
    target.rcvPhone = finder.castView(view, R.id.rcv_phone, "field 'rcvPhone'");
    view = finder.findRequiredView(source, R.id.btn_private_chat, "field 'btnPrivateChat' and method 'onClick'");
    target.btnPrivateChat = finder.castView(view, R.id.btn_private_chat, "field 'btnPrivateChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_remark, "field 'rcvRemark' and method 'onClick'");
    target.rcvRemark = finder.castView(view, R.id.rcv_remark, "field 'rcvRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_user_name, "field 'rcvUserName'");
    target.rcvUserName = finder.castView(view, R.id.rcv_user_name, "field 'rcvUserName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'line'");
    // The divider is kept as a plain View, so it is assigned without a cast.
    target.line = view;
    // The dynamics row only gets a click listener and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rcv_dynamic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivUserPic = null;
    target.rcvPhone = null;
    target.btnPrivateChat = null;
    target.rcvRemark = null;
    target.rcvUserName = null;
    target.tvLevel = null;
    target.line = null;
  }
}
