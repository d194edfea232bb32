/*
 * ButterKnife binder for SelGroupFragment: bind assigns the required group list and tip views by
 * id, and unbind nulls both fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class SelGroupFragment$$ViewBinder<T extends SelGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_qunzu, "field 'irc'");
    target.irc = finder.castView(view, R.id.lv_qunzu, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override public void unbind(T target) {
    target.irc = null;
    target.tvTip = null;
  }
}
