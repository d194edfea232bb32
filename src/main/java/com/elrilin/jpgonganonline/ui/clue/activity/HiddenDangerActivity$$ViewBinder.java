/*
 * Connects the activity's annotated fields and its click handler to views in its layout. bind
 * looks up each id in the given source, casts the view to the field's type and stores it on the
 * target. For the clickable ids it also attaches a listener that forwards to the target's single
 * onClick. unbind clears the same fields, so it is meant to run after bind, once the views are no
 * longer needed.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

/**
 * T is bounded to the activity so the binder can write its package-visible fields and call its
 * onClick directly, with no reflection.
 */
public class HiddenDangerActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.clue.activity.HiddenDangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present in source, and the quoted text names the
    // field or method in that failure message; castView then gives the view the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.tv_clue_msg, "field 'tvClueMsg'");
    target.tvClueMsg = finder.castView(view, R.id.tv_clue_msg, "field 'tvClueMsg'");
    view = finder.findRequiredView(source, R.id.et_clue_msg, "field 'etClueMsg'");
    target.etClueMsg = finder.castView(view, R.id.et_clue_msg, "field 'etClueMsg'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // tv_get_location and ib_audio both fill a field and get a click listener, which is why their
    // text names both a field and a method.
    view = finder.findRequiredView(source, R.id.tv_get_location, "field 'tvGetLocation' and method 'onClick'");
    target.tvGetLocation = finder.castView(view, R.id.tv_get_location, "field 'tvGetLocation'");
    // The debouncing base class drops clicks that arrive too soon after one it accepted, and
    // passes the accepted click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_audio, "field 'ibAudio' and method 'onClick'");
    target.ibAudio = finder.castView(view, R.id.ib_audio, "field 'ibAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvAudioHint, "field 'tvAudioHint'");
    target.tvAudioHint = finder.castView(view, R.id.tvAudioHint, "field 'tvAudioHint'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.ll_audio_parent, "field 'llAudioParent'");
    target.llAudioParent = finder.castView(view, R.id.ll_audio_parent, "field 'llAudioParent'");
    // The last four ids only get a listener, because the activity holds no field for them.
    view = finder.findRequiredView(source, R.id.bt_choose_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAddPhoto, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten fields set in bind are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvClueMsg = null;
    target.etClueMsg = null;
    target.etContent = null;
    target.llRoot = null;
    target.tvGetLocation = null;
    target.ibAudio = null;
    target.tvLocation = null;
    target.tvAudioHint = null;
    target.gridview = null;
    target.llAudioParent = null;
  }
}
