/*
 * Shows a two-tab sign-in leaderboard with a monthly and a yearly page. initView sets the title,
 * attaches the tabs to the pager and calls initFragment. initFragment builds the two fragments
 * directly, with no type argument, and installs them with their titles through a
 * BaseFragmentAdapter.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.chartshow.fragment.SignMonthRankFragment;
import com.elrilin.jpgonganonline.ui.chartshow.fragment.SignYearRankFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankSignActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    SignMonthRankFragment monthFragment;
    SignYearRankFragment yearFragment;

    @Override
    protected void initView() {
        initMainTilte("签到排行榜");
        tabLayout.setupWithViewPager(viewPager);
        initFragment();
    }

    private void initFragment() {
        // Plain constructors are used here, unlike the other rank screens, so these pages receive
        // no type code.
        monthFragment = new SignMonthRankFragment();
        yearFragment = new SignYearRankFragment();

        // The two lists must stay index-aligned: 0 is the month page, 1 the year page.
        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);
        channelNames.add("月榜");
        channelNames.add("年榜");
        // The adapter is created when absent; an existing one would receive the lists via
        // setFragments.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);
    }

    /**
     * Supplies the layout that must contain the tab_layout and view_pager ids required by the
     * binder.
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_rank_sign;
    }
}
