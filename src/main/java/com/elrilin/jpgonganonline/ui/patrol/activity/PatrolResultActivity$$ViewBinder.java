/*
 * Binds the result screen's six text views and its EditText by layout id. It routes clicks on the
 * back button and on the upload view through DebouncingOnClickListener to the target's onClick.
 * unbind clears the seven fields but leaves the two click listeners on their views.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class PatrolResultActivity$$ViewBinder<T extends PatrolResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent; castView reports a
    // view whose type does not match the field.
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_time_start, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_time_stop, "field 'tvStopTime'");
    target.tvStopTime = finder.castView(view, R.id.tv_time_stop, "field 'tvStopTime'");
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_address_start, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_address_stop, "field 'tvStopAddress'");
    target.tvStopAddress = finder.castView(view, R.id.tv_address_stop, "field 'tvStopAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTimeSum'");
    target.tvTimeSum = finder.castView(view, R.id.tv_time, "field 'tvTimeSum'");
    view = finder.findRequiredView(source, R.id.et_result, "field 'etResult'");
    target.etResult = finder.castView(view, R.id.et_result, "field 'etResult'");
    // The quoted text names the method rather than a field, because this view is only used for its
    // click and is not stored.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another debounced click before the
    // main thread re-enables clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    // Same target method as the back button; onClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    // The listeners set in bind are not removed here.
    target.tvStartTime = null;
    target.tvStopTime = null;
    target.tvStartAddress = null;
    target.tvStopAddress = null;
    target.tvDistance = null;
    target.tvTimeSum = null;
    target.etResult = null;
  }
}
