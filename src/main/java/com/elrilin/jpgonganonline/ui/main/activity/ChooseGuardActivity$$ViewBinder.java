/*
 * Binds a ChooseGuardActivity's ten view fields and routes clicks on its search icon to it. Each
 * id is looked up in the given source as a required view and cast to the field's type, so a layout
 * missing any of these ids, or holding a different view class, fails while binding. The two views
 * named tvTip and tvTips come from different ids, tv_letter_tip and tv_tips, and must not be
 * swapped. Clicks on the search icon reach the activity's onClick through a debouncing listener,
 * and unbind clears every bound field.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;

public class ChooseGuardActivity$$ViewBinder<T extends ChooseGuardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.<LinearLayout>castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.ll_root_sel, "field 'llRootSel'");
    target.llRootSel = finder.<LinearLayout>castView(view, R.id.ll_root_sel, "field 'llRootSel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.irv_phoneContacts, "field 'irvPhoneContacts'");
    target.irvPhoneContacts = finder.<IRecyclerView>castView(view, R.id.irv_phoneContacts, "field 'irvPhoneContacts'");
    // The sidebar is cast to the project's own SideBarView, so the layout must use that class for
    // this id.
    view = finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sidebarView'");
    target.sidebarView = finder.<SideBarView>castView(view, R.id.sbv_sidebarview, "field 'sidebarView'");
    view = finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tvTip'");
    target.tvTip = finder.<TextView>castView(view, R.id.tv_letter_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.<IRecyclerView>castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.<RelativeLayout>castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.<TextView>castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
    target.flRoot = finder.<FrameLayout>castView(view, R.id.fl_root, "field 'flRoot'");
    // The search icon is looked up only to attach the click listener and is not stored.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * All ten fields bound above are cleared; the search-icon listener remains on its view.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.llRootSel = null;
    target.etSearch = null;
    target.irvPhoneContacts = null;
    target.sidebarView = null;
    target.tvTip = null;
    target.irc = null;
    target.rlRoot = null;
    target.tvTips = null;
    target.flRoot = null;
  }
}
