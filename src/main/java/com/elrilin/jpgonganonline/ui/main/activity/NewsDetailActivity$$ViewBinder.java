/*
 * Connects NewsDetailActivity's four annotated view fields to views in a layout source, and later
 * clears them. bind looks up each id with findRequiredView, then castView turns the result into
 * the field's widget type. The quoted description names the field in the error raised when a
 * lookup or cast fails. unbind nulls the same four fields so the activity stops holding those
 * views.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.sv_news, "field 'svNews'");
		target.svNews = (ScrollView) finder.castView(view, R.id.sv_news, "field 'svNews'");
		view = (View) finder.findRequiredView(source, R.id.news_detail_from_tv, "field 'newsDetailFromTv'");
		target.newsDetailFromTv = (TextView) finder.castView(view, R.id.news_detail_from_tv, "field 'newsDetailFromTv'");
		view = (View) finder.findRequiredView(source, R.id.news_detail_body_tv, "field 'newsDetailBodyTv'");
		target.newsDetailBodyTv = (TextView) finder.castView(view, R.id.news_detail_body_tv, "field 'newsDetailBodyTv'");
		view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		target.svNews = null;
		target.newsDetailFromTv = null;
		target.newsDetailBodyTv = null;
		target.progressBar = null;
	}
}
