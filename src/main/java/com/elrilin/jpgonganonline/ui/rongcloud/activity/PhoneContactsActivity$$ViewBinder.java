/*
 * Binds PhoneContactsActivity's ten view fields from the source by id and routes clicks on the
 * search icon to the activity's onClick. bind has to run before the activity touches any of these
 * fields. unbind only nulls the fields, so the click listener stays on the search icon.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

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

public class PhoneContactsActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.rongcloud.activity.PhoneContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the search icon just long enough to attach its listener, since that view is not kept
    // in any field of the target.
    View view;
    target.llRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
    target.llRootSel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root_sel, "field 'llRootSel'"), R.id.ll_root_sel, "field 'llRootSel'");
    target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.irvPhoneContacts = (IRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.irv_phoneContacts, "field 'irvPhoneContacts'"), R.id.irv_phoneContacts, "field 'irvPhoneContacts'");
    target.sidebarView = (SideBarView) finder.castView((View) finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sidebarView'"), R.id.sbv_sidebarview, "field 'sidebarView'");
    target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tvTip'"), R.id.tv_letter_tip, "field 'tvTip'");
    target.irc = (IRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
    target.rlRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.flRoot = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'"), R.id.fl_root, "field 'flRoot'");
    // The description names the method, so if iv_search is missing from the layout, binding fails
    // with a message pointing at onClick.
    view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          // The clicked view is passed through so onClick can switch on its id.
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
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
