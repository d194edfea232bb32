/*
 * Sets a titled screen and puts one web fragment into its content area, handing it the page path
 * "clueRuleList" through the fragment's arguments bundle.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.os.Bundle;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.CommonWebFragment;

/**
 * The point rules: the clue-rule page ("clueRuleList", which CommonWebFragment loads from the web
 * host's /clueRuleList.html).
 */
public class PointRuleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.s_act_point_rule;
    }

    @Override
    protected void initView() {
        initMainTilte("积分规则");
        // The fragment manager restores an earlier fragment into this container after a
        // recreation, so adding only when the container is empty keeps a second copy from stacking
        // on top.
        if (getSupportFragmentManager().findFragmentById(R.id.s_fl_content) == null) {
            CommonWebFragment fragment = new CommonWebFragment();
            Bundle args = new Bundle();
            args.putString("urlPath", "clueRuleList");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.s_fl_content, fragment).commit();
        }
    }
}
