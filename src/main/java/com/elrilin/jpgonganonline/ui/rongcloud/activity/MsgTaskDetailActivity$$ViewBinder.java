/*
 * Binds six views of the task detail screen into the activity's fields and routes clicks on
 * iv_xiala, iv_jianpan, btn_commit and fab_discuss to the activity's single onClick. Every click
 * goes through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * nulls only the six fields, and the click listeners stay on their views.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class MsgTaskDetailActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.btn_common, "field 'btnCommon'");
    target.btnCommon = finder.castView(view, R.id.btn_common, "field 'btnCommon'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // iv_xiala is both stored in a field and given a click listener, so one lookup serves both and
    // its description names both uses.
    view = finder.findRequiredView(source, R.id.iv_xiala, "field 'ivXiala' and method 'onClick'");
    target.ivXiala = finder.castView(view, R.id.iv_xiala, "field 'ivXiala'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These three views are looked up only to attach the listener, and no field keeps them.
    view = finder.findRequiredView(source, R.id.iv_jianpan, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab_discuss, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.llBottom = null;
    target.btnCommon = null;
    target.etContent = null;
    target.ivXiala = null;
  }
}
