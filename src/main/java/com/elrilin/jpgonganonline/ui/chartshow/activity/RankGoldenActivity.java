/*
 * Shows a three-tab leaderboard of weekly, monthly and total rankings, where each tab is a rank
 * fragment created with JINDOU_TYPE. initView sets the title, reads the saved phone number and
 * then calls initFragment. initFragment links the tabs to the pager, builds the fragment and title
 * lists in matching order and installs them through a BaseFragmentAdapter. The views it touches
 * are the bound fields, so they must already be bound when initView runs.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.RankMonthFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.RankTotalFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.RankWeekFragment;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankGoldenActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_type)
    TextView tvType;

    /**
     * Type code passed to each rank fragment's newInstance; RankPointActivity passes its
     * JIFEN_TYPE (0) here instead.
     */
    public static final int JINDOU_TYPE = 1;


    RankWeekFragment rankWeekFragment;
    RankMonthFragment rankMonthFragment;
    RankTotalFragment rankTotalFragment;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;
    String oldPhone;

    /**
     * Opens the screen from any Activity without extras; all setup happens in initView.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, RankGoldenActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rank_list;
    }

    @Override
    public void initView() {
        initMainTilte("排行榜");
        // Read with an empty-string default; the cast throws ClassCastException if a non-String
        // value is stored under this key.
        oldPhone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");

        initFragment();

    }


    private void initFragment() {
        tabLayout.setupWithViewPager(viewPager);
        tvType.setText("金豆");
        rankWeekFragment = RankWeekFragment.newInstance(JINDOU_TYPE);
        rankMonthFragment = RankMonthFragment.newInstance(JINDOU_TYPE);
        rankTotalFragment = RankTotalFragment.newInstance(JINDOU_TYPE);
        // fragmentList and channelNames are kept index-aligned: 0 week, 1 month, 2 total, so a
        // change to one list needs the same change to the other.
        fragmentList.add(rankWeekFragment);
        fragmentList.add(rankMonthFragment);
        fragmentList.add(rankTotalFragment);
        channelNames.add("周榜");
        channelNames.add("月榜");
        channelNames.add("总榜");


        // Creates the adapter when none exists yet; otherwise the existing adapter receives the
        // lists through setFragments.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, channelNames);
        }
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 are
        // both within two steps, so swiping never tears one down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentAdapter);
        //动态修改tablayout的indicator宽度
        TabLayoutUtils.reflex(tabLayout, 10);

    }

}
