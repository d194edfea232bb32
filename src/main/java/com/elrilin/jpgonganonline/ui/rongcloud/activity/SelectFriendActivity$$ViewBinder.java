/*
 * Binds SelectFriendActivity's layout views to its fields and sends clicks on the back and confirm
 * controls to its onClick. unbind then clears the fields.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.utils.contacts.SideBarView;

public class SelectFriendActivity$$ViewBinder<T extends SelectFriendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvMainTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_main_title, "field 'tvMainTitle'"), R.id.tv_main_title, "field 'tvMainTitle'");
        View view;
        // A single lookup of tv_right_text serves two purposes: it fills the tvRightBtn field and
        // it receives the click listener.
        view = (View) finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightBtn' and method 'onClick'");
        target.tvRightBtn = finder.castView(view,R.id.tv_right_text, "field 'tvRightBtn'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // click has been handled. That keeps a double tap from confirming twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.lv_listview, "field 'listView'"), R.id.lv_listview, "field 'listView'");
        target.sideBarView = finder.castView((View) finder.findRequiredView(source, R.id.sbv_sidebar, "field 'sideBarView'"), R.id.sbv_sidebar, "field 'sideBarView'");
        target.tip = finder.castView((View) finder.findRequiredView(source, R.id.tv_letter_tip, "field 'tip'"), R.id.tv_letter_tip, "field 'tip'");
        // btn_left has no field on the target. It is looked up only so a click listener can be
        // attached.
        view = (View) finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled. The listeners set in bind stay on their views.
        target.tvMainTitle = null;
        target.tvRightBtn = null;
        target.listView = null;
        target.sideBarView = null;
        target.tip = null;
    }
}
