/*
 * Connects GeneralQuestionExtraActivity to its layout by looking up two heading and two body
 * TextViews in source and storing them in title1, title2, content1 and content2 on the target.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class GeneralQuestionExtraActivity$$ViewBinder<T extends GeneralQuestionExtraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required; bind throws if any of the four ids is missing from source.
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'title1'");
    target.title1 = finder.castView(view, R.id.tv_title1, "field 'title1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.tv_title2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.tv_content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.tv_content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.tv_content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.tv_content2, "field 'content2'");
  }

  /**
   * Clears all four references set by bind; nothing else is held.
   */
  @Override public void unbind(T target) {
    target.title1 = null;
    target.title2 = null;
    target.content1 = null;
    target.content2 = null;
  }
}
