/*
 * Shows the contacts screen as three swipeable tabs backed by fragments.
 */
package com.elrilin.jpgonganonline.ui.contacts.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConFriendsFragment;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConOrganizationFragment;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConServiceFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:通讯录
 */
public class ContactsActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_contacts;
    }

    @Override
    protected void initView() {
        initMainTilte("通讯录");
        initViewPager();
    }

    private void initViewPager() {
        tabLayout.setupWithViewPager(viewPager);
        // fragments and ss are paired by index, so each fragment takes the title added at the same
        // position; adding a tab needs an entry in both lists.
        List<Fragment> fragments = new ArrayList<>();
        List<String> ss = new ArrayList<>();
        fragments.add(new ConFriendsFragment());
        fragments.add(new ConOrganizationFragment());
        fragments.add(new ConServiceFragment());
        ss.add("好友通讯录");
        ss.add("单位通讯录");
        ss.add("便民通讯录");
        // An existing adapter is given the new lists instead of being replaced, so calling
        // initViewPager again reuses it.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, ss);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragments, ss);
        }
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 3 covers both other pages from any position, so no tab's
        // fragment is destroyed while swiping between them.
        viewPager.setOffscreenPageLimit(3);//预加载
    }
}
