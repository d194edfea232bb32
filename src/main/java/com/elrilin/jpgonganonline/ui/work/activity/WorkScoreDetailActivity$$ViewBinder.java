/*
 * Binds the list, loading tip, comment box and commit button of a WorkScoreDetailActivity from the
 * given source, and forwards commit taps to its onClick through a debouncing listener. tvCommit is
 * both a field and a click target, so one lookup serves both. unbind clears all four fields but
 * leaves the listener on the view.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class WorkScoreDetailActivity$$ViewBinder<T extends WorkScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    // The loadingTip field is bound from the loadedTip id; the two names differ only here.
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.irc = null;
    target.loadingTip = null;
    target.etComment = null;
    target.tvCommit = null;
  }
}
