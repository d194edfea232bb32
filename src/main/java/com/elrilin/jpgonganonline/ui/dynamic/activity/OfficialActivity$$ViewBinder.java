/*
 * Looks up fl_body in source, stores it in target.flLayout, and unbind clears that field again.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class OfficialActivity$$ViewBinder<T extends OfficialActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_body, "field 'flLayout'");
        target.flLayout = finder.castView(view, R.id.fl_body, "field 'flLayout'");
    }

    @Override
    public void unbind(T target) {
        target.flLayout = null;
    }
}
