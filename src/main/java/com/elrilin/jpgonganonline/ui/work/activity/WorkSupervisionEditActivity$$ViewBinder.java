/*
 * Finds the four views the edit screen keeps as fields and the three views that trigger its
 * onClick handler, then casts each stored view to its field's declared type. tv_name,
 * tv_question_type and tv_save each get a debouncing listener that passes the tapped view to
 * target.onClick, which then switches on the view's id. unbind clears only the four fields,
 * because the save button is never stored.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

public class WorkSupervisionEditActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.work.activity.WorkSupervisionEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description instead of returning null, so a layout
        // without this id stops binding at this point.
        view = finder.findRequiredView(source, com.elrilin.jpgonganonline.R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, com.elrilin.jpgonganonline.R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, com.elrilin.jpgonganonline.R.id.tv_name, "field 'tvName' and method 'onClick'");
        target.tvName = finder.castView(view, com.elrilin.jpgonganonline.R.id.tv_name, "field 'tvName'");
        // DebouncingOnClickListener ignores further taps that arrive right after one it has just
        // handled, which keeps a quick double tap from opening the member list twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.elrilin.jpgonganonline.R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, com.elrilin.jpgonganonline.R.id.et_content, "field 'etContent'");
        view = finder.findRequiredView(source, com.elrilin.jpgonganonline.R.id.tv_question_type, "field 'tvType' and method 'onClick'");
        target.tvType = finder.castView(view, com.elrilin.jpgonganonline.R.id.tv_question_type, "field 'tvType'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The save button is bound only for its click, and no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, com.elrilin.jpgonganonline.R.id.tv_save, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.gridview = null;
        target.tvName = null;
        target.etContent = null;
        target.tvType = null;
    }
}
