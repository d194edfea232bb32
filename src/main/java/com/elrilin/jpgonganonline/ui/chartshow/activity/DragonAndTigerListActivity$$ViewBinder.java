/*
 * Binds the radar chart and five rank TextViews of DragonAndTigerListActivity to its fields, and
 * wires five more views to the activity's single onClick method. Each lookup uses
 * findRequiredView, so a layout missing any of these ids makes binding fail, with the quoted field
 * or method name in the message. The ids ending in _ranking receive text, while the similarly
 * named ids ending in _rank are the clickable ones.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.elrilin.jpgonganonline.R;

public class DragonAndTigerListActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.chartshow.activity.DragonAndTigerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast requires the view with id chart to be a RadarChart; any other type makes binding
    // fail here.
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = (RadarChart) finder.castView(view, R.id.chart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.tv_sign_ranking, "field 'tvSignRanking'");
    target.tvSignRanking = (TextView) finder.castView(view, R.id.tv_sign_ranking, "field 'tvSignRanking'");
    view = finder.findRequiredView(source, R.id.tv_underline_ranking, "field 'tvUnderlineRanking'");
    target.tvUnderlineRanking = (TextView) finder.castView(view, R.id.tv_underline_ranking, "field 'tvUnderlineRanking'");
    view = finder.findRequiredView(source, R.id.tv_point_ranking, "field 'tvPointRanking'");
    target.tvPointRanking = (TextView) finder.castView(view, R.id.tv_point_ranking, "field 'tvPointRanking'");
    view = finder.findRequiredView(source, R.id.tv_golden_ranking, "field 'tvGoldenRanking'");
    target.tvGoldenRanking = (TextView) finder.castView(view, R.id.tv_golden_ranking, "field 'tvGoldenRanking'");
    view = finder.findRequiredView(source, R.id.tv_friend_count_ranking, "field 'tvFriendCountRanking'");
    target.tvFriendCountRanking = (TextView) finder.castView(view, R.id.tv_friend_count_ranking, "field 'tvFriendCountRanking'");
    // Every listener forwards the clicked view, and onClick tells the five apart by its id.
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so a fast
    // double tap starts only one activity.
    view = finder.findRequiredView(source, R.id.tv_sign_rank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_underline_rank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_point_rank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_golden_rank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_friend_count_rank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared; the click listeners set in bind stay on their views.
    target.mChart = null;
    target.tvSignRanking = null;
    target.tvUnderlineRanking = null;
    target.tvPointRanking = null;
    target.tvGoldenRanking = null;
    target.tvFriendCountRanking = null;
  }
}
