/*
 * Binds a WorkCheckActivity's tab strip and pager to its fields through ButterKnife's ViewBinder
 * contract. bind looks up each required view by id, casts it to the field's type and assigns it.
 * unbind nulls both fields.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class WorkCheckActivity$$ViewBinder<T extends WorkCheckActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source)
    {
        // The description string goes into ButterKnife's error if the layout has no view with this
        // id.
        t.tabLayout = (TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        t.viewPager = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T t)
    {
        t.tabLayout = null;
        t.viewPager = null;
    }
}
