/*
 * Binds the group member grid view of GroupMembersActivity into its irc field on bind and clears
 * that field on unbind.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class GroupMembersActivity$$ViewBinder<T extends GroupMembersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the required view by id and casts it into irc; ButterKnife fails here, naming the
   * field, when the layout lacks the view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference after unbinding keeps the activity from holding the view.
    target.irc = null;
  }
}
