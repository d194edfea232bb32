/*
 * Connects the organization fragment's list and its no-data text to their views by id, casting
 * each to the field's type. unbind clears both fields back to null.
 */
package com.elrilin.jpgonganonline.ui.contacts.fragment;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class ConOrganizationFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.contacts.fragment.ConOrganizationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
      target.tvNoData = finder.castView(finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, both fields are null until bind runs again.
    target.recyclerView = null;
    target.tvNoData = null;
  }
}
