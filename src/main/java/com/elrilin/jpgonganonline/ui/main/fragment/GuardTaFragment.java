package com.elrilin.jpgonganonline.ui.main.fragment;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;

/**
 * "Guard others": not offered yet (MyGuardActivity answers its tab with "暂未开通"); says so.
 */
public class GuardTaFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.s_frg_guard_ta;
    }

    @Override
    protected void initView() {
    }
}
