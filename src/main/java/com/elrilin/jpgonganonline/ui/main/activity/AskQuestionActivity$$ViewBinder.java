/*
 * Connects the ask-question layout to AskQuestionActivity. bind looks up each required view id in
 * source, casts it to the field's widget type and stores it on the target. For the question-type
 * label and the submit button it also installs a click listener that forwards to the target's
 * single onClick. unbind nulls the same six fields, so bind must run before any of them is read.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class AskQuestionActivity$$ViewBinder<T extends AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivSearch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"), R.id.iv_search, "field 'ivSearch'");
        target.ivMore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
        // One lookup serves both the field and the click listener, so the description string names
        // both. The local view is then reused for the submit button below.
        View view = (View) finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType' and method 'onClick'");
        target.tvQuestionType = (TextView) finder.castView(view, R.id.tv_question_type, "field 'tvQuestionType'");
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAskQuestion = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_askquestion, "field 'etAskQuestion'"), R.id.et_askquestion, "field 'etAskQuestion'");
        view = (View) finder.findRequiredView(source, R.id.btn_commit_question, "field 'btnCommitQuestion' and method 'onClick'");
        target.btnCommitQuestion = (Button) finder.castView(view, R.id.btn_commit_question, "field 'btnCommitQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAskRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llAskRoot, "field 'llAskRoot'"), R.id.llAskRoot, "field 'llAskRoot'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.ivSearch = null;
        target.ivMore = null;
        target.tvQuestionType = null;
        target.etAskQuestion = null;
        target.btnCommitQuestion = null;
        target.llAskRoot = null;
    }
}
