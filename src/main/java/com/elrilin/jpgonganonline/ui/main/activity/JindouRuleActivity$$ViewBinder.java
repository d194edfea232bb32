/*
 * Generated ButterKnife binder: bind looks up the view with id irc in source, casts it to
 * IRecyclerView and stores it in the activity's irc field, and unbind sets that field back to
 * null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class JindouRuleActivity$$ViewBinder<T extends JindouRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports field 'irc' when the id is absent, so the layout and the field must
    // keep the same id.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (IRecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
  }
}
