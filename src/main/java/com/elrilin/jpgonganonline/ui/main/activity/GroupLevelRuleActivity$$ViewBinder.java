/*
 * Binds the irc list view to the rule screen's field by its id, casting it to the field's type;
 * unbind sets that field back to null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class GroupLevelRuleActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.GroupLevelRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
  }
}
