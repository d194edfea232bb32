/*
 * Binds the ranking screen's header label, tab strip, pager and two layout sections to the fields
 * of a RankClueReferrerActivity, and sets those fields back to null on unbind. bind must run after
 * the content view is set: each lookup is required, so a missing id fails at once. After unbind,
 * the activity's view fields are null and must not be used.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class RankClueReferrerActivity$$ViewBinder<T extends RankClueReferrerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header label is both a field and a click target, so the found view is kept in a local
    // and gets its listener after the cast.
    view = (View) finder.findRequiredView(source, R.id.tv_header_text, "field 'tvHeaderRight' and method 'onClick'");
    target.tvHeaderRight = (TextView) finder.castView(view, R.id.tv_header_text, "field 'tvHeaderRight'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then forwards the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.llPaiChuSuo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_paichusuo, "field 'llPaiChuSuo'"), R.id.ll_paichusuo, "field 'llPaiChuSuo'");
    target.llReferrer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_referrer, "field 'llReferrer'"), R.id.ll_referrer, "field 'llReferrer'");
  }

  @Override
  public void unbind(T target) {
    target.tvHeaderRight = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llPaiChuSuo = null;
    target.llReferrer = null;
  }
}
