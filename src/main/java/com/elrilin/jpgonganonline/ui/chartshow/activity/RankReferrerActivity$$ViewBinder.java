/*
 * Binds the five RankReferrerActivity fields (header text, tabs, pager and two layout sections) to
 * their views, and nulls them all on unbind.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class RankReferrerActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.chartshow.activity.RankReferrerActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvHeaderRight is bound to the tv_header_text id; field and id names differ, so renaming one
    // must keep both this line and the annotation in step.
    view = finder.findRequiredView(source, R.id.tv_header_text, "field 'tvHeaderRight'");
    target.tvHeaderRight = finder.castView(view, R.id.tv_header_text, "field 'tvHeaderRight'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    // llPaiChuSuo and llReferrer are both required, so the layout must contain both sections even
    // though the activity hides one of them.
    view = finder.findRequiredView(source, R.id.ll_paichusuo, "field 'llPaiChuSuo'");
    target.llPaiChuSuo = finder.castView(view, R.id.ll_paichusuo, "field 'llPaiChuSuo'");
    view = finder.findRequiredView(source, R.id.ll_referrer, "field 'llReferrer'");
    target.llReferrer = finder.castView(view, R.id.ll_referrer, "field 'llReferrer'");
  }

  /**
   * Releases every view reference that bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvHeaderRight = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llPaiChuSuo = null;
    target.llReferrer = null;
  }
}
