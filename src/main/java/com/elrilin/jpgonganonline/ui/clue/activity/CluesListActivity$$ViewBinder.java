/*
 * Binds the clue list screen's pager and tab strip to the activity's fields. bind looks up each
 * view by id, fails if either is absent, and casts it into the target. unbind clears both fields.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class CluesListActivity$$ViewBinder<T extends CluesListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
      target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
      view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
      target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    }

    /**
     * Nulls both fields so the target keeps no reference to the bound views.
     */
    @Override public void unbind(T target) {
      target.viewPager = null;
      target.tabLayout = null;
    }
}
