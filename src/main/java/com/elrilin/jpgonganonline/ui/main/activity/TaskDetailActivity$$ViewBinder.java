/*
 * Connects TaskDetailActivity to its layout. The title, content and image views are stored in
 * fields. The image and two more views (tvPhontDio, tvHavaClue) all forward clicks to the single
 * onClick, which tells them apart by id. Every lookup is required, so a missing id fails at bind
 * time. Unbind nulls only the three fields.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class TaskDetailActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_task_title, "field 'taskTitle'");
    target.taskTitle = finder.castView(view, R.id.tv_task_title, "field 'taskTitle'");
    view = finder.findRequiredView(source, R.id.tv_task_content, "field 'taskContent'");
    target.taskContent = finder.castView(view, R.id.tv_task_content, "field 'taskContent'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // These two views have no field. They are looked up only to attach the click listener, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tvPhontDio, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHavaClue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.taskTitle = null;
    target.taskContent = null;
    target.ivImage = null;
  }
}
