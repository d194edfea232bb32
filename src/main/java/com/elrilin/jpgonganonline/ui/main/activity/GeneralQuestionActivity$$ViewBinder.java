/*
 * Connects GeneralQuestionActivity to its layout by looking up btn_left, tv_title and tv_content
 * in source and storing them in btnLeft, title and content on the target; no click listeners are
 * attached.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class GeneralQuestionActivity$$ViewBinder<T extends GeneralQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if a view is missing, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
  }

  /**
   * Clears all three references set by bind.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.title = null;
    target.content = null;
  }
}
