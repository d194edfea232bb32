/*
 * Connects each view of the clue-report layout to its field on a ClueActivity, and routes the
 * clickable views to that activity's single onClick method. For each id, findRequiredView looks
 * the view up in source and castView casts it to the field's type. For clickable ids, a
 * DebouncingOnClickListener is also attached that hands the view on to target.onClick. The quoted
 * descriptions only appear in the error raised when a required view is absent or has the wrong
 * type. unbind clears the fields again but leaves the listeners on the views.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.xkeyboardview.XKeyboardView;

public class ClueActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup here is required, so the layout must already contain all of these ids. If one
     * id is missing or its view has a mismatched type, binding stops with an exception and the
     * fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvHead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'"),
                R.id.tv_head, "field 'tvHead'");
        target.tvClueMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clue_msg,
                "field 'tvClueMsg'"), R.id.tv_clue_msg, "field 'tvClueMsg'");
        target.etClueMsg = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_clue_msg,
                "field 'etClueMsg'"), R.id.et_clue_msg, "field 'etClueMsg'");

        // A clickable view is fetched once into a local so that the same View instance becomes the
        // field and also gets the listener. The description names both uses so the error message
        // covers either one.
        View view1 = (View) finder.findRequiredView(source, R.id.tv_shequ_address,
                "field 'tvShequAddress' and method 'onClick'");
        target.tvShequAddress = (TextView) finder.castView(view1, R.id.tv_shequ_address, "field 'tvShequAddress'");
        // The debouncing listener filters clicks that arrive in quick succession, so a double tap
        // reaches onClick once. All ten listeners in bind forward to the same method, which tells
        // the source apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field " +
                        "'etContent'"),
                R.id.et_content, "field 'etContent'");
        target.llRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_root, "field " +
                        "'llRoot'"),
                R.id.ll_root, "field 'llRoot'");

        View view2 = (View) finder.findRequiredView(source, R.id.tv_get_location, "field 'tvGetLocation' and " +
                "method 'onClick'");
        target.tvGetLocation = (TextView) finder.castView(view2, R.id.tv_get_location, "field 'tvGetLocation'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The plate grid and its keyboard are bound for every clue type; ClueActivity decides
        // later whether they are visible.
        target.gpvPlateNumber = (GridPasswordView) finder.castView((View) finder.findRequiredView(source, R.id.gpvPlateNumber,
                "field 'gpvPlateNumber'"), R.id.gpvPlateNumber, "field 'gpvPlateNumber'");
        target.viewKeyboard = (XKeyboardView) finder.castView((View) finder.findRequiredView(source, R.id.view_keyboard,
                "field 'viewKeyboard'"), R.id.view_keyboard, "field 'viewKeyboard'");
        View view = (View) finder.findRequiredView(source, R.id.ib_video, "field 'ibVideo' and method 'onClick'");
        target.ibVideo = (ImageButton) finder.castView(view, R.id.ib_video, "field 'ibVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view4 = (View) finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method " +
                "'onClick'");
        target.ivVideo = (ImageView) finder.castView(view4, R.id.iv_video, "field 'ivVideo'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.ib_audio, "field 'ibAudio' and method 'onClick'");
        target.ibAudio = (ImageButton) finder.castView(view3, R.id.ib_audio, "field 'ibAudio'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_location,
                "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
        target.tvAudioHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAudioHint,
                "field 'tvAudioHint'"), R.id.tvAudioHint, "field 'tvAudioHint'");
        target.tvVideoHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvVideoHint,
                "field 'tvVideoHint'"), R.id.tvVideoHint, "field 'tvVideoHint'");
        // castView requires the gridview element in the layout to be a NoScrollGridView; any other
        // widget class fails the cast and stops binding.
        target.gridView = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'"),
                R.id.gridview, "field 'gridView'");
        target.cbPosition = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_position,
                "field 'cbPosition'"), R.id.cb_position, "field 'cbPosition'");
        target.llAudioParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_audio_parent,
                "field 'llAudioParent'"), R.id.ll_audio_parent, "field 'llAudioParent'");

        target.llJiuFen = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_jiufen, "field 'llJiuFen'")
                , R.id.ll_jiufen, "field 'llJiuFen'");

        // tv_type_1 and tv_type_2 are the two dispute-status buttons. ClueActivity keeps them in a
        // list and uses their index 0 or 1 as the selected status.
        View view7 = (View) finder.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onClick'");
        target.tvType1 = (TextView) finder.castView(view7, R.id.tv_type_1, "field 'tvType1'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view6 = (View) finder.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onClick'");
        target.tvType2 = (TextView) finder.castView(view6, R.id.tv_type_2, "field 'tvType2'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These three ids have no field on the target. Only their click listener is set, so they
        // do not appear in unbind.
        View v = (View) finder.findRequiredView(source, R.id.ivAddPhoto, "method 'onClick'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View v5 = (View) finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        v5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View v1 = (View) finder.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the 21 fields assigned in bind. The listeners set there stay attached to the
     * views and still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.tvHead = null;
        target.tvClueMsg = null;
        target.etClueMsg = null;
        target.tvShequAddress = null;
        target.etContent = null;
        target.llRoot = null;
        target.tvGetLocation = null;
        target.gpvPlateNumber = null;
        target.viewKeyboard = null;
        target.ibVideo = null;
        target.ivVideo = null;
        target.ibAudio = null;
        target.tvLocation = null;
        target.tvAudioHint = null;
        target.tvVideoHint = null;
        target.gridView = null;
        target.cbPosition = null;
        target.llAudioParent = null;
        target.llJiuFen = null;
        target.tvType1 = null;
        target.tvType2 = null;
    }
}
