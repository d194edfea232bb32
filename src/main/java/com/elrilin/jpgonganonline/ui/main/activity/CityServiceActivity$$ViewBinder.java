/*
 * Connects CityServiceActivity's fields to views in its layout. bind looks up each required view
 * by id and casts it into the matching field. It also gives the right-hand text view a click
 * listener that calls the activity's onClick, and unbind sets the same three fields back to null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class CityServiceActivity$$ViewBinder<T extends CityServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.tv_right_text, "field 'rightText'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so a quick double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    target.rightText = null;
    target.irc = null;
    target.loadedTip = null;
  }
}
