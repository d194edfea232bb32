/*
 * Shows one month's salary breakdown for the current account. initView first sets up the list
 * adapter, then fills a spinner with the last six months. Selecting a month requests that month's
 * detail lines through the main API. A successful, non-empty reply replaces the adapter's rows and
 * shows the list and the net-pay total. An empty or missing reply shows the no-data text instead,
 * and a failed reply or an error shows a toast.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.PayrollDetalListRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.PayrollDetailListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayrollDetailActivity extends BaseActivity {
    @Bind(R.id.sp_month)
    Spinner spMonth;
    @Bind(R.id.lv_payroll_detail)
    ListView lvPayrollDetail;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.tv_pay_total)
    TextView tvPayTotal;
    /**
     * Holds the rows of the latest non-empty successful reply. getPayrollList replaces it whole,
     * and the adapter receives those rows through addData.
     */
    private List<PayrollDetalListRsp.DetailBean> datas;
    private PayrollDetailListAdapter adapter;

    @Override
    protected void initView() {
        initMainTilte("工资详情");
        initListView();
        initSpinnerView();
    }

    private void initListView() {
        datas = new ArrayList<>();
        adapter = new PayrollDetailListAdapter(mContext);
        lvPayrollDetail.setAdapter(adapter);
    }

    private void initSpinnerView() {
        // The same monthsList backs both the spinner labels and the selection handler, so spinner
        // position i always maps to monthsList.get(i), the exact string sent to the server.
        final List<String> monthsList = TimeUtil.getLast6Months();
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_payroll_spinner, monthsList);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spMonth.setAdapter(adapter);
        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the spinner's initial selection once it is laid out, so the
                // month at position 0 is fetched on opening without a tap.
                getPayrollList(monthsList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The month is passed unchanged together with accountId to getPayrollDetailList. The
     * subscription is added to mRxManager with the others this activity makes.
     */
    private void getPayrollList(String month) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPayrollDetailList(accountId, month)
                .compose(RxSchedulers.<RopResponse<PayrollDetalListRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<PayrollDetalListRsp>>(mContext, "请稍后", true) {
                    @Override
                    protected void _onNext(RopResponse<PayrollDetalListRsp> response) {
                        // The progress dialog is stopped before any branch, so it closes on
                        // successful and failed replies alike.
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            // A null body and an empty detail list both count as no data. The
                            // total is reset to "---" and the list is hidden in favour of the
                            // no-data text.
                            if (response.data == null || response.data.getDetail().size() == 0) {
                                tvPayTotal.setText("---");
                                tvNoData.setVisibility(View.VISIBLE);
                                lvPayrollDetail.setVisibility(View.GONE);
                            } else {
                                datas = response.data.getDetail();
                                // Every line whose name contains 实发工资 writes the total, so with
                                // several matches the last one wins. If none matches, the total
                                // shows "---".
                                tvPayTotal.setText("---");
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getName().contains("实发工资")) {
                                        BigDecimal salary = datas.get(i).getSalary();
                                        tvPayTotal.setText(salary.toString());
                                    }
                                }
                                // Old rows are cleared before the new ones are added, so switching
                                // months never appends to the previous month's lines.
                                adapter.removeAll();
                                adapter.addData(datas);
                                adapter.notifyDataSetChanged();
                                tvNoData.setVisibility(View.GONE);
                                lvPayrollDetail.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a non-successful reply the views keep whatever the previous month
                            // showed; only the server message appears, as a short toast.
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_payroll_detail;
    }
}
