/*
 * Shows a two-tab promotion leaderboard with monthly and yearly pages, each a clue-rank fragment
 * created with REFERRER_TYPE. initView sets the title and chooses which sections of the shared
 * layout are visible. It then links the tabs to the pager before initFragment fills the page and
 * title lists and installs the adapter.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.RankClueMonthFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.RankClueYearFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankReferrerActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_header_text)
    public TextView tvHeaderRight;
    @Bind(R.id.ll_paichusuo)
    LinearLayout llPaiChuSuo;
    @Bind(R.id.ll_referrer)
    LinearLayout llReferrer;


    /**
     * Type codes for the clue-rank fragments' newInstance; this screen passes REFERRER_TYPE (0) to
     * both pages.
     */
    public static final int CLUE_TYPE = 1;
    public static final int REFERRER_TYPE = 0;

    RankClueMonthFragment monthFragment;
    RankClueYearFragment yearFragment;
    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_rank_clue_referr;
    }

    @Override
    public void initView() {
        initMainTilte("推广排行榜");
        // The layout has one section for llPaiChuSuo and one for llReferrer; this screen hides the
        // first and shows the second.
        llPaiChuSuo.setVisibility(View.GONE);
        llReferrer.setVisibility(View.VISIBLE);
        tvHeaderRight.setVisibility(View.GONE);
        // The text is assigned while the view is hidden, so making it visible later shows this
        // label without setting it again.
        tvHeaderRight.setText("推荐榜");
        tabLayout.setupWithViewPager(viewPager);
        initFragment();
    }

    private void initFragment() {
        monthFragment = RankClueMonthFragment.newInstance(REFERRER_TYPE);
        yearFragment = RankClueYearFragment.newInstance(REFERRER_TYPE);

        // Month is index 0 and year is index 1 in both lists, so the tab titles line up with their
        // pages.
        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);
        channelNames.add("月榜");
        channelNames.add("年榜");
        // On the first call the adapter is created; if it already existed, it would get the lists
        // via setFragments instead.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, channelNames);
        }
        // No offscreen limit is set; the ViewPager default of 1 already keeps both of the two
        // pages alive.
        viewPager.setAdapter(fragmentAdapter);
    }
}
