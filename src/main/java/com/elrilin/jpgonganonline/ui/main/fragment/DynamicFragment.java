/*
 * Hosts two pages, SquareFragment and ShayBeautifulFragment, under a tab strip linked to a
 * ViewPager, with a publish icon whose action depends on the selected tab. initView builds the
 * page list and the matching titles, hands them to the adapter and links the tabs with the pager.
 * onTabSelected records the tab position in currentPage and swaps the icon image. onClick later
 * reads that position to choose between opening the editor activity and posting a bus event.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.dynamic.activity.EditWeiboActivity;
import com.elrilin.jpgonganonline.ui.dynamic.fragment.ShayBeautifulFragment;
import com.elrilin.jpgonganonline.ui.dynamic.fragment.SquareFragment;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.baserx.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 动态
 */

public class DynamicFragment extends BaseFragment implements TabLayout.OnTabSelectedListener{

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.iv_publish)
    ImageView ivPublish;
    /**
     * Pages and tab titles are paired by index, so entry 0 of each list belongs to the first tab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> channelNames = new ArrayList<>();
    private BaseFragmentAdapter fragmentAdapter;
    /**
     * Position of the selected tab. It starts at 0, matching the first page, and only
     * onTabSelected changes it.
     */
    private int currentPage;
    @Override
    protected int getLayoutResource() {
        return R.layout.frg_dynamic;
    }

    @Override
    protected void initView() {
        initFragment();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        //建立关联
        tabLayout.setupWithViewPager(viewPager);
        // The fragment listens for tab changes itself so currentPage and the publish icon follow
        // the visible page.
        tabLayout.addOnTabSelectedListener(this);
        Fragment fragment = new SquareFragment();
        Fragment ShayBeautifulFragment = new ShayBeautifulFragment();
        fragmentList.add(fragment);
        fragmentList.add(ShayBeautifulFragment);
        channelNames.add("动态广场");
        channelNames.add("魅力沙洋");
        // An existing adapter is refilled rather than replaced. Both paths pass the same lists and
        // the child fragment manager, so the nested pages belong to this fragment rather than to
        // the activity.
        if (fragmentAdapter==null) {
            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, channelNames);
        }else{
            fragmentAdapter.setFragments(getChildFragmentManager(),fragmentList,channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);
        TabLayoutUtils.reflex(tabLayout,20);
    }

    @OnClick(R.id.iv_publish)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_publish){
                // Tab 0 opens the editor screen. Tab 1 opens nothing here and only posts the
                // edit_is_click event with an empty payload on the bus.
                switch (currentPage) {
                    case 0:
                        startActivity(new Intent(getContext(), EditWeiboActivity.class));
                        break;
                    case 1:
                        RxBus.getInstance().post("edit_is_click","");
                        break;
                    case 2:
                        ivPublish.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 and 1 show the icon with a page-specific image, position 2 hides it, and any
        // other position leaves it as it was.
        currentPage =  tab.getPosition();
        switch (currentPage) {
            case 0:
                ivPublish.setVisibility(View.VISIBLE);
                ivPublish.setImageResource(R.drawable.dynamic_edit);
                break;
            case 1:
                ivPublish.setVisibility(View.VISIBLE);
                ivPublish.setImageResource(R.drawable.beauty_shay_edit);
                break;
            case 2:
                ivPublish.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only selection affects the icon, so unselect and reselect do nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
