/*
 * Binds NoteMeetingActivity's header and time text views, and sends clicks on the time view to the
 * activity's onClick. unbind clears both fields but leaves the click listener on the view.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class NoteMeetingActivity$$ViewBinder<T extends NoteMeetingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_header_text, "field 'tvHeaderText'");
		target.tvHeaderText = (TextView) finder.castView(view, R.id.tv_header_text, "field 'tvHeaderText'");
		view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
		target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
		// DebouncingOnClickListener ignores clicks that arrive too soon after a handled one, so a
		// double tap does not open two pickers.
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
		target.tvHeaderText = null;
		target.tvTime = null;
	}
}
