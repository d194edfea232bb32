/*
 * Builds one tab per fixed title and shows one web fragment per title in a shared container. A
 * fragment is created on the first selection of its tab and then kept, only hidden or shown, so a
 * page already loaded is not loaded again. Each title serves as the fragment's tag, as its
 * "urlPath" argument and as the tab's text, so these three must stay in step.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.CommonWebFragment;

/**
 * All service guides, one tab per guide book (the books whose pages the city-service header
 * links to); each tab shows the book's index page through CommonWebFragment.
 */
public class QuestionMoreActivity extends BaseActivity {
    private static final String[] BOOKS = {"人口中队办事指南", "消防行政审批办事指南"};
    /**
     * Sized from BOOKS, but initView fills only the first two slots from the layout, so a third
     * title needs a third tab view found and stored as well.
     */
    private final TextView[] tabs = new TextView[BOOKS.length];

    @Override
    public int getLayoutId() {
        return R.layout.s_act_question_more;
    }

    @Override
    protected void initView() {
        initMainTilte("办事指南");
        tabs[0] = (TextView) findViewById(R.id.s_tv_tab1);
        tabs[1] = (TextView) findViewById(R.id.s_tv_tab2);
        for (int i = 0; i < BOOKS.length; i++) {
            final int index = i;
            tabs[i].setText(BOOKS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTo(index);
                }
            });
        }
        switchTo(0);
    }

    /**
     * In one transaction, adds the selected tab's fragment when no fragment carries its tag, shows
     * it otherwise, hides every other existing fragment and recolours all tabs. For example, the
     * first tap on tab 1 adds its fragment and hides tab 0's; a later tap on tab 0 only shows and
     * hides.
     */
    private void switchTo(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < BOOKS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(BOOKS[i]);
            if (i == index && fragment == null) {
                fragment = new CommonWebFragment();
                Bundle args = new Bundle();
                args.putString("urlPath", BOOKS[i]);
                fragment.setArguments(args);
                ft.add(R.id.s_fl_content, fragment, BOOKS[i]);
            } else if (i == index) {
                ft.show(fragment);
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabs[i].setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
        }
        // Allowing state loss lets a tap after the state was saved go through instead of throwing,
        // at the cost that this change may not survive a restore.
        ft.commitAllowingStateLoss();
    }
}
