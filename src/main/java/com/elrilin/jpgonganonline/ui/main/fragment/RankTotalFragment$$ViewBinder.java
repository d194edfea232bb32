/*
 * Binds the fragment's irc list and tvNoData text from the layout by resource id, casting each
 * view to its field type; unbind clears both fields again.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class RankTotalFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.fragment.RankTotalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain both irc and tvNoData.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields stay null until bind runs again, so nothing may touch these views in
    // between.
    target.irc = null;
    target.tvNoData = null;
  }
}
