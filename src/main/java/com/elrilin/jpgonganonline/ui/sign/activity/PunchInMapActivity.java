/*
 * Runs a three-tab screen in which the sign-in map, the clock record list and the
 * patch-application form share one FrameLayout. All three fragments are added once and then hidden
 * or shown, so each keeps its state while another tab is in front. onCreate adds the fragments, or
 * recovers them by tag, and shows the current tab. initView builds the tab bar and subscribes to
 * two bus events. "BUS_PATCH", which PunchListAdapter posts, jumps to the patch tab, and
 * "patchSuccess" jumps back to the record list. currentTabPosition holds the tab now showing.
 */
package com.elrilin.jpgonganonline.ui.sign.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.bean.entity.TabEntity;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.sign.fragment.AddPunchApplyFragment;
import com.elrilin.jpgonganonline.ui.sign.fragment.PunchInMapFragment;
import com.elrilin.jpgonganonline.ui.sign.fragment.PunchRecordListFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public class PunchInMapActivity extends BaseActivity {

    /**
     * The three arrays run in parallel, and index i gives one tab's title, selected icon and
     * unselected icon. Their order must match the cases 0 to 2 in switchTo.
     */
    private String[] mTitles = {
            "签到", "记录", "补签"
    };
    private int[] mIconUnSelectIds = {
            R.drawable.signin_normal, R.drawable.sign_record,
            R.drawable.sign_buka
    };
    private int[] mIconSelectIds = {
            R.drawable.signin_sel, R.drawable.sign_record_sel,
            R.drawable.sign_buka_sel
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @Bind(R.id.framelayout)
    FrameLayout frameLayout;
    private PunchInMapFragment punchInMapFragment;
    private PunchRecordListFragment punchRecordListFragment;
    private AddPunchApplyFragment addPunchApplyFragment;
    FragmentTransaction transaction;
    /**
     * The field starts at 0 in each new activity instance and is set nowhere before initFragment,
     * so the screen always opens on the sign-in tab, even after recreation.
     */
    int currentTabPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragment calls tabLayout.setCurrentTab, so tabLayout must already be bound by the
        // time this line runs.
        initFragment(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sign_in;
    }


    @Override
    public void initView() {
        initTab();
        // The PunchInDetail payload is ignored here. switchTo swaps the fragment and title, and
        // setCurrentTab moves the tab highlight to match.
        mRxManager.on("BUS_PATCH", new Action1<PunchInDetail>() {
            @Override
            public void call(PunchInDetail registerBeen) {
                switchTo(2);
                tabLayout.setCurrentTab(2);
            }
        });
        mRxManager.on("patchSuccess", new Action1<String>() {
            @Override
            public void call(String s) {
                switchTo(1);
                tabLayout.setCurrentTab(1);
            }
        });
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);


        // A tap changes fragments only through switchTo. Because onTabReselect is empty, tapping
        // the tab already selected does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Each call starts a fresh transaction that hides the other two fragments and shows the chosen
     * one. A position outside 0 to 2 matches no case, so nothing is committed and the screen stays
     * as it is. commitAllowingStateLoss lets bus callbacks switch tabs even after state is saved,
     * but such a switch may not survive a restore.
     */
    private void switchTo(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                currentTabPosition = 0;
                initMainTilte("签到");
                transaction.hide(punchRecordListFragment);
                transaction.hide(addPunchApplyFragment);
                transaction.show(punchInMapFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                currentTabPosition = 1;
                initMainTilte("记录");
                transaction.hide(punchInMapFragment);
                transaction.hide(addPunchApplyFragment);
                transaction.show(punchRecordListFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                currentTabPosition = 2;
                initMainTilte("补签");
                transaction.hide(punchInMapFragment);
                transaction.hide(punchRecordListFragment);
                transaction.show(addPunchApplyFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager restores the fragments itself, so they are looked up
        // by the same tags used in the add calls below. Adding them again would stack duplicates
        // in the FrameLayout.
        if (savedInstanceState != null) {
            punchInMapFragment = (PunchInMapFragment) getSupportFragmentManager().findFragmentByTag("punchInMapFragment");
            punchRecordListFragment = (PunchRecordListFragment) getSupportFragmentManager().findFragmentByTag("punchRecordListFragment");
            addPunchApplyFragment = (AddPunchApplyFragment) getSupportFragmentManager().findFragmentByTag("addPunchApplyFragment");
        } else {
            punchInMapFragment = new PunchInMapFragment();
            punchRecordListFragment = new PunchRecordListFragment();
            addPunchApplyFragment = new AddPunchApplyFragment();
            transaction.add(R.id.framelayout, punchInMapFragment, "punchInMapFragment");
            transaction.add(R.id.framelayout, punchRecordListFragment, "punchRecordListFragment");
            transaction.add(R.id.framelayout, addPunchApplyFragment, "addPunchApplyFragment");
        }
        // In the restored case this commits an empty transaction. The hide and show in switchTo
        // run after it, because transactions are applied in commit order.
        transaction.commit();
        switchTo(currentTabPosition);
        tabLayout.setCurrentTab(currentTabPosition);
    }
}
