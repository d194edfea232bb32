/*
 * Binds FightBlackActivity's four phone text views to their fields. Clicks on them, and on the
 * save view, go to the activity's single onClick, which tells them apart by view id. Each view is
 * found once into the shared local, then cast and wired. unbind clears the four fields.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class FightBlackActivity$$ViewBinder<T extends FightBlackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tel_1, "field 'tvTel1' and method 'onClick'");
    target.tvTel1 = finder.castView(view, R.id.tv_tel_1, "field 'tvTel1'");
    // Each DebouncingOnClickListener ignores a click that comes before the main thread has handled
    // the previous one, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel_2, "field 'tvTel2' and method 'onClick'");
    target.tvTel2 = finder.castView(view, R.id.tv_tel_2, "field 'tvTel2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel_3, "field 'tvTel3' and method 'onClick'");
    target.tvTel3 = finder.castView(view, R.id.tv_tel_3, "field 'tvTel3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel_4, "field 'tvTel4' and method 'onClick'");
    target.tvTel4 = finder.castView(view, R.id.tv_tel_4, "field 'tvTel4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save view is bound only for clicks, with no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTel1 = null;
    target.tvTel2 = null;
    target.tvTel3 = null;
    target.tvTel4 = null;
  }
}
