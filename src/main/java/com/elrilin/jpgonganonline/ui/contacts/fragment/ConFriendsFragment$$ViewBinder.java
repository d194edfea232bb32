/*
 * Connects the three view fields of the friends contacts fragment to views in its layout and
 * clears them again. bind looks up each required view by id, casts it to the field's type and
 * assigns it. unbind nulls the same three fields.
 */
package com.elrilin.jpgonganonline.ui.contacts.fragment;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ConFriendsFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.contacts.fragment.ConFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.iRecyclerView = finder.castView(finder.findRequiredView(source, R.id.irv_irecyclerview, "field 'iRecyclerView'"), R.id.irv_irecyclerview, "field 'iRecyclerView'");
    target.sidebarView = finder.castView(finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sidebarView'"), R.id.sbv_sidebarview, "field 'sidebarView'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tvTip'"), R.id.tv_letter_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    // The fields go back to null here, so the fragment must not touch them until bind runs again.
    target.iRecyclerView = null;
    target.sidebarView = null;
    target.tvTip = null;
  }
}
