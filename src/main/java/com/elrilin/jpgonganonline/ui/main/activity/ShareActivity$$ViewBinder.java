/*
 * Binds the share screen's views into a ShareActivity. The version label and QR code image are
 * only stored. The three share icons are stored and also given a debouncing click listener that
 * forwards to the activity's onClick. unbind nulls all five fields so the activity stops holding
 * the views, while the listeners stay attached. Every lookup is required, so a layout missing any
 * of these ids fails at bind time, naming the field in the message.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The version label is only displayed, so just the field is set and no listener is
        // attached.
        view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.iv_share_weixin, "field 'ivShareWeixin' and method 'onClick'");
        target.ivShareWeixin = finder.castView(view, R.id.iv_share_weixin, "field 'ivShareWeixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share_moment, "field 'ivShareMoment' and method 'onClick'");
        target.ivShareMoment = finder.castView(view, R.id.iv_share_moment, "field 'ivShareMoment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share_qq, "field 'ivShareQQ' and method 'onClick'");
        target.ivShareQQ = finder.castView(view, R.id.iv_share_qq, "field 'ivShareQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The QR code image is only displayed, never clicked, so it gets no listener.
        view = finder.findRequiredView(source, R.id.iv_erweima, "field 'ivErweima'");
        target.ivErweima = finder.castView(view, R.id.iv_erweima, "field 'ivErweima'");
    }

    @Override
    public void unbind(T target) {
        target.tvVersion = null;
        target.ivShareWeixin = null;
        target.ivShareMoment = null;
        target.ivShareQQ = null;
        target.ivErweima = null;
    }
}
