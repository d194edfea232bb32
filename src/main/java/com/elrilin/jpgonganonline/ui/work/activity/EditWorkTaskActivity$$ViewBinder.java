/*
 * Binds an EditWorkTaskActivity's views to its fields through ButterKnife's ViewBinder contract
 * and wires its two click handlers. bind looks up each required view in source by id, casts it to
 * the field's type and assigns it. The deadline row and the right-hand title text also get a
 * DebouncingOnClickListener that forwards to the activity's onClick. unbind nulls the same nine
 * fields, so it only makes sense after bind, and the target must not use those views once it has
 * run.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class EditWorkTaskActivity$$ViewBinder<T extends EditWorkTaskActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The description string names the field and the method, and ButterKnife puts it in the
        // error it raises when the view is missing. One lookup serves both the field assignment
        // and the listener below.
        View view = (View)finder.findRequiredView(source, R.id.tv_right_text, "field 'rightText' and method 'onClick'");
        target.rightText = (TextView)finder.castView(view, R.id.tv_right_text, "field 'rightText'");
        // The debouncing listener ignores repeat clicks that land before it re-enables itself, so
        // a fast double tap on send reaches onClick only once in that burst.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }

        });
        target.etTitle = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
        target.etContent = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        target.addImage = (NoScrollGridView)finder.castView((View)finder.findRequiredView(source, R.id.gridview, "field 'addImage'"), R.id.gridview, "field 'addImage'");
        target.gridView = (CommonGridView)finder.castView((View)finder.findRequiredView(source, R.id.egv_execute_image, "field 'gridView'"), R.id.egv_execute_image, "field 'gridView'");
        // The deadline row follows the same pattern as the send text: one lookup feeds both the
        // field and the click listener, and both routes end in the same onClick.
        View deadlineView = (View)finder.findRequiredView(source, R.id.rl_deadline, "field 'rlDeadline' and method 'onClick'");
        target.rlDeadline = (RelativeLayout)finder.castView(deadlineView, R.id.rl_deadline, "field 'rlDeadline'");
        deadlineView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }

        });
        target.tvDeadLine = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadLine'"), R.id.tv_deadline, "field 'tvDeadLine'");
        // vLine is declared as a plain View, so it skips the castView step that the typed fields
        // need.
        target.vLine = (View)finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.llExecute = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_executes, "field 'llExecute'"), R.id.ll_executes, "field 'llExecute'");
    }

    @Override
    public void unbind(T t)
    {
        // Clearing every field bound above drops the activity's references to the views; leaving
        // one out would keep that view reachable after unbind.
        t.rightText = null;
        t.etTitle = null;
        t.etContent = null;
        t.addImage = null;
        t.gridView = null;
        t.rlDeadline = null;
        t.tvDeadLine = null;
        t.vLine = null;
        t.llExecute = null;
    }
}
