/*
 * Review screen with three tabbed pages: a score check, a patch check and a task check. initView
 * builds the three fragments and their tab titles as two parallel lists. It then hands both lists
 * to a BaseFragmentAdapter and sets that adapter on the pager, and the TabLayout, already linked
 * to the pager, takes its tabs from it.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.fragment.WorkPatchCheckFragment;
import com.elrilin.jpgonganonline.ui.work.fragment.WorkScoreCheckFragment;
import com.elrilin.jpgonganonline.ui.work.fragment.WorkTaskCheckFragment;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkCheckActivity extends BaseActivity {
    @Bind(R.id.tab_layout) public TabLayout tabLayout;
    @Bind(R.id.view_pager) ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;
    private List<String> channelNames = new ArrayList<>();

    @Override protected void initView() {
        initMainTilte("\u79ef\u5206\u5ba1\u6838");
        // Linked before the adapter is set, so the TabLayout picks up the adapter when setAdapter
        // runs below and builds one tab per page title.
        tabLayout.setupWithViewPager(viewPager);
        WorkScoreCheckFragment checkScoreFragment = new WorkScoreCheckFragment();
        WorkPatchCheckFragment checkPatchFragment = new WorkPatchCheckFragment();
        WorkTaskCheckFragment checkTaskFragment = new WorkTaskCheckFragment();
        fragmentList.add(checkScoreFragment);
        fragmentList.add(checkPatchFragment);
        fragmentList.add(checkTaskFragment);
        // Titles pair with fragmentList by index, so the order of the two lists must match: title
        // 0 labels the score fragment, and so on.
        channelNames.add("\u79ef\u5206\u5ba1\u6838");
        channelNames.add("\u8865\u7b7e\u5ba1\u6838");
        channelNames.add("\u4efb\u52a1\u5ba1\u6838");
        // The adapter is null on the first initView. Any later call reuses it and only swaps in
        // the fragments and titles.
        if (fragmentAdapter == null) {
            fragmentAdapter =
                new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragmentList, channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 3 keeps every other page loaded, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(3);
        TabLayoutUtils.reflex(tabLayout, 10);
    }

    @Override public int getLayoutId() {
        return R.layout.act_work_check;
    }
}
