/*
 * Binds the sign-in screen's fragment container and tab bar into a SignInActivity's fields and
 * clears both on unbind; no click listeners are attached, because the activity wires tab selection
 * itself.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.framelayout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.framelayout, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.frameLayout = null;
        target.tabLayout = null;
    }
}
