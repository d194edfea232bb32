/*
 * Shows the alarm-detail screen: sets its title and supplies the layout, with no data loading or
 * view binding.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

/**
 * 功能描述：警情详情
 */

public class WarningInsDetailActivity extends BaseActivity {

    @Override
    public void initView() {
        initMainTilte("警情详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_warning_detail;
    }
}
