/*
 * Binds the required view with id irc into the activity's irc field, failing if that view is
 * absent, and clears the field on unbind so the activity stops holding the view.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;

public class ChooseAiteActivity$$ViewBinder<T extends ChooseAiteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.irc = finder.castView((View) finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
    }

    @Override
    public void unbind(T target) {
        target.irc = null;
    }
}
