/*
 * Connects a LanbaoListActivity to its views. bind finds the required list view and loading tip by
 * id, casts them into the target's fields, and sends clicks on the left button to the target's
 * onClick. unbind clears the two fields.
 */
package com.elrilin.jpgonganonline.ui.lanbao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class LanbaoListActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.lanbao.activity.LanbaoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so the layout and the field
    // must stay in step.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.<IRecyclerView>castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.<LoadingTip>castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    // Clicks pass through the debouncing listener before doClick forwards them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listener set in bind stays on the button.
    target.irc = null;
    target.loadedTip = null;
  }
}
