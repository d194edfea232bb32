/*
 * Connects the views of the text-post screen to its fields, in the same way as the picture-post
 * binder. It also routes debounced clicks on ll_root to target.onClick. ll_root is only a click
 * target and is never stored, so unbind clears just the confirm text, content box and grid fields.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class EditWeiboActivity$$ViewBinder<T extends EditWeiboActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the onClick method, because this id feeds both
        // of them.
        view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onClick'");
        target.tvRightText = finder.castView(view, R.id.tv_right_text, "field 'tvRightText'");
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

        // Only the click handler is attached here; no field receives this view. This is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_root, "method 'onClick'");
        // Both ids share the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvRightText = null;
        target.etContent = null;
        target.gridview = null;
    }
}
