/*
 * Wires DynamicDetailActivity's five view fields to their layout ids and sends clicks on the
 * comment input and the send button to the activity's onClick. Each lookup is required, so a
 * layout that lacks any of these ids fails at bind time instead of leaving a null field.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity$$ViewBinder<T extends DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.irc = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'irc'"), R.id.recycler_view, "field 'irc'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // The comment input is both a bound field and a click source, so one lookup serves both the
    // cast and the listener.
    View view = finder.findRequiredView(source, R.id.et_comment_content, "field 'editText' and method 'onClick'");
    target.editText = finder.castView(view, R.id.et_comment_content, "field 'editText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loadingTip = finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'"), R.id.loadedTip, "field 'loadingTip'");
    target.tvNoData = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
    // The send button has no field, so only its click is bound. The clicked view is passed on so
    // that onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.tv_send_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.refreshLayout = null;
    target.editText = null;
    target.loadingTip = null;
    target.tvNoData = null;
  }
}
