/*
 * Robolectric tests drive MainActivity through the Ui helpers. Each test signs in, opens tab 3
 * with discover(), clicks tiles and reads the Intent that Robolectric recorded as the next started
 * activity. tap() and scan() both take that recorded Intent, so each call consumes it, and
 * Ui.follow later turns a kept Intent into a running screen. A page shown in a WebView is checked
 * two ways: by the URL the WebView shadow last loaded, and by fetching that same URL over HTTP
 * with served() and searching its text.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import com.elrilin.jpgonganonline.ui.help.activity.HelpHallActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BetaWebActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CityServiceActivity;
import com.elrilin.jpgonganonline.ui.main.activity.GameActivity;
import com.elrilin.jpgonganonline.ui.main.activity.KinerLotteryActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.RankListActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TogetherBuildActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TreasureBoxActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TreasureItemActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.AddFriendActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.QRJoinGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/** The discover tab's tiles and the scan results; together-build pages and the treasure box. */
@RunWith(AppTestRunner.class)
public class DiscoverTest {

    /** The page that the stand-in serves at this URL (its path percent-encoded as a browser asks). */
    static String served(String url) throws IOException, URISyntaxException {
        URI uri = new URI(url);
        // The multi-argument URI constructor quotes characters that are illegal in a path, and
        // toASCIIString percent-encodes non-ASCII ones, so a path with Chinese characters becomes
        // a URL that java.net.URL can open; the query and fragment are dropped as null.
        String ascii = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toASCIIString();
        HttpURLConnection http = (HttpURLConnection) new java.net.URL(ascii).openConnection();
        // The original url is the assertion message, so a failing status names the page that
        // failed.
        assertEquals(url, 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the bytes read each time are
            // appended in order.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            // The page is decoded as UTF-8 so that callers can search it for Chinese text with
            // contains.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static MainActivity discover() {
        // Signs in before MainActivity starts, because the screens read the signed-in account when
        // they load.
        Ui.signIn("13800000002");
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // Idling lets the selected tab's fragment lay out before its tiles are clicked.
        Ui.idle();
        return main;
    }

    private static Intent tap(Activity from, int id) {
        Ui.click(from, id);
        // Returns null when the click started nothing; tests rely on this to assert that a tile or
        // a scan opened no screen.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Scans this text from the messages tab's menu; returns the screen that the result opened. */
    private static Intent scan(MainActivity main, String text) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        // iv_more opens a popup, and the scanner entry is looked up inside the latest popup's
        // content view.
        Ui.click(main, R.id.iv_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_scanner).performClick();
        Ui.idle();
        // Taking the scanner's Intent here consumes it, so the final getNextStartedActivity call
        // returns only what the result handling started.
        Intent scanner = shadowOf(main).getNextStartedActivity();
        // Delivers the scanned text in the "result" extra with RESULT_OK, as the scanner screen
        // would when it finishes.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        Ui.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void discoverTilesOpenTheirScreens() throws Exception {
        MainActivity main = discover();
        Intent rank = tap(main, R.id.rcv_jiFenBang);
        assertEquals(RankListActivity.class.getName(), rank.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing rankType extra fails this check instead of
        // passing.
        assertEquals(1, rank.getIntExtra("rankType", 0));
        assertEquals(KinerLotteryActivity.class.getName(), tap(main, R.id.rcv_yingxiao).getComponent().getClassName());
        assertEquals(TogetherBuildActivity.class.getName(), tap(main, R.id.rcv_jianshe).getComponent().getClassName());
        assertEquals(CityServiceActivity.class.getName(), tap(main, R.id.rcv_cityService).getComponent().getClassName());
        assertEquals(HelpHallActivity.class.getName(), tap(main, R.id.rcv_helpHall).getComponent().getClassName());
        // The game Intent is kept while the box tile is tapped, since every tap consumes the next
        // started activity.
        Intent game = tap(main, R.id.rcv_game);
        assertEquals(TreasureBoxActivity.class.getName(), tap(main, R.id.rcv_baibaoxiang).getComponent().getClassName());
        Activity gameScreen = Ui.follow(main, game);
        assertTrue(gameScreen instanceof GameActivity);
        String url = shadowOf((WebView) gameScreen.findViewById(R.id.s_web_view)).getLastLoadedUrl();
        // The expected URL is the web_host string resource followed by the relative page path.
        assertEquals(gameScreen.getString(R.string.web_host) + "temp/game/index.html", url);
        assertTrue(served(url).contains("游戏"));
    }

    @Test
    public void scanResultsRouteByTheirSuffix() {
        MainActivity main = discover();
        // A text ending in "Friend" opens AddFriendActivity, and the whole text, suffix included,
        // is passed as friendPhone.
        Intent friend = scan(main, "13800000003Friend");
        assertEquals(AddFriendActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("13800000003Friend", friend.getStringExtra("friendPhone"));
        Intent group = scan(main, "g42requestGroups");
        assertEquals(QRJoinGroupActivity.class.getName(), group.getComponent().getClassName());
        // The "requestGroups" suffix is cut off, so "g42requestGroups" yields the group id "g42".
        assertEquals("g42", group.getStringExtra("groupId"));
        // A text with neither suffix starts no screen at all.
        assertNull(scan(main, "http://example.invalid/other"));
    }

    @Test
    public void togetherBuildPagesAndTreasureBoxItems() throws Exception {
        MainActivity main = discover();
        Activity build = Ui.follow(main, tap(main, R.id.rcv_jianshe));
        Activity page = Ui.follow(build, tap(build, R.id.rcv_1));
        assertTrue(page instanceof BetaWebActivity);
        assertEquals("荆门改革，期待您的“金点子”", Ui.text(page, R.id.tv_main_title));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // This page comes from the app's assets, not from the web host.
        assertEquals("file:///android_asset/jinmengaige.html", url);
        // open throws IOException if the asset is missing, so this line checks that the loaded
        // file exists.
        page.getAssets().open("jinmengaige.html").close();
        // The fifth tile starts nothing; it only shows a toast.
        assertNull(tap(build, R.id.rcv_5));
        assertEquals("调查结束，页面已关闭！", Ui.lastToast());

        Activity box = Ui.follow(main, tap(main, R.id.rcv_baibaoxiang));
        // withText finds the label in the grid; its parent is the tile that holds the clickable
        // avatar.
        View tile = (View) HomeHubTest.withText(box.findViewById(R.id.cgv_grid_view), "快递查询").getParent();
        tile.findViewById(R.id.iv_avatar).performClick();
        // With no Intent given, Ui.follow follows the next activity the box screen started.
        Activity item = Ui.follow(box);
        assertTrue(item instanceof TreasureItemActivity);
        String boxUrl = shadowOf((WebView) item.findViewById(R.id.s_web_view)).getLastLoadedUrl();
        assertEquals(item.getString(R.string.web_host) + "box/express.html", boxUrl);
        assertTrue(served(boxUrl).contains("快递查询"));
    }
}
