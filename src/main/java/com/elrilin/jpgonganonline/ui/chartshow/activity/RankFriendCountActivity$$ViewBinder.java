/*
 * Binds three views of RankFriendCountActivity: the IRecyclerView that lists ranks, the no-data
 * text and the tv_type label. A layout missing any of these ids makes findRequiredView fail during
 * bind; unbind sets all three fields back to null.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class RankFriendCountActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.chartshow.activity.RankFriendCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.tvNoData = null;
    target.tvType = null;
  }
}
