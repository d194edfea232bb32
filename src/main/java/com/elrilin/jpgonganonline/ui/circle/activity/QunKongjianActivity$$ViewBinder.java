/*
 * Binds the activity's layout views to its fields and routes taps on them to its onClick handler.
 * In bind, each id is looked up in source through the Finder and cast to the field's declared
 * type. Some views are only stored, some only get a click listener, and sendIv and rl_root get
 * both. Every listener calls target.onClick with the tapped view, so the activity tells taps apart
 * by view id. unbind later clears the stored view fields.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

/**
 * T is bounded by QunKongjianActivity so the binder can write its package-private view fields and
 * call its onClick directly.
 */
public class QunKongjianActivity$$ViewBinder<T extends QunKongjianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is inflated, since every lookup is required. A missing id stops
   * binding with an error whose text names the field or method in the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; it always holds the view that was just found, and
    // listeners are set on that view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.bodyLayout, "field 'bodyLayout'");
    target.bodyLayout = finder.castView(view, R.id.bodyLayout, "field 'bodyLayout'");
    view = finder.findRequiredView(source, R.id.editTextBodyLl, "field 'edittextbody'");
    target.edittextbody = finder.castView(view, R.id.editTextBodyLl, "field 'edittextbody'");
    view = finder.findRequiredView(source, R.id.circleEt, "field 'editText'");
    target.editText = finder.castView(view, R.id.circleEt, "field 'editText'");
    // The description names both the field and the method, because this view is stored as sendIv
    // and also posts its taps to onClick.
    view = finder.findRequiredView(source, R.id.sendIv, "field 'sendIv' and method 'onClick'");
    target.sendIv = finder.castView(view, R.id.sendIv, "field 'sendIv'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap sends at most one comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_level, "field 'tvGroupLevel'");
    target.tvGroupLevel = finder.castView(view, R.id.tv_group_level, "field 'tvGroupLevel'");
    // The rl_root view is stored under the field name rlLevel; the names differ, and only the id
    // links the layout to the field.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlLevel' and method 'onClick'");
    target.rlLevel = finder.castView(view, R.id.rl_root, "field 'rlLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.ns_content, "field 'nsContent'");
    target.nsContent = finder.castView(view, R.id.ns_content, "field 'nsContent'");
    // From here on, each view is found only to attach a click listener and is never stored, so
    // unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.iv_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gonggao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xiangce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lanbao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lvbao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the view fields set in bind. Click listeners stay on the views, and views bound
   * for clicks alone have no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.irc = null;
    target.loadedTip = null;
    target.tvNoData = null;
    target.bodyLayout = null;
    target.edittextbody = null;
    target.editText = null;
    target.sendIv = null;
    target.tvGroupLevel = null;
    target.rlLevel = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.nsContent = null;
  }
}
