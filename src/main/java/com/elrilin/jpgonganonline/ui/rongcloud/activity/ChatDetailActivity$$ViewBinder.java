/*
 * Connects ChatDetailActivity's annotated fields and its click handler to views in the layout
 * source. bind looks up each required view by id and casts it into its field. The four row views
 * and the back button each get a debounced listener that forwards to target.onClick, so the
 * activity's single switch serves all five. unbind clears the seven fields again but leaves the
 * listeners on the views. bind has to run after the layout holding these ids exists in source,
 * because findRequiredView fails on a missing id.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView2;
import com.elrilin.jpgonganonline.widget.switchbutton.SwitchButton;

public class ChatDetailActivity$$ViewBinder<T extends ChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view with findRequiredView, then castView converts it to the field's
   * declared type, so a wrong id or a view of the wrong class fails here and not later in the
   * activity. The quoted strings only describe the binding in those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qmgv_qunchengyuan, "field 'qunMsgGridView'");
    target.qunMsgGridView = finder.castView(view, R.id.qmgv_qunchengyuan, "field 'qunMsgGridView'");
    view = finder.findRequiredView(source, R.id.sw_freind_top, "field 'swTop'");
    target.swTop = finder.castView(view, R.id.sw_freind_top, "field 'swTop'");
    view = finder.findRequiredView(source, R.id.sw_friend_notfaction, "field 'swNotfaction'");
    target.swNotfaction = finder.castView(view, R.id.sw_friend_notfaction, "field 'swNotfaction'");
    // The description names both the field and the method because this view feeds two bindings:
    // the field assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.rcv_fileimage, "field 'rcvFileimage' and method 'onClick'");
    target.rcvFileimage = finder.castView(view, R.id.rcv_fileimage, "field 'rcvFileimage'");
    // The debounced listener drops a repeated click that arrives before the previous one has been
    // handled, so onClick does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_chatbackground, "field 'rcvChatbackground' and method 'onClick'");
    target.rcvChatbackground = finder.castView(view, R.id.rcv_chatbackground, "field 'rcvChatbackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_clear, "field 'rcvClear' and method 'onClick'");
    target.rcvClear = finder.castView(view, R.id.rcv_clear, "field 'rcvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_jubao, "field 'rcvJubao' and method 'onClick'");
    target.rcvJubao = finder.castView(view, R.id.rcv_jubao, "field 'rcvJubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field in the activity, so it only gets the click listener.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here, and btn_left has no field to clear.
   */
  @Override public void unbind(T target) {
    target.qunMsgGridView = null;
    target.swTop = null;
    target.swNotfaction = null;
    target.rcvFileimage = null;
    target.rcvChatbackground = null;
    target.rcvClear = null;
    target.rcvJubao = null;
  }
}
