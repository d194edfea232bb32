/*
 * Connects the group-list screen's views to the fields of a MsgGroupListActivity by resource id
 * through ButterKnife. It sends taps on the tip text, through a debouncing listener, to the
 * activity's onClick, and unbind nulls the same three fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class MsgGroupListActivity$$ViewBinder<T extends MsgGroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.lv_qunzu, "field 'irc'");
    target.irc = finder.castView(view, R.id.lv_qunzu, "field 'irc'");
    // Here the tip text is the clickable view; the more icon is bound only as a field, with no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivMore = null;
    target.irc = null;
    target.tvTip = null;
  }
}
