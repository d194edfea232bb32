/*
 * Hosts two fragments in one container as a two-tab screen and shows the first tab by default.
 * Both fragments are added once and then shown or hidden rather than replaced, so each keeps its
 * views and state. After the activity is recreated they are looked up again by tag. Tab clicks go
 * to onClick, which switches to the first tab or, for the second tab, only shows a toast.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.GuardMeFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.GuardTaFragment;
import com.jaydenxiao.common.commonutils.ToastUitl;

public class MyGuardActivity extends BaseActivity {

    @Bind(R.id.tvTabMe)
    TextView tabMe;
    @Bind(R.id.tvTabTa)
    TextView tabTa;
    /**
     * Reassigned on each SwitchTo call, so it holds only the latest transaction.
     */
    FragmentTransaction transaction;

    private GuardMeFragment guardMeFragment;
    private GuardTaFragment guardTaFragment;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_guard;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tvTabMe, R.id.tvTabTa})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTabMe:
                SwitchTo(0);
                break;
            case R.id.tvTabTa:
                ToastUitl.showShort("暂未开通");
                break;
        }
    }

    /**
     * Position 0 highlights the left tab and shows guardMeFragment, and position 1 does the
     * reverse; any other value changes nothing. commitAllowingStateLoss lets a switch go through
     * even after state has been saved, at the cost of that change being lost on restore.
     */
    private void SwitchTo(int position) {
        transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                tabMe.setBackgroundResource(R.drawable.tab_white_bg_left);
                tabMe.setTextColor(this.getResources().getColor(R.color.main_color));
                tabTa.setBackgroundResource(R.drawable.tab_green_bg_right);
                tabTa.setTextColor(this.getResources().getColor(R.color.white));
                transaction.hide(guardTaFragment);
                transaction.show(guardMeFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                tabMe.setBackgroundResource(R.drawable.tab_green_bg_left);
                tabMe.setTextColor(this.getResources().getColor(R.color.white));
                tabTa.setBackgroundResource(R.drawable.tab_white_bg_right);
                tabTa.setTextColor(this.getResources().getColor(R.color.main_color));
                transaction.hide(guardMeFragment);
                transaction.show(guardTaFragment);
                transaction.commitAllowingStateLoss();
                break;
        }

    }

    //初始化Fragment
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On recreation the FragmentManager has already restored both fragments, so they are
        // fetched by the tags used in add below; the tag strings must stay identical in both
        // places.
        if (savedInstanceState != null) {
            guardMeFragment = (GuardMeFragment) getSupportFragmentManager().findFragmentByTag("guardMeFragment");
            guardTaFragment = (GuardTaFragment) getSupportFragmentManager().findFragmentByTag("guardTaFragment");
        } else {
            guardMeFragment = new GuardMeFragment();
            guardTaFragment = new GuardTaFragment();
            ft.add(R.id.framelayout, guardMeFragment, "guardMeFragment");
            ft.add(R.id.framelayout, guardTaFragment, "guardTaFragment");
        }
        // SwitchTo calls hide and show on both fragments, so it must run after they have been
        // added or restored.
        ft.commit();
        //默认首页
        SwitchTo(0);
    }
}
