/*
 * Connects the announcement screen's layout views to the activity's fields and later detaches
 * them. bind finds each required view by id, casts it to the field's type and stores it on the
 * target. The more icon also gets a click listener that passes the click on to the activity's
 * onClick. unbind nulls the same five fields, so the activity stops holding the views.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class QunGonggaoActivity$$ViewBinder<T extends QunGonggaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout being
    // bound, so each of these ids must exist in that layout.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.ll_public_right_btn, "field 'llRightBtns'");
    target.llRightBtns = finder.castView(view, R.id.ll_public_right_btn, "field 'llRightBtns'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    // ButterKnife's debouncing listener drops clicks that follow one another too quickly, so a
    // double tap on the more icon runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.tvNoData = null;
    target.llRightBtns = null;
    target.ivMore = null;
  }
}
