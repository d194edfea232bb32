/*
 * Shows the About screen, where initView writes the current version into a label. Two rows are
 * bound to onClick: the introduction row shows a not-yet-available toast, and the version row asks
 * Bugly's Beta module to check for an app upgrade.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.tencent.bugly.beta.Beta;

public class AboutActivity extends BaseActivity {

    /**
     * Filled by ButterKnife when the view is bound, and set back to null by unbind.
     */
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    @Override
    public void initView() {
        initMainTilte("关于");
        String versionCode = AMUtils.getVersionCode(this);
        tvVersion.setText("当前版本："+versionCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_about;
    }

    @OnClick({R.id.rcv_introduce, R.id.rcv_new_version})
    public void onClick(View view) {
        // Both rows share this handler, so the view id decides the action; any other id does
        // nothing, since there is no default case.
        switch (view.getId()) {
            //刊物介绍
            case R.id.rcv_introduce:
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.rcv_new_version:
                Beta.checkUpgrade();
                break;
        }
    }
}
