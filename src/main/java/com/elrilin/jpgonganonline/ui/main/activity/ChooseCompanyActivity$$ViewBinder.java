/*
 * Binds a ChooseCompanyActivity's views to its fields and routes clicks on its search icon to it.
 * Each id is looked up in the given source as a required view, then cast to the field's type. A
 * debouncing listener forwards search-icon clicks to the activity's onClick, and unbind clears the
 * view fields so the activity stops holding them.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class ChooseCompanyActivity$$ViewBinder<T extends ChooseCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is passed to both the lookup and the cast, so a missing or wrongly
    // typed view can be reported by the member it was meant for.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.<LinearLayout>castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.ll_root_sel, "field 'llRootSel'");
    target.llRootSel = finder.<LinearLayout>castView(view, R.id.ll_root_sel, "field 'llRootSel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.<IRecyclerView>castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.<TextView>castView(view, R.id.tv_tips, "field 'tvTips'");
    // The search icon is looked up only to attach the listener; it is not kept in any field.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared; the listener attached to the search icon stays on that
   * view.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.llRootSel = null;
    target.etSearch = null;
    target.irc = null;
    target.tvTips = null;
  }
}
