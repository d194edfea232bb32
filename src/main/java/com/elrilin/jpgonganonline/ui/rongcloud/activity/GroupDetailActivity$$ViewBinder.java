/*
 * Wires GroupDetailActivity's views after its layout exists. bind looks up each required view by
 * id through the Finder, casts it and stores it in the target's field. For six ids it also
 * attaches a DebouncingOnClickListener that forwards the click to target.onClick, so every tap
 * lands in one switch on the view id. unbind nulls the eight fields that bind filled and does not
 * touch the listeners. bind must run first, since it is the only place the fields are set.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.elrilin.jpgonganonline.widget.switchbutton.SwitchButton;

public class GroupDetailActivity$$ViewBinder<T extends GroupDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field in that error. castView reuses the same string if the view has
        // the wrong type.
        target.qmgvPic = (CommonGridView) finder.castView((View) finder.findRequiredView(source, R.id.qmgv_qunchengyuan, "field 'qmgvPic'"), R.id.qmgv_qunchengyuan, "field 'qmgvPic'");
        // One lookup serves both the field and the click listener, so the description names both
        // bindings.
        View view = (View) finder.findRequiredView(source, R.id.tv_more_member, "field 'tvMoreMember' and method 'onClick'");
        target.tvMoreMember = (TextView) finder.castView(view, R.id.tv_more_member, "field 'tvMoreMember'");
        // The debouncing listener ignores a second click that arrives before the first has
        // finished dispatching. Rapid taps therefore reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view1 = (View) finder.findRequiredView(source, R.id.rlGroupPicRoot, "field 'rlGroupPicRoot' and method 'onClick'");
        target.rlGroupPicRoot = (RelativeLayout) finder.castView(view1, R.id.rlGroupPicRoot, "field 'rlGroupPicRoot'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivGroup = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'"), R.id.iv_group, "field 'ivGroup'");
        View view2 = (View) finder.findRequiredView(source, R.id.rcv_group_name, "field 'groupName' and method 'onClick'");
        target.groupName = (RowComposeView) finder.castView(view2, R.id.rcv_group_name, "field 'groupName'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.btn_exit_group, "field 'btnExitGroup' and method 'onClick'");
        target.btnExitGroup = (Button) finder.castView(view3, R.id.btn_exit_group, "field 'btnExitGroup'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.rcv_group_remark, "field 'groupRemark' and method 'onClick'");
        target.groupRemark = (RowComposeView) finder.castView(view4, R.id.rcv_group_remark, "field 'groupRemark'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.swKongjian = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sw_kongjian, "field 'swKongjian'"), R.id.sw_kongjian, "field 'swKongjian'");
        // rcv_group_qr is bound only for its click; the target has no field for it.
        View view5 = (View) finder.findRequiredView(source, R.id.rcv_group_qr, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here are exactly those bind assigned, qmgvPic through swKongjian.
        target.qmgvPic = null;
        target.tvMoreMember = null;
        target.rlGroupPicRoot = null;
        target.ivGroup = null;
        target.groupName = null;
        target.btnExitGroup = null;
        target.groupRemark = null;
        target.swKongjian = null;
    }
}
