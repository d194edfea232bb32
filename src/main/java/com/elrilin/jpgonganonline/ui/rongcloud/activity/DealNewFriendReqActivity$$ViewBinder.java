/*
 * Wires the friend-request screen's views into DealNewFriendReqActivity. bind finds each required
 * view by id in source, casts it to its field's type and stores it there, and gives the result
 * button a debouncing listener that forwards to onClick. unbind nulls the same four fields so the
 * activity stops holding the views.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class DealNewFriendReqActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.rongcloud.activity.DealNewFriendReqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_user_pic, "field 'ivUserPic'");
    target.ivUserPic = finder.castView(view, R.id.iv_user_pic, "field 'ivUserPic'");
    view = finder.findRequiredView(source, R.id.rcv_phone, "field 'rcvPhone'");
    target.rcvPhone = finder.castView(view, R.id.rcv_phone, "field 'rcvPhone'");
    view = finder.findRequiredView(source, R.id.btn_deal_result, "field 'btnDealResult' and method 'onClick'");
    target.btnDealResult = finder.castView(view, R.id.btn_deal_result, "field 'btnDealResult'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap is less likely to
    // send the accept request twice.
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
    target.btnDealResult = null;
  }
}
