/*
 * Shows the official posts screen: it sets the title, then places a new OfficialFragment into the
 * fl_body container in one committed fragment transaction. getLayoutId supplies the layout that
 * holds that container.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.fragment.OfficialFragment;

/**
 * 官方微博
 */

public class OfficialActivity extends BaseActivity {

    @Bind(R.id.fl_body)
    FrameLayout flLayout;

    @Override
    protected void initView() {
        initMainTilte("官方微博");

        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启一个事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        OfficialFragment officialFragment = new OfficialFragment();
        // The fragment is added under the tag "OfficialFragment", so it can be found again by that
        // tag.
        transaction.add(R.id.fl_body, officialFragment, "OfficialFragment");
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_official;
    }
}
