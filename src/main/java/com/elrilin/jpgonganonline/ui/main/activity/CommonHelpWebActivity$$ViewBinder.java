/*
 * Binds CommonHelpWebActivity's webView field to the required web_view view on bind and clears it
 * on unbind; a missing or mistyped view makes ButterKnife throw during bind.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class CommonHelpWebActivity$$ViewBinder<T extends CommonHelpWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
