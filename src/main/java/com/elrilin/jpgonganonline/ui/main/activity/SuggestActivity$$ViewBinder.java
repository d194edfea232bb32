/*
 * Wires SuggestActivity's views after inflation. The right-hand title text becomes tvRightText and
 * forwards clicks to onClick through a debouncing listener that drops rapid repeat taps. The
 * feedback input becomes etSuggest. Unbind nulls both fields but leaves the click listener on the
 * view.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class SuggestActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.SuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
    target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'");
    target.etSuggest = finder.castView(view, R.id.et_suggest, "field 'etSuggest'");
  }

  @Override
  public void unbind(T target) {
    target.tvRightText = null;
    target.etSuggest = null;
  }
}
