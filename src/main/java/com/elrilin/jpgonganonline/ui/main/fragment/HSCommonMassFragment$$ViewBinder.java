/*
 * Connects HSCommonMassFragment to its inflated views through ButterKnife. bind looks up the
 * banner into the fragment's field and puts a click listener on fourteen views, and each listener
 * forwards to the fragment's single onClick, where the view id chooses the action. unbind undoes
 * only the field assignment by nulling banner, and the listeners stay on the views. Every lookup
 * is required, so a layout lacking any of these ids fails at bind time rather than on first use.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.youth.banner.Banner;

/**
 * Bounding T by HSCommonMassFragment lets the binder, which is in the same package, write the
 * package-private banner field and call onClick directly on the target.
 */
public class HSCommonMassFragment$$ViewBinder<T extends HSCommonMassFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for the ids. finder and target are final so the anonymous
   * listeners below can capture them.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming "field 'banner'", if R.id.banner is absent. castView then
    // casts the view to Banner and reports the same description if the view has another type.
    target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    // Each id is fetched once into the reused local view only to attach a listener to it. The
    // description "method 'onClick'" appears in the failure message if the id is missing.
    view = (View) finder.findRequiredView(source, R.id.tv_call110, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives before the re-enable from the
      // previous click has run, so a fast double tap does not start the same activity twice.
      @Override
      public void doClick(View view) {
        // The clicked view is passed on so the fragment's onClick can branch on view.getId(). All
        // fourteen listeners share that one entry point.
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_publishClue, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_seekHelp, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_teBieGuanZhu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_wodeshouhu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_zuji, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_gongzi, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_canyu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_caiji, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_xunluo, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_baoxiu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_xianyiren, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvxianyiche, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.xianyidi, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only banner is cleared here. The listeners still hold the captured target until the views
   * themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
  }
}
