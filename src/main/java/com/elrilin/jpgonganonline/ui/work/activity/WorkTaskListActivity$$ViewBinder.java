/*
 * Wires the views of a WorkTaskListActivity layout into the activity. bind looks up each required
 * view by id and casts it into the matching field, then puts a debouncing click listener on the
 * edit button that forwards to the activity's onClick. unbind nulls the four view fields.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class WorkTaskListActivity$$ViewBinder<T extends WorkTaskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and its message names the
        // quoted field or method.
        view = finder.findRequiredView(source, R.id.spinner_status, "field 'spStatus'");
        target.spStatus = finder.castView(view, R.id.spinner_status, "field 'spStatus'");
        view = finder.findRequiredView(source, R.id.spinner_source, "field 'spSource'");
        target.spSource = finder.castView(view, R.id.spinner_source, "field 'spSource'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'rc'");
        target.rc = finder.castView(view, R.id.recycler_view, "field 'rc'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    }

    /**
     * Only the four fields are cleared; the listener set in bind stays on the button view.
     */
    @Override public void unbind(T target) {
        target.spStatus = null;
        target.spSource = null;
        target.rc = null;
        target.refreshLayout = null;
    }
}
