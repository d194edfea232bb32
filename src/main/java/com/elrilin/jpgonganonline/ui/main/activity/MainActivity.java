/*
 * Hosts the main tabs as fragments in one container and switches between them with show and hide
 * instead of replacing them, so each page keeps its state. Selecting a tab calls showPage, which
 * tags each page with its title, looks fragments up by that tag when an array slot is empty, and
 * creates a page on first use. A static reference to the running instance is set in initView and
 * cleared in onDestroy.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.DiscoverFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.DynamicFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.HSCommonMassFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.MessageFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.MineFragment;

/**
 * The screen every log-in opens: the hub pages as tabs at the bottom. Opened from a push
 * notification (extra "pushNotificationMessage") it shows the messages tab at its conversations.
 */
public class MainActivity extends BaseActivity {
    /** The running main screen, for screens that close it or start from it. */
    public static MainActivity instance;
    /**
     * Tab order, fragment tags and the pages array all use these same indices.
     */
    private static final String[] TITLES = {"首页", "消息", "动态", "发现", "我的"};
    public static final int TAB_MESSAGE = 1;

    /**
     * Slot i holds the fragment for tab i once it has been found or created, and stays null until
     * then.
     */
    private final Fragment[] pages = new Fragment[TITLES.length];

    @Override
    public int getLayoutId() {
        return R.layout.lead_act_main;
    }

    @Override
    protected void initView() {
        // Set first, so other screens can reach this one as soon as it is built.
        instance = this;
        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title)); // the first one added is selected and shown
        }
        // Selecting the tab runs showPage(1) through the listener before the event for the
        // messages page is posted.
        if (getIntent().hasExtra("pushNotificationMessage")) {
            tabs.getTabAt(TAB_MESSAGE).select();
            mRxManager.post("bus_show_message_frg", "");
        }
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return new HSCommonMassFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            case 2:
                return new DynamicFragment();
            case 3:
                return new DiscoverFragment();
            // Index 4, and any index outside the known ones, gets the mine page.
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points to this object, so a newer main screen that has already
        // been stored is not wiped.
        if (instance == this) {
            instance = null;
        }
    }

    /** A scan started from the messages tab's menu (request 188): the discover page routes its result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstant.SCAN_QR) {
            // If the discover page was never opened, it is created and added hidden, so the
            // visible tab does not change while the result is passed on.
            if (pages[3] == null) {
                pages[3] = createPage(3);
                getSupportFragmentManager().beginTransaction().add(R.id.main_container, pages[3], TITLES[3]).hide(pages[3]).commitNow();
            }
            pages[3].onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the page of a tab, creating it the first time. */
    private void showPage(int index) {
        for (int i = 0; i < pages.length; i++) {
            // After the activity is rebuilt, the fragment manager restores the pages but the array
            // starts empty; looking them up by tag avoids adding duplicates.
            if (pages[i] == null) {
                pages[i] = getSupportFragmentManager().findFragmentByTag(TITLES[i]);
            }
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            // commitNow adds the page immediately, so the show/hide transaction below can act on
            // it.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, pages[index], TITLES[index]).commitNow();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The selected page is shown and every other created page is hidden, all in one
        // transaction.
        for (Fragment page : pages) {
            if (page != null) {
                if (page == pages[index]) {
                    ft.show(page);
                } else {
                    ft.hide(page);
                }
            }
        }
        ft.commitNow();
    }
}
