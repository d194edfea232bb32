/*
 * Shows the act_insensitive_info layout under the title set in initView, with no data loading or
 * other behaviour.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

/**
 * 脱敏情报
 */

public class InsensitiveInfoActivity extends BaseActivity {
	@Override
	public int getLayoutId() {
		return R.layout.act_insensitive_info;
	}

	@Override
	public void initView() {
		initMainTilte("脱敏情报");
	}
}
