/*
 * Connects the contacts screen's layout to the fields of a MsgContactsActivity through
 * ButterKnife. bind looks up each required view by resource id in the source and casts it into the
 * matching target field. It also attaches a debouncing click listener to the more icon, which
 * forwards clicks to the activity's onClick. unbind sets the same six fields back to null, so
 * views must not be read through them afterwards.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;

public class MsgContactsActivity$$ViewBinder<T extends MsgContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_public_right_btn, "field 'llRightBtn'");
    target.llRightBtn = finder.castView(view, R.id.ll_public_right_btn, "field 'llRightBtn'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The description names both the field and the method, so a missing iv_more view is reported
    // with both in findRequiredView's failure message.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    // The debouncing listener filters rapid repeated taps before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.irv_irecyclerview, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.irv_irecyclerview, "field 'iRecyclerView'");
    view = finder.findRequiredView(source, R.id.sbv_sidebarview, "field 'sidebarView'");
    target.sidebarView = finder.castView(view, R.id.sbv_sidebarview, "field 'sidebarView'");
    view = finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_letter_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    target.llRightBtn = null;
    target.btnLeft = null;
    target.ivMore = null;
    target.iRecyclerView = null;
    target.sidebarView = null;
    target.tvTip = null;
  }
}
