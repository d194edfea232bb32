package com.elrilin.jpgonganonline.ui.sign.fragment;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.Calendar;
import java.util.Locale;

import rx.functions.Action1;

/**
 * The make-up (补签) tab: day, shift (on / off duty) and reason of a missed punch. "BUS_PATCH"
 * (a record's patch button, or the sign-in tab's "申请补卡") fills in the day and shift. Submitting
 * adds the record with status 1 (make-up pending) for the auditor; on success it posts
 * "patchSuccess", on which the screen goes to the records tab and the list reloads.
 */
public class AddPunchApplyFragment extends BaseFragment {
    private static final int STATUS_PATCHING = 1;

    private TextView tvDay;
    private RadioGroup rgShift;
    private EditText etReason;
    /** "MM-dd", as the records carry it. */
    private String clockDay;
    /** The absent record being made up, when it came from the record list. */
    private String clockId;

    @Override
    protected int getLayoutResource() {
        return R.layout.s_frg_add_punch_apply;
    }

    @Override
    protected void initView() {
        tvDay = (TextView) rootView.findViewById(R.id.s_tv_day);
        rgShift = (RadioGroup) rootView.findViewById(R.id.s_rg_shift);
        etReason = (EditText) rootView.findViewById(R.id.s_et_reason);
        Calendar today = Calendar.getInstance();
        setDay(today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        rgShift.check(R.id.s_rb_on);
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        clockId = null;
                        setDay(month, dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        rootView.findViewById(R.id.s_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mRxManager.on("BUS_PATCH", new Action1<PunchInDetail>() {
            @Override
            public void call(PunchInDetail record) {
                clockId = record.getClockId();
                String day = record.getClockDay();
                if (!TextUtils.isEmpty(day)) {
                    // a full "yyyy-MM-dd" is cut to "MM-dd"
                    clockDay = day.length() > 5 ? day.substring(day.length() - 5) : day;
                    tvDay.setText(clockDay);
                }
                Integer shift = record.getClockShift();
                rgShift.check(shift != null && shift == 1 ? R.id.s_rb_off : R.id.s_rb_on);
            }
        });
    }

    private void setDay(int month, int dayOfMonth) {
        clockDay = String.format(Locale.US, "%02d-%02d", month + 1, dayOfMonth);
        tvDay.setText(clockDay);
    }

    private void submit() {
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUitl.showShort("请填写补卡理由");
            return;
        }
        PunchInDetail detail = new PunchInDetail();
        detail.setClockId(clockId);
        detail.setAccountId(accountId);
        detail.setClockDay(clockDay);
        detail.setClockShift(rgShift.getCheckedRadioButtonId() == R.id.s_rb_off ? 1 : 0);
        detail.setClockStatus(STATUS_PATCHING);
        detail.setClockContent(reason);
        // the shift's normal time on that day (the times come from the sign-in tab's basic data)
        detail.setClockTime(detail.getTimeStampByPatchTime());
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadPunch(detail)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(getContext(), "正在提交", true) {
                    @Override
                    protected void _onNext(RopResponse response) {
                        if (response.isSuccessful()) {
                            ToastUitl.showShort("补卡申请已提交");
                            etReason.setText("");
                            clockId = null;
                            mRxManager.post("patchSuccess", "");
                        } else {
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
