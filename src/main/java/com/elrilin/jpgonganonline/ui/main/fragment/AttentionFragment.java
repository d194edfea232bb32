/*
 * Inflates the shared refresh-list layout and does no setup, because initView is empty.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;

/**
 * 关注
 */
public class AttentionFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_refresh_list;
    }

    @Override
    protected void initView() {
    }
}
