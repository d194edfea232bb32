/*
 * Hosts three tabs of FireFragment lists, one each for category ids 8, 9 and 10. initFragment
 * builds the fragments and their tab names in matching order and passes them to a
 * BaseFragmentAdapter on the ViewPager, which the TabLayout follows. Index i of fragmentList and
 * channelNames must describe the same tab.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class FirePublicityActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * If the adapter already exists when initFragment runs, its fragments and names are replaced
     * instead of creating a new adapter.
     */
    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();

    @Override
    protected void initView() {

        initMainTilte("消防课堂");

        initFragment();
    }

    private void initFragment() {

        tabLayout.setupWithViewPager(viewPager);
        fragmentList.add(createListFragments(8));
        fragmentList.add(createListFragments(9));
        fragmentList.add(createListFragments(10));

        // Added in the same order as the fragments above, so tab 0 shows catid 8, tab 1 catid 9
        // and tab 2 catid 10.
        channelNames.add("火灾预防");
        channelNames.add("灭火救援");
        channelNames.add("综合");

        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, channelNames);
        }
        // With three pages, a limit of 2 keeps every page alive from any position, so each
        // fragment loads its list once and keeps it across tab switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentAdapter);
        TabLayoutUtils.reflex(tabLayout, 20);
    }

    /**
     * @param catid catid=8 --- 火灾预防
     *              catid=9 --- 灭火救援
     *              catid=10 --- 综合
     */
    private FireFragment createListFragments(int catid) {

        // The id travels as the "type" argument that FireFragment reads to pick its category; for
        // example, createListFragments(9) yields a fragment that requests catid 9.
        FireFragment fireFragment = new FireFragment();
        Bundle args = new Bundle();
        args.putInt("type", catid);
        fireFragment.setArguments(args);
        return fireFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fire_publicy;
    }
}
