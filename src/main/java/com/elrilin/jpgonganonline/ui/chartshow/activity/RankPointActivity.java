/*
 * Shows the same three-tab weekly, monthly and total leaderboard layout as RankGoldenActivity, but
 * every page gets JIFEN_TYPE and the type label is set to its own text. initView sets the title,
 * loads the stored phone number and calls initFragment. initFragment connects tabs and pager,
 * fills the page and title lists in the same order and hands them to a BaseFragmentAdapter. It
 * depends on the bound fields already being set.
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

public class RankPointActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_type)
    TextView tvType;

    /**
     * Type code given to all three rank fragments; it is 0 here, against 1 for JINDOU_TYPE on the
     * golden screen.
     */
    public static final int JIFEN_TYPE = 0;


    RankWeekFragment rankWeekFragment;
    RankMonthFragment rankMonthFragment;
    RankTotalFragment rankTotalFragment;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;
    String oldPhone;

    /**
     * Starts this screen from the given Activity with a plain Intent and no extras.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, RankPointActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rank_list;
    }

    @Override
    public void initView() {
        initMainTilte("排行榜");
        // The empty-string default means a missing key still yields a String; any other stored
        // type fails the cast.
        oldPhone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");

        initFragment();

    }


    private void initFragment() {
        tabLayout.setupWithViewPager(viewPager);
        tvType.setText("积分");
        rankWeekFragment = RankWeekFragment.newInstance(JIFEN_TYPE);
        rankMonthFragment = RankMonthFragment.newInstance(JIFEN_TYPE);
        rankTotalFragment = RankTotalFragment.newInstance(JIFEN_TYPE);
        // Order matters: entry i here is titled by entry i of channelNames, so the lists must stay
        // the same length and order.
        fragmentList.add(rankWeekFragment);
        fragmentList.add(rankMonthFragment);
        fragmentList.add(rankTotalFragment);
        channelNames.add("周榜");
        channelNames.add("月榜");
        channelNames.add("总榜");


        // Builds the adapter once; a later call would reuse it and pass the lists through
        // setFragments.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, channelNames);
        }
        // Two offscreen pages on each side covers all three pages from any position, so no
        // fragment is recreated while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(fragmentAdapter);
        //动态修改tablayout的indicator宽度
        TabLayoutUtils.reflex(tabLayout, 10);

    }

}
