/*
 * Connects AddFriendActivity's annotated view fields to views looked up by id in the given source,
 * and sends clicks on three views to the activity's onClick. bind must run after the layout
 * exists, because findRequiredView throws for a missing id and uses the description string in the
 * error message. unbind later nulls the same eight fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found view matches the field type and reports the field name if
        // it does not.
        target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_userphone, "field 'etPhone'"), R.id.et_userphone, "field 'etPhone'");
        target.llResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_result, "field 'llResult'"), R.id.ll_result, "field 'llResult'");
        target.llElse = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_else, "field 'llElse'"), R.id.ll_else, "field 'llElse'");
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'imageView'"), R.id.iv_image, "field 'imageView'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'name'"), R.id.tv_name, "field 'name'");
        target.llIsNotRegister = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llIsNotRegister, "field 'llIsNotRegister'"), R.id.llIsNotRegister, "field 'llIsNotRegister'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        // A single lookup serves btn_invite both as a field and as a click source, so the found
        // view is kept in a local.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClick'");
        target.btnInvite = (Button) finder.castView(view, R.id.btn_invite, "field 'btnInvite'");
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rcv_phone_contacts, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_myQR, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etPhone = null;
        target.llResult = null;
        target.llElse = null;
        target.imageView = null;
        target.name = null;
        target.llIsNotRegister = null;
        target.tvPhone = null;
        target.btnInvite = null;
    }
}
