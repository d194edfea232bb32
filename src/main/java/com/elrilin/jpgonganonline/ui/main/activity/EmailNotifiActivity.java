/*
 * Shows a fixed screen: the title is set and the act_email_notifi layout supplies the rest.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class EmailNotifiActivity extends BaseActivity {
    @Override
    public void initView() {
        initMainTilte("邮件通知");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_email_notifi;
    }
}
