/*
 * Connects GroupNumGoldActivity to its layout for ButterKnife. bind finds the right-hand title
 * text and the list by id, casts each view to its field type and sets it on the target, and unbind
 * clears both fields.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class GroupNumGoldActivity$$ViewBinder<T extends GroupNumGoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right_text, "field 'tvRight'");
    // A click on the right-hand text is passed through ButterKnife's debouncing listener to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.irc = null;
  }
}
