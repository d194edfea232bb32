/*
 * Shows a ranking screen with a month tab and a year tab whose pages are fragments, plus a header
 * button that flips between two ranking kinds. initView sets the title, ties the tab strip to the
 * pager and builds both pages with the current rankType. A later flip does not rebuild the pages.
 * Instead it swaps which of two layout sections is visible and broadcasts the new kind on the
 * RxBus under "bus_clue_referrer_rank".
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.RankClueMonthFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.RankClueYearFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.baserx.RxBus;

import java.util.ArrayList;
import java.util.List;

public class RankClueReferrerActivity extends BaseActivity {
    /**
     * These are the two values rankType takes; the header button alternates between them.
     */
    public static final int REFERRER_TYPE = 0;
    public static final int CLUE_TYPE = 1;
    @Bind(R.id.tv_header_text)
    public TextView tvHeaderRight;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.ll_paichusuo)
    LinearLayout llPaiChuSuo;
    @Bind(R.id.ll_referrer)
    LinearLayout llReferrer;
    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    RankClueMonthFragment monthFragment;
    RankClueYearFragment yearFragment;
    /**
     * Starts as CLUE_TYPE, so both pages are first created for that kind and the header offers the
     * other one.
     */
    private int rankType = CLUE_TYPE;
    @Override
    public void initView() {
        initMainTilte("排行榜");
        tvHeaderRight.setVisibility(View.VISIBLE);
        // The label names the kind that a tap switches to, not the one on screen; onClick keeps
        // that pairing after every flip.
        tvHeaderRight.setText("推荐榜");
        tabLayout.setupWithViewPager(viewPager);
        initFragment();
    }
    private void initFragment() {

        // Each page receives rankType only when it is created, so later flips reach it only
        // through the RxBus event.
        monthFragment = RankClueMonthFragment.newInstance(rankType);
        yearFragment = RankClueYearFragment.newInstance(rankType);
        fragmentList.add(monthFragment);
        fragmentList.add(yearFragment);

        channelNames.add("月榜");
        channelNames.add("年榜");

        // The adapter is created on the first call; if one already exists, the lists are handed to
        // it instead.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        }else{
            fragmentAdapter.setFragments(getSupportFragmentManager(),fragmentList,channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);
    }

    @OnClick({
            R.id.tv_header_text
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_text:
                // Flips rankType and keeps the two sections and the header label in step with it.
                // From CLUE_TYPE, the referrer section shows, the other section hides and the
                // label names the clue kind; the else branch reverses all three.
                if (rankType == CLUE_TYPE) {
                    llPaiChuSuo.setVisibility(View.GONE);
                    llReferrer.setVisibility(View.VISIBLE);
                    tvHeaderRight.setText("线索榜");
                    rankType = REFERRER_TYPE;
                } else {
                    llPaiChuSuo.setVisibility(View.VISIBLE);
                    llReferrer.setVisibility(View.GONE);
                    tvHeaderRight.setText("推荐榜");
                    rankType = CLUE_TYPE;
                }
                // Listeners on this key receive the new kind as an Integer: 0 (REFERRER_TYPE)
                // after the first tap, then 1 after the next tap.
                RxBus.getInstance().post("bus_clue_referrer_rank", Integer.valueOf(rankType));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rank_clue_referr;
    }

}
