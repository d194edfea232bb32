/*
 * Connects the service contacts fragment's recycler, letter sidebar and letter tip text to their
 * views by id, casting each to the field's type. unbind sets the same three fields back to null.
 */
package com.elrilin.jpgonganonline.ui.contacts.fragment;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ConServiceFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.contacts.fragment.ConServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.irc = finder.castView(finder.findRequiredView(source, R.id.irv_irecyclerview, "field 'irc'"), R.id.irv_irecyclerview, "field 'irc'");
    target.sideBarView = finder.castView(finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sideBarView'"), R.id.sbv_sidebarview, "field 'sideBarView'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tvTip'"), R.id.tv_letter_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    // The fields stay null after this until bind runs again, so no callback may use them in
    // between.
    target.irc = null;
    target.sideBarView = null;
    target.tvTip = null;
  }
}
