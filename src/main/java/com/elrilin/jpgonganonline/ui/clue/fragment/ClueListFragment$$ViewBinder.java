/*
 * Copies the views with ids irc, loadedTip and tvNoData from the source into the same-named fields
 * of a ClueListFragment, and nulls those fields on unbind.
 */
package com.elrilin.jpgonganonline.ui.clue.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ClueListFragment$$ViewBinder<T extends ClueListFragment> implements ButterKnife.ViewBinder<T> {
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
   * Nulling the fields lets the fragment drop its references to the old views once unbound.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.tvNoData = null;
  }
}
