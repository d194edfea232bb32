/*
 * Shows the act_insensitive_order layout under the title set in initView, with no data loading or
 * other behaviour.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

/**
 * 脱敏指令
 */
public class InsensitiveOrderActivity extends BaseActivity {
	@Override
	public int getLayoutId() {
		return R.layout.act_insensitive_order;
	}

	@Override
	public void initView() {
		initMainTilte("脱敏指令");
	}
}
