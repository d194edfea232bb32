/*
 * Binds UserInfoActivity's views and its click handler to the inflated layout: bind looks up each
 * view id in source through finder, casts it and stores it on a field of target, then gives the
 * clickable views a debouncing listener that forwards every click to target.onClick. The
 * activity's single onClick then branches on the view id. Two rows, rcv_forget_pwd and
 * rcv_my_xiaxian, get only a listener and no field. unbind clears the stored fields and leaves the
 * listeners on the views.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. The listeners capture the final target
    // rather than view, so reassigning view does not change which object receives the clicks.
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field or
    // method that needed the view and is used only in that failure message.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.rl_headimg, "field 'rlHeadimg' and method 'onClick'");
    target.rlHeadimg = finder.castView(view, R.id.rl_headimg, "field 'rlHeadimg'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs. This keeps a
    // double tap from, for example, opening two dialogs or starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row funnels into the same method, which tells the rows apart by
        // p0.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rivHeadImg, "field 'rivHeadImg'");
    target.rivHeadImg = finder.castView(view, R.id.rivHeadImg, "field 'rivHeadImg'");
    view = finder.findRequiredView(source, R.id.rcv_username, "field 'rcvUsername' and method 'onClick'");
    target.rcvUsername = finder.castView(view, R.id.rcv_username, "field 'rcvUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_user_community, "field 'rcvUserCommunity' and method 'onClick'");
    target.rcvUserCommunity = finder.castView(view, R.id.rcv_user_community, "field 'rcvUserCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_user_company, "field 'rcvUserCompany' and method 'onClick'");
    target.rcvUserCompany = finder.castView(view, R.id.rcv_user_company, "field 'rcvUserCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_user_phone, "field 'rcvUserPhone'");
    target.rcvUserPhone = finder.castView(view, R.id.rcv_user_phone, "field 'rcvUserPhone'");
    view = finder.findRequiredView(source, R.id.rcv_erweima, "field 'rcvErweima' and method 'onClick'");
    target.rcvErweima = finder.castView(view, R.id.rcv_erweima, "field 'rcvErweima'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_update_password, "field 'rcvUpdatePwd' and method 'onClick'");
    target.rcvUpdatePwd = finder.castView(view, R.id.rcv_update_password, "field 'rcvUpdatePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_recommend, "field 'rcvReferrer' and method 'onClick'");
    target.rcvReferrer = finder.castView(view, R.id.rcv_recommend, "field 'rcvReferrer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rcv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_my_xiaxian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping the views after unbinding. Fields set in
    // bind but left out here would keep their views.
    target.ivSearch = null;
    target.rlHeadimg = null;
    target.rivHeadImg = null;
    target.rcvUsername = null;
    target.rcvUserCommunity = null;
    target.rcvUserCompany = null;
    target.rcvUserPhone = null;
    target.rcvErweima = null;
    target.rcvUpdatePwd = null;
    target.rcvReferrer = null;
  }
}
