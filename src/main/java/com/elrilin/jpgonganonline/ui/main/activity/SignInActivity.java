/*
 * Hosts two fragments in one container and switches between them with a two-tab bar. onCreate adds
 * or recovers both fragments, then shows the one at currentTabPosition. initView builds the tab
 * entries, and selecting a tab calls SwitchTo, which hides one fragment, shows the other, sets the
 * title and keeps currentTabPosition in step. The three tab arrays must stay the same length and
 * order, because tab i takes its title and icons from index i.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.TabEntity;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.FootMarkFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.SignInFragment;

import java.util.ArrayList;

/**
 * 签到
 */
public class SignInActivity extends BaseActivity {

    @Bind(R.id.framelayout)
    FrameLayout frameLayout;
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    private String[] mTitles = {"足迹", "记录"};
    private int[] mIconUnSelectIds = {
            R.drawable.signin_normal, R.drawable.sign_zuji_normal};
    private int[] mIconSelectIds = {
            R.drawable.signin_sel, R.drawable.sign_zuji_sel};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Not written to the saved state bundle, so after the activity is recreated it starts again at
     * 0.
     */
    int currentTabPosition;
    private SignInFragment signInFragment;
    private FootMarkFragment footMarkFragment;
    FragmentTransaction transaction;

    @Override
    public void initView() {
        initTab();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since it uses tabLayout, which must be bound by then.
        initFragment(savedInstanceState);
    }


    private void initTab() {
        // Tab i takes its title and both icons from index i of the three arrays.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * fragment 切换
     *
     * @param index
     */
    private void SwitchTo(int index) {
        // Each switch opens a new transaction; commitAllowingStateLoss lets the switch go through
        // even after state is saved, though such a change may not survive recreation.
        transaction = getSupportFragmentManager().beginTransaction();
        // Any index other than 0 or 1 changes nothing and leaves the transaction uncommitted.
        switch (index) {
            case 0:
                currentTabPosition = 0;
                initMainTilte("足迹");
                transaction.hide( footMarkFragment);
                transaction.show(signInFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                currentTabPosition = 1;
                initMainTilte("记录");
                transaction.hide( signInFragment);
                transaction.show(footMarkFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager has already restored both fragments, so they are
        // found by the tags they were added with instead of being added a second time.
        if (savedInstanceState != null) {
            signInFragment = (SignInFragment) getSupportFragmentManager().findFragmentByTag("signInFragment");
            footMarkFragment = (FootMarkFragment) getSupportFragmentManager().findFragmentByTag("footMarkFragment");
        } else {
            signInFragment = new SignInFragment();
            footMarkFragment = new FootMarkFragment();
            transaction.add(R.id.framelayout, signInFragment, "signInFragment");
            transaction.add(R.id.framelayout, footMarkFragment, "footMarkFragment");
        }
        // Commits are queued in order, so these adds run before the hide and show that SwitchTo
        // commits next.
        transaction.commit();
        SwitchTo(currentTabPosition);
        // Brings the tab bar's highlighted tab in line with the fragment just shown.
        tabLayout.setCurrentTab(currentTabPosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sign_in;
    }
}
