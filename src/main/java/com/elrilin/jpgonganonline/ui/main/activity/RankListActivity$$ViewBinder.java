/*
 * Wires the leaderboard screen's views into a RankListActivity: the pager, the type label, the tab
 * strip, the header label and two scrolling banners. The header label and both banners share one
 * click handler, the activity's onClick, which tells them apart by view id. Every lookup is
 * required, so the layout must contain all six ids before bind runs. unbind sets each of the six
 * fields back to null.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.oushangfeng.marqueelayout.MarqueeLayout;

public class RankListActivity$$ViewBinder<T extends RankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    // The local view is reused for each of the three clickable views, so each one can be cast into
    // its field and then given a listener.
    view = (View) finder.findRequiredView(source, R.id.tv_header_text, "field 'tvHeaderRight' and method 'onClick'");
    target.tvHeaderRight = (TextView) finder.castView(view, R.id.tv_header_text, "field 'tvHeaderRight'");
    // Debounced: a click that arrives while another is still being handled is dropped before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.marquee_layout, "field 'marqueeLayout' and method 'onClick'");
    target.marqueeLayout = (MarqueeLayout) finder.castView(view, R.id.marquee_layout, "field 'marqueeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second banner goes to the same onClick as the first; the view id, not the listener,
    // decides which screen opens.
    view = (View) finder.findRequiredView(source, R.id.marquee_layout_point, "field 'marqueeLayoutPoint' and method 'onClick'");
    target.marqueeLayoutPoint = (MarqueeLayout) finder.castView(view, R.id.marquee_layout_point, "field 'marqueeLayoutPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tvType = null;
    target.tvHeaderRight = null;
    target.marqueeLayout = null;
    target.marqueeLayoutPoint = null;
    target.tabLayout = null;
  }
}
