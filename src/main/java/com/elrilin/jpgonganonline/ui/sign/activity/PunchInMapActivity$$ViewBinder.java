/*
 * Wires PunchInMapActivity's two view fields to R.id.framelayout and R.id.tab_layout, and clears
 * them again in unbind.
 */
package com.elrilin.jpgonganonline.ui.sign.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.elrilin.jpgonganonline.R;

public class PunchInMapActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.sign.activity.PunchInMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id, and the quoted field name goes into its
    // error message.
    view = finder.findRequiredView(source, R.id.framelayout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.framelayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (CommonTabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping references to detached views after
    // unbinding.
    target.frameLayout = null;
    target.tabLayout = null;
  }
}
