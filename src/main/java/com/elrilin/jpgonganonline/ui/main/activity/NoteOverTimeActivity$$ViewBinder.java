/*
 * Binds NoteOverTimeActivity's start and end time views and gives each a click listener that
 * forwards to the single onClick, which tells them apart by view id. unbind nulls both fields
 * only.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class NoteOverTimeActivity$$ViewBinder<T extends NoteOverTimeActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
		target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
		// The listener must be attached before view is reassigned to the end-time lookup, or it
		// would land on the wrong view.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.onClick(p0);
					}
				});
		view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
		target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.onClick(p0);
					}
				});
	}

	@Override
	public void unbind(T target) {
		target.tvStartTime = null;
		target.tvEndTime = null;
	}
}
