/*
 * Wires the conversation screen's two buttons into the target: for each id it finds the required
 * view, stores it cast to Button in the target's field, and routes taps through a debouncing
 * listener to the target's single onClick. unbind clears both fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
        target.mBtnRight = (Button) finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
        // Both listeners call the same onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_qunkongjian, "field 'btnQunKong' and method 'onClick'");
        target.btnQunKong = (Button) finder.castView(view, R.id.btn_qunkongjian, "field 'btnQunKong'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to the views.
        target.mBtnRight = null;
        target.btnQunKong = null;
    }
}
