/*
 * Shows two tabbed pages, one with a friends fragment and one with a group fragment, for choosing
 * where to send. initView sets the title and builds the pager.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.fragment.SelFriendsFragment;
import com.elrilin.jpgonganonline.ui.rongcloud.fragment.SelGroupFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送选择页面
 */

public class SelMsgSendTargetActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;

    @Override
    protected void initView() {
        initMainTilte("选择一个聊天");
        initViewPager();
    }


    private void initViewPager() {
        // Tab labels come from the titles list, in the same order as the fragments, so the two
        // lists must stay aligned.
        tabLayout.setupWithViewPager(viewPager);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new SelFriendsFragment());
        fragments.add(new SelGroupFragment());
        titles.add("我的好友");
        titles.add("我的群组");
        // fragmentAdapter is null on the first call, so it is created there; otherwise the
        // existing adapter gets the fresh fragments and titles.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragments, titles);
        }
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 is above the two pages, so both tabs stay alive off screen and keep their
        // state when switching.
        viewPager.setOffscreenPageLimit(3);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_contacts;
    }
}
