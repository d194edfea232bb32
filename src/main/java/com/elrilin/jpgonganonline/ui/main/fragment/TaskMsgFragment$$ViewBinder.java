/*
 * Connects TaskMsgFragment's fields to the views of its inflated layout and detaches them again.
 * bind looks up each view by id through the finder, casts it to the field's type and stores it on
 * the target. The time label also gets a click listener that forwards to the fragment's onClick.
 * unbind runs after bind and clears every field that bind set, so the fragment stops referring to
 * the old views.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TaskMsgFragment$$ViewBinder<T extends TaskMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView treats the view as mandatory; the quoted text names the field, so the
    // library's error for a missing view says which binding failed.
    target.spStatus = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_status, "field 'spStatus'"), R.id.spinner_status, "field 'spStatus'");
    target.spSource = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_source, "field 'spSource'"), R.id.spinner_source, "field 'spSource'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap toggles the time popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rc = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'rc'"), R.id.recycler_view, "field 'rc'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.loadedTip = (LoadingTip) finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.llRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
  }

  @Override
  public void unbind(T target) {
    target.spStatus = null;
    target.spSource = null;
    target.tvTime = null;
    target.rc = null;
    target.refreshLayout = null;
    target.loadedTip = null;
    target.llRoot = null;
  }
}
