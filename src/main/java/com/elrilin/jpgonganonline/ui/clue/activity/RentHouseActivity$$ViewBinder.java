/*
 * Connects RentHouseActivity's view fields and click handler to its layout. bind looks up each
 * view by id in source, casts it into the matching target field, and sends debounced clicks on the
 * location and save views to target.onClick. unbind then clears the four view fields.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class RentHouseActivity$$ViewBinder<T extends RentHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and the quoted text
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.et_location_msg, "field 'etLocationMsg'");
    target.etLocationMsg = finder.castView(view, R.id.et_location_msg, "field 'etLocationMsg'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_get_location, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners set in bind stay on their views.
    target.gridview = null;
    target.tvLocation = null;
    target.etLocationMsg = null;
    target.etName = null;
  }
}
