/*
 * Shows one make-up punch request passed in the intent and lets the reviewer pass or reject it.
 * initView fills in the name, avatar, request time, reason, requested punch time and status from
 * the Parcelable extra. It shows the pass/reject row only while the status is 1. A tap on either
 * button writes status 3 or 4 into the clock object and posts it through patchCheck. On success
 * the row is hidden, and the status text and colour are redrawn from that same object.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.bean.response.PatchListBeanRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;

/**
 *  补卡审核
 */
public class WorkPatchCheckActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_work_type)
    TextView tvWorkType;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_control)
    LinearLayout llControl;


    /**
     * Read once in initView. onClick changes its clock in place, so the displayed status and the
     * posted object are the same instance.
     */
    PatchListBeanRsp patchListBeanRsp;

    @Override
    public int getLayoutId() {
        return R.layout.act_work_patch_check;
    }

    @Override
    protected void initView() {

        initMainTilte("申请补卡");
        // The caller must supply a "patchListBeanRsp" Parcelable extra; the lines below
        // dereference it and its account and clock without checks.
        patchListBeanRsp=getIntent().getParcelableExtra("patchListBeanRsp");

        tvName.setText(patchListBeanRsp.account.getUserName());
        ImageLoader.getInstance().displayImage(patchListBeanRsp.account.getShowUserPic(), ivImage, AppApplication.getOptions());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(patchListBeanRsp.clock.getCreateTime())));
        tvContent.setText("补卡理由："+patchListBeanRsp.clock.getClockContent());
        tvWorkType.setText("申请补卡时间："+ TimeUtil.getMDHMTimeForShow ((patchListBeanRsp.clock.getClockTime())));

        // Only status 1 reveals the pass/reject row. Status 3 gets the main colour, 4 gets red,
        // and any other value keeps the layout's default colour. The text always comes from
        // getStatusDes.
        if (patchListBeanRsp.clock.getClockStatus()==1){
            llControl.setVisibility(View.VISIBLE);
            tvStatus.setTextColor(getResources().getColor(R.color.color_yellow));
        }else if (patchListBeanRsp.clock.getClockStatus()==3){
            tvStatus.setTextColor(getResources().getColor(R.color.main_color));
        }else if (patchListBeanRsp.clock.getClockStatus()==4){
            tvStatus.setTextColor(getResources().getColor(R.color.red));
        }
        tvStatus.setText(patchListBeanRsp.clock.getStatusDes());

    }

    @OnClick({R.id.tv_pass, R.id.tv_reject})
    public void onClick(View view) {
        // This is the object held in patchListBeanRsp, not a copy, so setting the status here
        // changes it before the server has answered.
        PunchInDetail punchInDetail=patchListBeanRsp.clock;
        switch (view.getId()) {
            case R.id.tv_pass:
                punchInDetail.setClockStatus(3);
                patchCheck(punchInDetail);
                break;
            case R.id.tv_reject:
                punchInDetail.setClockStatus(4);
                patchCheck(punchInDetail);
                break;
        }
    }

    /**
     * On success the status text and colour are redrawn from punchInDetail using the same mapping
     * as initView. The row is hidden, so the request cannot be passed or rejected again from this
     * screen.
     */
    private void patchCheck(final PunchInDetail punchInDetail) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).patchCheck(punchInDetail)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext,"请稍后",true) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()){
                            llControl.setVisibility(View.GONE);
                            tvStatus.setText(punchInDetail.getStatusDes());
                            if (punchInDetail.getClockStatus()==1){

                                tvStatus.setTextColor(getResources().getColor(R.color.color_yellow));
                            }else if (punchInDetail.getClockStatus()==3){
                                tvStatus.setTextColor(getResources().getColor(R.color.main_color));
                            }else if (punchInDetail.getClockStatus()==4){
                                tvStatus.setTextColor(getResources().getColor(R.color.red));
                            }
                            ToastUitl.showShort("操作成功");
                        }else {
                            // The pass/reject row is only shown for status 1, so restore it.
                            punchInDetail.setClockStatus(1);
                            ToastUitl.showShort("操作失败");
                        }

                    }

                    // Only the dialog and a toast are handled here; the views are left as they
                    // were.
                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));

    }
}
