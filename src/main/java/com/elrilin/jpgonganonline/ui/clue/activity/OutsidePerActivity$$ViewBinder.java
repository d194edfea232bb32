/*
 * Binds the report form's views to OutsidePerActivity. bind finds each required view by id and
 * casts it into the matching field, and routes taps on the save button to the target's onClick. A
 * missing view fails the lookup. unbind clears the five view fields.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class OutsidePerActivity$$ViewBinder<T extends OutsidePerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
      target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
      view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
      target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
      view = finder.findRequiredView(source, R.id.et_shequ_msg, "field 'etShequMsg'");
      target.etShequMsg = finder.castView(view, R.id.et_shequ_msg, "field 'etShequMsg'");
      view = finder.findRequiredView(source, R.id.et_danwei_msg, "field 'etDanweiMsg'");
      target.etDanweiMsg = finder.castView(view, R.id.et_danwei_msg, "field 'etDanweiMsg'");
      view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
      target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
      // The save button has no field, only a listener. DebouncingOnClickListener drops rapid
      // repeat taps, so a quick double tap calls onClick once.
      view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * The save button's listener is not touched here; only the five view fields are cleared.
     */
    @Override public void unbind(T target) {
      target.gridview = null;
      target.tvLocation = null;
      target.etShequMsg = null;
      target.etDanweiMsg = null;
      target.etName = null;
    }
}
