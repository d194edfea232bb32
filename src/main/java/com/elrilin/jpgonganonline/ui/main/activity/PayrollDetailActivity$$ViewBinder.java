/*
 * Attaches the payroll detail screen's four views to its fields. bind finds each view by id in the
 * source and casts it to the field's type: the month Spinner, the detail ListView, the no-data
 * text and the total text. The quoted field description labels the error if a required view is
 * missing or has the wrong type.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrilin.jpgonganonline.R;

public class PayrollDetailActivity$$ViewBinder<T extends com.elrilin.jpgonganonline.ui.main.activity.PayrollDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_month, "field 'spMonth'");
    target.spMonth = (Spinner) finder.castView(view, R.id.sp_month, "field 'spMonth'");
    view = finder.findRequiredView(source, R.id.lv_payroll_detail, "field 'lvPayrollDetail'");
    target.lvPayrollDetail = (ListView) finder.castView(view, R.id.lv_payroll_detail, "field 'lvPayrollDetail'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.tv_pay_total, "field 'tvPayTotal'");
    target.tvPayTotal = (TextView) finder.castView(view, R.id.tv_pay_total, "field 'tvPayTotal'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all four fields drops the activity's references to these views once it is unbound.
    target.spMonth = null;
    target.lvPayrollDetail = null;
    target.tvNoData = null;
    target.tvPayTotal = null;
  }
}
