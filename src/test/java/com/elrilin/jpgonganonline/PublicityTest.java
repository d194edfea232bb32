/*
 * Checks the publicity screens against the shared backend. Law case and police post rows are found
 * by their text, climbed to their ll_parent container and clicked. The WebView URL of the opened
 * page is then fetched over HTTP and must answer 200. The government notice list is checked
 * against the newest matching post in the store, and the payroll screen is driven by a payroll
 * record seeded for the latest month.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import backend.BackendServer;

import com.elrilin.jpgonganonline.ui.main.activity.GonganPublicityActivity;
import com.elrilin.jpgonganonline.ui.main.activity.GovernmentNoticeActivity;
import com.elrilin.jpgonganonline.ui.main.activity.LawCaseActivity;
import com.elrilin.jpgonganonline.ui.main.activity.PayrollDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Official posts and law cases open their pages; the payroll shows the chosen month, or that it has none. */
@RunWith(AppTestRunner.class)
public class PublicityTest {

    static int status(String url) throws IOException {
        // getResponseCode sends a GET to the URL and returns the HTTP status line's code without
        // reading the body.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void lawCaseRowOpensItsPage() throws IOException {
        final LawCaseActivity cases = Ui.start(LawCaseActivity.class);
        Ui.waitFor("the law cases", () -> Ui.find(cases.findViewById(R.id.recycler_view), TextView.class, "冒充客服退款诈骗案") != null);
        View row = Ui.find(cases.findViewById(R.id.recycler_view), TextView.class, "冒充客服退款诈骗案");
        // Climbs to the ancestor with id ll_parent, the row container that takes the click.
        while (row.getId() != R.id.ll_parent) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity page = Ui.follow(cases);
        WebView web = (WebView) page.findViewById(R.id.s_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is served by the local backend on port 18080, and the status check confirms the
        // page exists there.
        assertEquals("http://127.0.0.1:18080/law/L1.html", url);
        assertEquals(200, status(url));
    }

    @Test
    public void officialAccountsListTheirPosts() throws IOException {
        Ui.signIn("13800000002");
        final GonganPublicityActivity police = Ui.start(GonganPublicityActivity.class);
        Ui.waitFor("the police posts", () -> Ui.find(police.findViewById(R.id.recycler_view), TextView.class, "防范电信诈骗十条提示") != null);
        View row = Ui.find(police.findViewById(R.id.recycler_view), TextView.class, "防范电信诈骗十条提示");
        while (row.getId() != R.id.ll_parent) {
            row = (View) row.getParent();
        }
        final SmartRefreshLayout refresh = (SmartRefreshLayout) police.findViewById(R.id.refreshLayout);
        final RecyclerView list = (RecyclerView) police.findViewById(R.id.recycler_view);
        // shown holds the item count from before each load. A load that adds nothing ends the
        // loop.
        int shown;
        do { // loads more until an empty page, which ends the load too
            shown = list.getAdapter().getItemCount();
            refresh.autoLoadMore();
            Ui.waitFor("the load to end", () -> !refresh.isLoading());
        } while (list.getAdapter().getItemCount() > shown);
        row.performClick();
        Activity page = Ui.follow(police);
        String url = shadowOf((WebView) page.findViewById(R.id.s_web_view)).getLastLoadedUrl();
        assertEquals(200, status(url));

        JsonObject newest = null; // the government's newest post in the square
        for (JsonObject post : BackendServer.startShared().store.table("posts")) {
            // Keeps, among posts by account 201 with cicleScope 5, the one with the greatest
            // createTime. With equal times the one found first is kept, because the comparison is
            // strict.
            if (post.get("accountId").getAsString().equals("201") && post.get("cicleScope").getAsInt() == 5
                    && (newest == null || post.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) {
                newest = post;
            }
        }
        final String text = newest.get("content").getAsString();
        final GovernmentNoticeActivity notices = Ui.start(GovernmentNoticeActivity.class);
        Ui.waitFor("the government's notices", () -> Ui.find(notices.findViewById(R.id.recycler_view), TextView.class, text) != null);
        assertEquals("东宝区政府", Ui.text(notices, R.id.tv_main_title));
        View notice = Ui.find(notices.findViewById(R.id.recycler_view), TextView.class, text);
        // Climbs until the ancestor contains a tv_delete view, which means the whole notice item
        // has been reached.
        while (notice.findViewById(R.id.tv_delete) == null) {
            notice = (View) notice.getParent();
        }
        assertEquals(View.GONE, notice.findViewById(R.id.tv_delete).getVisibility()); // nothing to delete here
    }

    @Test
    public void payrollShowsTheMonthOrThatItHasNone() throws IOException {
        // Index 0 is the month the payroll screen shows without any selection, so the record
        // seeded for account 102 loads at once.
        String month = TimeUtil.getLast6Months().get(0);
        BackendServer.startShared().store.table("payrolls").add(JsonParser.parseString("{\"accountId\": \"102\", \"month\": \"" + month
                + "\", \"detail\": [{\"name\": \"基本工资\", \"salary\": 3900}, {\"name\": \"实发工资\", \"salary\": 3650.5}]}").getAsJsonObject());
        Ui.signIn("13800000003");
        final PayrollDetailActivity payroll = Ui.start(PayrollDetailActivity.class);
        Ui.waitFor("the month's payroll", () -> Ui.text(payroll, R.id.tv_pay_total).equals("3650.5"));
        ListView lines = (ListView) payroll.findViewById(R.id.lv_payroll_detail);
        assertEquals(2, lines.getAdapter().getCount());

        ((Spinner) payroll.findViewById(R.id.sp_month)).setSelection(5); // five months back: no payroll
        Ui.waitFor("the empty state", () -> payroll.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // With no record for the month, the total reads --- and the detail list is hidden while
        // tvNoData shows.
        assertEquals("---", Ui.text(payroll, R.id.tv_pay_total));
        assertEquals(View.GONE, lines.getVisibility());
    }
}
