/*
 * Wires the settings screen's views into a SettingActivity. bind looks up each view by resource id
 * and stores the two views the activity keeps as fields. It also gives every looked-up view a
 * debouncing click listener that forwards the tap to the activity's single onClick. unbind clears
 * only those two fields and leaves the listeners on the views. bind needs the activity's layout in
 * place first, because findRequiredView fails when an id is missing from it.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

/**
 * Generic over T, so the same binder serves SettingActivity or any subclass of it.
 */
public class SettingActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error raised when the view is missing, naming the
        // field and method that needed it.
        view = finder.findRequiredView(source, R.id.rcv_change_company, "field 'rcvChangeCompany' and method 'onClick'");
        // castView converts the view to the field's declared type and fails with a similar message
        // if the view is of another type.
        target.rcvChangeCompany = finder.castView(view, R.id.rcv_change_company, "field 'rcvChangeCompany'");
        // The debouncing listener ignores taps that arrive before the main thread has handled the
        // previous one, so a fast double tap does not open two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onClick'");
        target.btExit = finder.castView(view, R.id.bt_exit, "field 'btExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views only need a click handler, not a field, so the lookup result is
        // used just to attach the listener.
        view = finder.findRequiredView(source, R.id.rcv_suggest, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rcv_msg_notifi, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rcv_privacy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rcv_help_center, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rcv_about_us, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rcv_opinion, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two views stored as fields are released; the other views and every listener
        // stay with the activity's layout.
        target.rcvChangeCompany = null;
        target.btExit = null;
    }
}
