/*
 * Binds and releases FireDetailActivity's webView field through ButterKnife. bind looks up the
 * view with id web_view and fails if the layout lacks it, and unbind clears the field so the
 * activity no longer holds the view.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class FireDetailActivity$$ViewBinder<T extends FireDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
