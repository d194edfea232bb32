/*
 * Stores the layout's web view in BetaWebActivity's webView field on bind, failing if the id is
 * missing from the layout, and clears the field on unbind.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class BetaWebActivity$$ViewBinder<T extends BetaWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}
