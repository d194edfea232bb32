/*
 * Binds three views from ClueBoardFragment's layout to its fields on bind and clears them on
 * unbind. findRequiredView fails when an id is absent, and the string names the field for that
 * failure message.
 */
package com.elrilin.jpgonganonline.ui.clue.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ClueBoardFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.clue.fragment.ClueBoardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  /**
   * Clearing the fields drops the fragment's view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.tvNoData = null;
  }
}
