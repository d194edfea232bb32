/*
 * Checks the fire-safety publicity screen under Robolectric. The test starts the activity and
 * takes the three fragment pages its fragment manager holds. It then polls until each page's
 * RecyclerView has laid out the expected number of rows before reading their titles. Selecting the
 * second tab and clicking its row must start FireDetailActivity. The URL that the detail screen's
 * WebView last loaded is fetched through DiscoverTest.served to check the article body. The
 * helpers read only laid-out child views, so they see what is on screen rather than everything the
 * adapter holds.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.fire119.FireDetailActivity;
import com.elrilin.jpgonganonline.ui.fire119.FirePublicityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The fire classroom's category tabs list their articles; a row opens the article's page. */
@RunWith(AppTestRunner.class)
public class FireTest {

    /**
     * Gathers the list's current child views, not the adapter's items, so a list that has not been
     * laid out yet gives an empty result. It needs the fragment's view to exist, since getView is
     * called without a check.
     */
    private static List<View> rows(Fragment page) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void categoriesListTheirArticlesAndARowOpensItsPage() throws Exception {
        FirePublicityActivity a = Ui.start(FirePublicityActivity.class);
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        // Polls rather than asserting at once, because rows appear only after each list is filled
        // and laid out. An early read would count zero rows and fail the size checks.
        Ui.waitFor("the three categories", () -> rows(pages.get(0)).size() == 2 && rows(pages.get(1)).size() == 1
                && rows(pages.get(2)).size() == 1);
        assertEquals("家庭防火十要点", title(rows(pages.get(0)).get(0)));
        assertEquals("电动车充电安全", title(rows(pages.get(0)).get(1)));
        assertEquals("火场逃生常识", title(rows(pages.get(2)).get(0)));

        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab_layout);
        assertEquals("灭火救援", tabs.getTabAt(1).getText().toString());
        // Ui.idle runs the work that the tab selection queued, so the second page's row is laid
        // out before it is read.
        tabs.getTabAt(1).select();
        Ui.idle();
        View row = rows(pages.get(1)).get(0);
        assertEquals("初起火灾如何扑救", title(row));
        // The click goes to the row's ll_root view, and Ui.follow then starts the activity that
        // this click launched from the publicity screen.
        row.findViewById(R.id.ll_root).performClick();
        Activity detail = Ui.follow(a);
        assertTrue(detail instanceof FireDetailActivity);
        // The shadow records the last URL given to the WebView. DiscoverTest.served turns that URL
        // into the page text, and the assertion checks it for the heading and a line of the body.
        String url = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        String page = DiscoverTest.served(url);
        assertTrue(page, page.contains("<h1>初起火灾如何扑救</h1>") && page.contains("对准火焰根部"));
    }
}
