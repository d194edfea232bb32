/*
 * Hosts three chart fragments in one container and lets a three-entry tab strip choose which one
 * is visible. On first creation the fragments are created and added under fixed tags. After
 * recreation, the same tags are used to find the instances the fragment manager restored. switchTo
 * hides two fragments and shows the third in a new transaction, and both the startup path and the
 * tab listener go through it. The tab arrays and the switch cases share one index order: 0
 * UserNumDataShowFragment, 1 ClueDataShowFragment, 2 ManageDataShowFragment.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.TabEntity;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.chartshow.fragment.ClueDataShowFragment;
import com.elrilin.jpgonganonline.ui.chartshow.fragment.ManageDataShowFragment;
import com.elrilin.jpgonganonline.ui.chartshow.fragment.UserNumDataShowFragment;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.commonutils.LogUtils;

import java.util.ArrayList;

public class DataShowActivity extends BaseActivity {
    /**
     * Index of the tab shown at startup; initFragment sets it and passes it both to switchTo and
     * to the tab strip.
     */
    int currentTabPosition;
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    /**
     * switchTo replaces this with a fresh transaction on every call, because a transaction can be
     * committed only once; initFragment uses its own local transaction instead.
     */
    FragmentTransaction transaction;
    /**
     * initTab reads the titles and the two icon arrays by the same index, so all three must keep
     * the same length and order.
     */
    private String[] mTitles = {"用户数", "线索", "管理"};

    private int[] mIconUnselectIds = {
            R.drawable.yonghu, R.drawable.chart_xiansuo, R.drawable.guanlisel};
    private int[] mIconSelectIds = {
            R.drawable.yonghu_sel, R.drawable.chart_xiansuo_sel, R.drawable.guanli_sel};



    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ManageDataShowFragment manageDataShowFragment;
    private ClueDataShowFragment clueDataShowFragment;
    private UserNumDataShowFragment userNumDataShowFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses tabLayout and the support fragment manager.
        initFragment(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_data_show;
    }

    @Override
    protected void initView() {
        initMainTilte("数据展示");

        initTab();
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentTabPosition = (int) AppSharePreferenceMgr.get(this, "sp_main_page_typr", 2);
        // the stored page is read but the first tab is always shown
        currentTabPosition=0;
        // Restored fragments are found by the tags used when they were first added, so these
        // strings must match the ones below exactly. Adding new instances on this path would stack
        // duplicates in fl_body.
        if (savedInstanceState != null) {
            manageDataShowFragment =
                    (ManageDataShowFragment) getSupportFragmentManager().findFragmentByTag(
                            "manageDataShowFragment");
            clueDataShowFragment = (ClueDataShowFragment) getSupportFragmentManager().findFragmentByTag(
                    "clueDataShowFragment");

            userNumDataShowFragment = (UserNumDataShowFragment) getSupportFragmentManager().findFragmentByTag(
                    "userNumDataShowFragment");

        } else {
            manageDataShowFragment = new ManageDataShowFragment();
            clueDataShowFragment = new ClueDataShowFragment();
            userNumDataShowFragment = new UserNumDataShowFragment();

            // All three go into the same container at once and are never removed. Visibility is
            // then handled only by hide and show, so each fragment keeps its state when the user
            // switches tabs.
            transaction.add(R.id.fl_body, manageDataShowFragment, "manageDataShowFragment");
            transaction.add(R.id.fl_body, clueDataShowFragment, "clueDataShowFragment");
            transaction.add(R.id.fl_body, userNumDataShowFragment, "userNumDataShowFragment");



        }

        // Committed before switchTo, so the fragment manager applies the adds ahead of the hide
        // and show transaction committed next.
        transaction.commit();
        switchTo(currentTabPosition);
        // Keeps the highlighted tab in step with the fragment that switchTo just made visible.
        tabLayout.setCurrentTab(currentTabPosition);
    }

    private void initTab() {
        // Builds one TabEntity per title, passing the selected icon before the unselected one.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTo(position);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    private void switchTo(int position) {
        LogUtils.logd("主页菜单position" + position);
        transaction = getSupportFragmentManager().beginTransaction();
        // Positions follow the tab order. For example, tapping the second tab gives 1, which hides
        // the user-count and management fragments and shows the clue fragment. Any other position
        // falls to default, commits nothing and leaves the view as it was.
        switch (position) {
            case 0:
                transaction.hide(manageDataShowFragment);
                transaction.hide(clueDataShowFragment);
                transaction.show(userNumDataShowFragment);
                // commitAllowingStateLoss lets a switch happen after the activity state has been
                // saved without throwing, at the cost that this change may not survive a restore.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.hide(userNumDataShowFragment);
                transaction.hide(manageDataShowFragment);
                transaction.show(clueDataShowFragment);
                transaction.commitAllowingStateLoss();

                break;


            case 2:
                transaction.hide(userNumDataShowFragment);
                transaction.hide(clueDataShowFragment);
                transaction.show(manageDataShowFragment);
                transaction.commitAllowingStateLoss();

                break;

            default:
                break;
        }
    }

}
