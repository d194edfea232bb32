/*
 * Screen that only sets its title and gives its layout id to BaseActivity; it loads no data.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class JingWuTongActivity extends BaseActivity {
    @Override
    public void initView() {
        initMainTilte("警务通消息");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_jingwutong;
    }
}
