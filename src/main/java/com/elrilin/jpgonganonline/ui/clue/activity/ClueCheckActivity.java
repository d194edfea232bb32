/*
 * Shows a two-tab screen of clues to confirm, with the pending list and the confirmed list each
 * held in its own fragment inside a ViewPager. initView uses tabLayout and viewPager, so they must
 * already be bound. It passes the package name to UserBehaviorUtils, builds a list of tab titles
 * and a list of fragments in matching order, and hands both lists to one fragment adapter. The tab
 * layout is tied to the pager, so it follows the pages that adapter supplies.
 */
package com.elrilin.jpgonganonline.ui.clue.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.clue.fragment.ClueCheckDoneFragment;
import com.elrilin.jpgonganonline.ui.clue.fragment.ClueCheckTodoFragment;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 核查确认
 */
public class ClueCheckActivity extends BaseActivity {


    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private BaseFragmentAdapter fragmentAdapter;
    List<String> channelNames = new ArrayList<>();

    List<Fragment> mClueFragmentList = new ArrayList<Fragment>();
    ClueCheckTodoFragment frgTodo;

    ClueCheckDoneFragment frgDone;

    /**
     * Holds the activity that last ran initView.
     */
    public static ClueCheckActivity instance = null;

    @Override
    public void initView() {
        instance = this;
        tabLayout.setupWithViewPager(viewPager);
        initMainTilte("核查确认");
        UserBehaviorUtils.fetchUserBehavior(mRxManager, getPackageName(), 0, 1);
        frgTodo = new ClueCheckTodoFragment();
        frgDone = new ClueCheckDoneFragment();

        // Titles are added in the same order as the fragments below, so index 0 pairs "待确认" with
        // frgTodo and index 1 pairs "已确认" with frgDone.
        channelNames.add("待确认");
        channelNames.add("已确认");

        mClueFragmentList.add(frgTodo);
        mClueFragmentList.add(frgDone);

        // On the first run there is no adapter yet, so one is built; if one already exists, it is
        // given the lists and fragment manager again.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mClueFragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), mClueFragmentList, channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);
        TabLayoutUtils.reflex(tabLayout, 10);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_clues_check_list;
    }

}
