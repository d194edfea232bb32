/*
 * Connects the fragment's fourteen view fields to views in its inflated layout. These are the
 * dashboard view, four summary text views, and three matching sets of image, name and count views.
 * bind must run after the layout exists, and unbind clears every field.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.chartshow.DashboardView;

public class ManageDataShowFragment$$ViewBinder<T extends ManageDataShowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout fails the bind instead of
   * leaving a null field. castView then converts the view to the field's declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description names the field it binds and appears in error messages, so it should
    // keep matching that field.
    view = finder.findRequiredView(source, R.id.dbv_chart, "field 'dashboardView'");
    target.dashboardView = finder.castView(view, R.id.dbv_chart, "field 'dashboardView'");
    view = finder.findRequiredView(source, R.id.tv_today_sign, "field 'tvTodaySign'");
    target.tvTodaySign = finder.castView(view, R.id.tv_today_sign, "field 'tvTodaySign'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_sign, "field 'tvYesterdaySign'");
    target.tvYesterdaySign = finder.castView(view, R.id.tv_yesterday_sign, "field 'tvYesterdaySign'");
    view = finder.findRequiredView(source, R.id.tv_avg_last_7days, "field 'tvAvgLast7Days'");
    target.tvAvgLast7Days = finder.castView(view, R.id.tv_avg_last_7days, "field 'tvAvgLast7Days'");
    view = finder.findRequiredView(source, R.id.tv_underline_count, "field 'tvUnderlineCount'");
    target.tvUnderlineCount = finder.castView(view, R.id.tv_underline_count, "field 'tvUnderlineCount'");
    // Image, name and count views are numbered 1 to 3 in matching sets. The fragment fills set 1
    // from the first rank entry, set 2 from the second and set 3 from the third.
    view = finder.findRequiredView(source, R.id.riv_under_image1, "field 'ivUnder1'");
    target.ivUnder1 = finder.castView(view, R.id.riv_under_image1, "field 'ivUnder1'");
    view = finder.findRequiredView(source, R.id.riv_under_image2, "field 'ivUnder2'");
    target.ivUnder2 = finder.castView(view, R.id.riv_under_image2, "field 'ivUnder2'");
    view = finder.findRequiredView(source, R.id.riv_under_image3, "field 'ivUnder3'");
    target.ivUnder3 = finder.castView(view, R.id.riv_under_image3, "field 'ivUnder3'");
    view = finder.findRequiredView(source, R.id.tv_underline_name1, "field 'tvUnderlineName1'");
    target.tvUnderlineName1 = finder.castView(view, R.id.tv_underline_name1, "field 'tvUnderlineName1'");
    view = finder.findRequiredView(source, R.id.tv_underline_name2, "field 'tvUnderlineName2'");
    target.tvUnderlineName2 = finder.castView(view, R.id.tv_underline_name2, "field 'tvUnderlineName2'");
    view = finder.findRequiredView(source, R.id.tv_underline_name3, "field 'tvUnderlineName3'");
    target.tvUnderlineName3 = finder.castView(view, R.id.tv_underline_name3, "field 'tvUnderlineName3'");
    view = finder.findRequiredView(source, R.id.tv_underline_count1, "field 'tvUnderlineCount1'");
    target.tvUnderlineCount1 = finder.castView(view, R.id.tv_underline_count1, "field 'tvUnderlineCount1'");
    view = finder.findRequiredView(source, R.id.tv_underline_count2, "field 'tvUnderlineCount2'");
    target.tvUnderlineCount2 = finder.castView(view, R.id.tv_underline_count2, "field 'tvUnderlineCount2'");
    view = finder.findRequiredView(source, R.id.tv_underline_count3, "field 'tvUnderlineCount3'");
    target.tvUnderlineCount3 = finder.castView(view, R.id.tv_underline_count3, "field 'tvUnderlineCount3'");
  }

  /**
   * Sets all fourteen fields to null so the fragment keeps no references to views of a destroyed
   * layout. Any code that reads a field after this gets null.
   */
  @Override
  public void unbind(T target) {
    target.dashboardView = null;
    target.tvTodaySign = null;
    target.tvYesterdaySign = null;
    target.tvAvgLast7Days = null;
    target.tvUnderlineCount = null;
    target.ivUnder1 = null;
    target.ivUnder2 = null;
    target.ivUnder3 = null;
    target.tvUnderlineName1 = null;
    target.tvUnderlineName2 = null;
    target.tvUnderlineName3 = null;
    target.tvUnderlineCount1 = null;
    target.tvUnderlineCount2 = null;
    target.tvUnderlineCount3 = null;
  }
}
