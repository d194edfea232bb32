/*
 * Binds the password change screen. bind assigns the old-password field and the two new-password
 * fields, then hooks the update button to target.onClick through a debounced listener. unbind
 * nulls the three fields and leaves the button's listener in place.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrilin.jpgonganonline.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with the named field if the id is missing or the view is not an EditText.
    target.etOldPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPwd'")  ,R.id.et_old_password,"field 'etOldPwd'");
    target.etNewPwd1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPwd1'")  ,R.id.et_new_password,"field 'etNewPwd1'");
    target.etNewPwd2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_password2, "field 'etNewPwd2'")  ,R.id.et_new_password2,"field 'etNewPwd2'");
    ((View) finder.findRequiredView(source, R.id.btn_update_pwd, "method 'onClick'")).setOnClickListener(
        new DebouncingOnClickListener() {
          // Debouncing drops a quick second tap, which cuts down on duplicate submissions.
          @Override
          public void doClick(View view) {
            target.onClick(view);
          }
        });

  }

  @Override
  public void unbind(T target) {
    target.etOldPwd = null;
    target.etNewPwd1 = null;
    target.etNewPwd2 = null;
  }
}
