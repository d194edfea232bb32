/*
 * Binds the detail activity's views from its layout. bind looks up five required views by id,
 * casts each into its field on the target, and sets debouncing click listeners on iv_zan,
 * iv_pinglun and iv_back that all call target.onClick. unbind nulls those five fields again. bind
 * therefore needs the inflated layout as its source.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class ShayBeautyDetailActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.dynamic.activity.ShayBeautyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the exception ButterKnife throws when the id is not found
    // in the source view.
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onClick'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tvPinglun'");
    target.tvPinglun = finder.castView(view, R.id.tv_pinglun, "field 'tvPinglun'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // iv_pinglun and iv_back are bound only for clicks, so no field keeps them.
    view = finder.findRequiredView(source, R.id.iv_pinglun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.ivZan = null;
    target.tvZan = null;
    target.tvPinglun = null;
    target.tvContent = null;
    target.tvName = null;
  }
}
