/*
 * Lists six entries on the together-build screen. The first three open BetaWebActivity, each with
 * its own number and title. The last three only show a toast saying the survey has ended.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;

import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;

/**
 * 功能描述：全民共建activity
 */

public class TogetherBuildActivity extends BaseActivity {
    @Override
    protected void initView() {
        initMainTilte("全民共建");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_together_build;
    }

    /**
     * These ids must match the six that the binder wires, or a click will never reach this method.
     */
    @OnClick({R.id.rcv_1, R.id.rcv_2, R.id.rcv_3, R.id.rcv_4, R.id.rcv_5, R.id.rcv_6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rcv_1:
                // Entries 1 to 3 pass 8, 9 and 10 to BetaWebActivity together with their titles.
                BetaWebActivity.startAction(this, 8, "荆门改革，期待您的“金点子”");
                break;
            case R.id.rcv_2:
                BetaWebActivity.startAction(this, 9, "征集十九大主题优秀文艺作品");
                break;
            case R.id.rcv_3:
                BetaWebActivity.startAction(this, 10, "关于公开征求《长江经济带市场准入禁止限制目录（试行）》（征求意见稿）涉及荆门市部分内容意见的通知");
                break;
            // Cases rcv_4 to rcv_6 fall through to one shared toast; any other id does nothing.
            case R.id.rcv_4:
            case R.id.rcv_5:
            case R.id.rcv_6:
                ToastUitl.showShort("调查结束，页面已关闭！");
                break;
        }
    }
}
