/*
 * Wires the "mine" screen's views to a MineFragment: seven display views are looked up and stored
 * in the fragment's fields, and every clickable view, including the avatar, gets a listener that
 * calls the fragment's single onClick. Each lookup and cast happens once in bind, in the order
 * shown. unbind clears only the stored fields, so the fragment must not touch them after
 * unbinding.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

/**
 * Typed on the concrete fragment so it can write the package-private view fields and call onClick
 * directly, with no reflection.
 */
public class MineFragment$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the layout lacks this id, the call fails and the quoted string names the
    // field and method in the error.
    view = finder.findRequiredView(source, R.id.riv_image, "field 'rivImage' and method 'onClick'");
    // castView converts the found View to the field's declared type, here ImageView, failing with
    // the field name if the view is of another type.
    target.rivImage = finder.castView(view, R.id.riv_image, "field 'rivImage'");
    // Debouncing drops a tap that arrives before the previous tap has been handled, so a quick
    // double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six text views are bound as fields only; they get no click listener, so tapping them
    // does nothing.
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'"), R.id.tv_level, "field 'tvLevel'");
    target.tvJifen = finder.castView(finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'"), R.id.tv_jifen, "field 'tvJifen'");
    target.tvJindou = finder.castView(finder.findRequiredView(source, R.id.tv_jindou, "field 'tvJindou'"), R.id.tv_jindou, "field 'tvJindou'");
    target.tvDanweiName = finder.castView(finder.findRequiredView(source, R.id.tv_danwei_name, "field 'tvDanweiName'"), R.id.tv_danwei_name, "field 'tvDanweiName'");
    target.tvShequName = finder.castView(finder.findRequiredView(source, R.id.tv_shequ_name, "field 'tvShequName'"), R.id.tv_shequ_name, "field 'tvShequName'");
    // From here on the views are looked up only to attach a listener; no field keeps them, and the
    // local view variable is reused for each one.
    view = finder.findRequiredView(source, R.id.rl_userinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_erweima, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each listener forwards the tapped View itself, so onClick can tell the entries apart by
    // getId.
    view = finder.findRequiredView(source, R.id.rcv_userclue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_userjifen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_userqianbao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_aboutus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_lanbao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_me_dynamic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_jifen_rules, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_operation_manual, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs when the view hierarchy goes away; the listeners set in bind stay on the views and are
   * not removed here.
   */
  @Override
  public void unbind(T target) {
    // Only the seven stored fields are cleared; the click-only views were never kept, so there is
    // nothing to clear for them.
    target.rivImage = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvJifen = null;
    target.tvJindou = null;
    target.tvDanweiName = null;
    target.tvShequName = null;
  }
}
