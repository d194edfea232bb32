/*
 * Shows a just-finished patrol for review and sends it together with the user's written summary.
 * initView fills times, addresses, distance and duration from intent extras, taking the moment the
 * screen opens as the stop time. The back button, the upload view and the hardware back key all
 * call patrolDone, which copies the summary into the "patrol" extra and posts it. The screen
 * finishes only after a successful reply.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Patrol;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

public class PatrolResultActivity extends BaseActivity implements TextWatcher{
    @Bind(R.id.tv_time_start)
    TextView tvStartTime;
    @Bind(R.id.tv_time_stop)
    TextView tvStopTime;
    @Bind(R.id.tv_address_start)
    TextView tvStartAddress;
    @Bind(R.id.tv_address_stop)
    TextView tvStopAddress;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_time)
    TextView tvTimeSum;
    @Bind(R.id.et_result)
    EditText etResult;
    @Override
    public void initView() {
        initMainTilte("提交巡逻");
        // A missing extra reads as 0, and the duration is then measured from epoch time 0.
        long startTime = getIntent().getLongExtra("startTime",0);
        long stopTime = System.currentTimeMillis();
        String startAddress = getIntent().getStringExtra("startAddress");
        String stopAddress = getIntent().getStringExtra("stopAddress");
        String distance = getIntent().getStringExtra("distance");
        long time = stopTime - startTime;
        tvStartTime.setText(AMUtils.getCurrentDateDetail(startTime));
        tvStopTime.setText(AMUtils.getCurrentDateDetail(stopTime));
        tvStartAddress.setText(startAddress);
        tvStopAddress.setText(stopAddress);
        tvDistance.setText(distance);
        // For a 7,260,000 ms patrol: 7,260,000/3,600,000 = 2 hours and (7,260,000/60,000)%60 =
        // 121%60 = 1 minute; the seconds are dropped.
        tvTimeSum.setText((time / 3600000)+"小时"+(time/60000)%60+"分钟");
        // The activity watches its own input field so it can warn at the length limit.
        etResult.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_left,R.id.tv_upload})
    public void onClick(View view){
        // Both ids fall through to the same submission; any other id does nothing.
        switch (view.getId()){
            case R.id.btn_left:
            case R.id.tv_upload:
                patrolDone(etResult.getText().toString());
                break;
        }
    }
    private void patrolDone(String result){
        // Patrol passed in by the previous screen; the summary is set on it and the whole object
        // is sent through startPatrol.
        Patrol patrol = getIntent().getParcelableExtra("patrol");
        patrol.setPatrolContent(result);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .startPatrol(patrol)
                .compose(RxSchedulers.<RopResponse<Patrol>>io_main())
                .subscribe(new RxSubscriber<RopResponse<Patrol>>(this,false){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opens as the request starts, and both callbacks dismiss it.
                        startProgressDialog("正在提交");
                    }

                    @Override
                    protected void _onNext(RopResponse<Patrol> patrolRopResponse) {
                        stopProgressDialog();
                        // The screen closes only on success. A failed response dismisses the
                        // dialog, shows a message and the screen stays open.
                        if (patrolRopResponse.isSuccessful()){
                            ToastUitl.showShort("提交成功");
                            finish();
                        } else {
                            ToastUitl.showShort("提交失败");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        // Shows the transport error message; the screen stays open so the user can
                        // submit again.
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key submits instead of closing; the screen then closes only through finish
        // after a successful reply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            patrolDone(etResult.getText().toString());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_patrol_result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Warns when an edit leaves exactly 200 characters; this method only shows the toast and
        // neither cuts nor blocks the text.
        if (s.length() == 200){
            ToastUitl.showShort("已达输入上限，不可继续输入");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
