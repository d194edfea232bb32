/*
 * Connects the views of the picture-post screen to its fields. bind finds the confirm text, the
 * content box and the picture grid in source by id and casts each one into the matching field of
 * target. Clicks on the confirm text go through a debouncing listener to target.onClick. unbind
 * clears the same three fields so the target stops referring to those views.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class EditBeautyActivity$$ViewBinder<T extends EditBeautyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method that depend on this id, so a
        // layout without tv_right_text is reported by what needed it.
        view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
        target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
        // The debouncing listener filters rapid repeat taps, so a double tap is less likely to
        // start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");

        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    }

    @Override
    public void unbind(T target) {
        target.tvRightText = null;
        target.etContent = null;
        target.gridview = null;
    }
}
