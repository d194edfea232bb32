/*
 * Fills the three view fields of a NewFriendListActivity from the given source by id, casting each
 * view to its declared widget type. unbind clears those fields again.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class NewFriendListActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.rongcloud.activity.NewFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without the id makes binding fail instead of leaving
    // the field null. The description string names the field in that failure.
    target.shipListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.shiplistview, "field 'shipListView'"), R.id.shiplistview, "field 'shipListView'");
    target.isData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.isData, "field 'isData'"), R.id.isData, "field 'isData'");
    target.llPubRightBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_public_right_btn, "field 'llPubRightBtn'"), R.id.ll_public_right_btn, "field 'llPubRightBtn'");
  }

  @Override
  public void unbind(T target) {
    target.shipListView = null;
    target.isData = null;
    target.llPubRightBtn = null;
  }
}
