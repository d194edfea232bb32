/*
 * Binds CommonWebFragment's WebView field to web_view and nulls it on unbind. findRequiredView
 * fails and names the field if that view is absent from the layout.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class CommonWebFragment$$ViewBinder<T extends CommonWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.<WebView>castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
