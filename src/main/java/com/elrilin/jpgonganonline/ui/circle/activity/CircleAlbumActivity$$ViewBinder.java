/*
 * Connects CircleAlbumActivity to its layout for ButterKnife. bind looks up the list, the loading
 * tip and the no-data text by id in the given source, casts each view to its field type and stores
 * it on the target. unbind clears the same three fields.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class CircleAlbumActivity$$ViewBinder<T extends CircleAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, so the layout must
    // contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = (View) finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.tvNoData = null;
  }
}
