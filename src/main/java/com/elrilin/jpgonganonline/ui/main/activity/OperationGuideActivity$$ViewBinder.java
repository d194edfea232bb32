/*
 * Attaches the WebView with id web_view in the given source to the operation guide screen's
 * webView field, through ButterKnife's finder, which also casts it. unbind sets the field back to
 * null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class OperationGuideActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.OperationGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
