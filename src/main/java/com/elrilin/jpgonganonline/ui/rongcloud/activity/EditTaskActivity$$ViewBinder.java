/*
 * Connects EditTaskActivity's view fields and its click handler to the views of an inflated
 * layout. bind finds each required view by id, casts it to the field's type and stores it on the
 * target. The five clickable views each get a listener that forwards to the single target.onClick,
 * which then branches on the view id. unbind sets the same twelve fields back to null, so the
 * activity no longer holds the views.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class EditTaskActivity$$ViewBinder<T extends EditTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each id that needs both a field and a listener, so the listener goes on
    // the same view that was just stored.
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.tv_right_text, "field 'rightText'");
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one has
    // been handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    // The field addImage holds the view with id gridview, and the field gridView holds
    // egv_execute_image. When editing the layout, go by the ids, not the field names.
    target.addImage = finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'addImage'"), R.id.gridview, "field 'addImage'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.egv_execute_image, "field 'gridView'"), R.id.egv_execute_image, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl_deadline, "field 'rlDeadline' and method 'onClick'");
    target.rlDeadline = finder.castView(view, R.id.rl_deadline, "field 'rlDeadline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remind, "field 'rlRemind' and method 'onClick'");
    target.rlRemind = finder.castView(view, R.id.rl_remind, "field 'rlRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeadLine = finder.castView(finder.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadLine'"), R.id.tv_deadline, "field 'tvDeadLine'");
    target.warnText = finder.castView(finder.findRequiredView(source, R.id.tv_warningText, "field 'warnText'"), R.id.tv_warningText, "field 'warnText'");
    // vLine is kept as a plain View, so it needs no cast.
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llExecute = finder.castView(finder.findRequiredView(source, R.id.ll_executes, "field 'llExecute'"), R.id.ll_executes, "field 'llExecute'");
    target.tvWarningWay = finder.castView(finder.findRequiredView(source, R.id.tv_warningWay, "field 'tvWarningWay'"), R.id.tv_warningWay, "field 'tvWarningWay'");
    // btn_left and rl_remind_way have no field. Only their click listeners are set.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remind_way, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listeners set in bind stay on the views.
    target.rightText = null;
    target.etTitle = null;
    target.etContent = null;
    target.addImage = null;
    target.gridView = null;
    target.rlDeadline = null;
    target.rlRemind = null;
    target.tvDeadLine = null;
    target.warnText = null;
    target.vLine = null;
    target.llExecute = null;
    target.tvWarningWay = null;
  }
}
