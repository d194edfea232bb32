/*
 * Connects CircleEditActivity to its layout for ButterKnife. bind looks up the right-hand title
 * text, the content box and the picture grid by id, casts each view to its field type and sets it
 * on the target. unbind clears all three fields.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class CircleEditActivity$$ViewBinder<T extends CircleEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = (TextView) finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    // Clicks on the right-hand text reach the activity's onClick through ButterKnife's debouncing
    // listener, which drops a repeat click that comes in while a previous click is still being
    // handled. That onClick is where the content is submitted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (NoScrollGridView) finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.tvRightText = null;
    target.etContent = null;
    target.gridView = null;
  }
}
