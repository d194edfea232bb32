/*
 * ButterKnife binder for SelFriendsFragment: bind looks up the recycler view, side letter bar and
 * letter tip by id in the source and assigns them, cast, to the fragment's fields. unbind nulls
 * the same three fields so no view references remain.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;

public class SelFriendsFragment$$ViewBinder<T extends SelFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.irv_irecyclerview, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.irv_irecyclerview, "field 'iRecyclerView'");
    view = finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sidebarView'");
    target.sidebarView = finder.castView(view, R.id.sbv_sidebarview, "field 'sidebarView'");
    view = finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_letter_tip, "field 'tvTip'");
  }

  @Override public void unbind(T target) {
    target.iRecyclerView = null;
    target.sidebarView = null;
    target.tvTip = null;
  }
}
