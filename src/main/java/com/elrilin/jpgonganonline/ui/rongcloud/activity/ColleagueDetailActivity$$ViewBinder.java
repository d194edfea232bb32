/*
 * Connects ColleagueDetailActivity's annotated fields and button clicks to the views in its layout
 * source. bind finds each of the six views by id and casts it into its field. The three buttons
 * also get debounced listeners that all forward to target.onClick, where the view id selects the
 * action. unbind clears the six fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;

public class ColleagueDetailActivity$$ViewBinder<T extends ColleagueDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view whose class does not match its field makes findRequiredView or castView
   * fail during binding, before the activity uses the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_user_pic, "field 'ivUserPic'");
    target.ivUserPic = finder.castView(view, R.id.iv_user_pic, "field 'ivUserPic'");
    view = finder.findRequiredView(source, R.id.rcv_phone, "field 'rcvPhone'");
    target.rcvPhone = finder.castView(view, R.id.rcv_phone, "field 'rcvPhone'");
    // The short-number button is bound to the field btnDuanHao. initView hides this same view when
    // there is no short number.
    view = finder.findRequiredView(source, R.id.btn_call_num, "field 'btnDuanHao' and method 'onClick'");
    target.btnDuanHao = finder.castView(view, R.id.btn_call_num, "field 'btnDuanHao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = finder.castView(view, R.id.btn_call_phone, "field 'btnPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_multifunction, "field 'btnMultifunction' and method 'onClick'");
    target.btnMultifunction = finder.castView(view, R.id.btn_multifunction, "field 'btnMultifunction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivUserPic = null;
    target.rcvPhone = null;
    target.btnDuanHao = null;
    target.btnPhone = null;
    target.btnMultifunction = null;
  }
}
