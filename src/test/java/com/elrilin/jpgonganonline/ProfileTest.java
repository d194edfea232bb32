/*
 * Exercises the 我的 tab and the screens reached from it against a shared in-process backend store.
 * Each test makes its own account through newUser, which writes the account and its unit and
 * community straight into the store, opens the local user database and signs in. Tests then drive
 * activities through the Ui helpers and check both the screen and the store. find, shows, reveal
 * and clickText search the window's view tree depth first for visible text, scroll lists when the
 * text is not yet laid out, and climb from the text to its clickable row. openWhenAllowed repeats
 * a click until the screen's monthly check lets a new activity start.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.Ui.answerDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.activity.ChooseCommunityActivity;
import com.elrilin.jpgonganonline.ui.main.activity.ChooseCompanyActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.QRcodeActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SubordinateActivity;
import com.elrilin.jpgonganonline.ui.main.activity.UserInfoActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.MineFragment;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jaydenxiao.common.baserx.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** The 我的 tab, the profile page and its QR card, unit and community, information officers. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * Returns the store of BackendServer.startShared(). The checked IOException is rethrown as an
     * AssertionError, so callers and lambdas need not declare it.
     */
    static Store store() {
        try {
            return BackendServer.startShared().store;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new account of the test's own, in 城关派出所 / 东门社区, signed in (its local DB open); returns its id. */
    static String newUser(String phone) {
        Store s = store();
        // The account and its details record are written while holding the store's lock. Other
        // code that locks the same store therefore sees both records together or neither.
        synchronized (s) {
            // The id returned by newAccount keys the details map below, and s.newId() gives the
            // details record an id of its own.
            String id = s.newAccount(phone).get("id").getAsString();
            JsonObject d = new JsonObject();
            d.addProperty("adId", s.newId());
            d.addProperty("accountId", id);
            d.addProperty("siId", "1");
            d.addProperty("siName", "城关派出所");
            d.addProperty("commId", "11");
            d.addProperty("commName", "东门社区");
            s.details.put(id, d);
        }
        // The local database is opened here so that getUserInfoById, which waitForLocalRecord
        // polls, has a database to query.
        JPUsersInfoManager.getInstance().openDB();
        return Ui.signIn(phone);
    }

    static void waitForLocalRecord(String id) {
        // Polls until the local DB holds the account. Tests call it before reopening screens that
        // read the profile locally rather than from the network.
        Ui.waitFor("the local record", () -> JPUsersInfoManager.getInstance().getUserInfoById(id) != null);
    }

    static MainActivity openMain() {
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        Ui.idle();
        return main;
    }

    static MineFragment mine(MainActivity main) {
        // Returns the first MineFragment attached to the activity's fragment manager. When none is
        // attached the test fails rather than getting null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    static String row(Activity a, int id) {
        // Reads a RowComposeView's content text, which is the value shown on a profile row.
        return ((RowComposeView) a.findViewById(id)).getTvContent().getText().toString();
    }

    /** The first view under root that matches, depth first, or null. */
    static View find(View root, Predicate<View> match) {
        // Pre-order search: the root is tested before its children, and the first match ends the
        // search. Among nested matches the outermost one is returned.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Callable<Boolean> shows(Activity a, String text) {
        // Returns a condition rather than a result, so Ui.waitFor can evaluate it again on each
        // poll. Only shown TextViews whose whole text equals the argument count.
        return () -> find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString())) != null;
    }

    /** The view that shows this text, scrolling the lists down to it when it is below their end. */
    static View reveal(View root, String text) {
        Predicate<View> match = x -> x instanceof TextView && x.isShown() && text.equals(((TextView) x).getText().toString());
        View v = find(root, match);
        // Runs at most 30 rounds. Each round scrolls every shown RecyclerView down 300 px and
        // advances the main looper 50 ms so the new rows get bound. A list can move at most 9000
        // px before the search gives up.
        for (int frame = 0; v == null && frame < 30; frame++) {
            // find is used here only to walk the tree. The predicate always returns false, so
            // every view gets visited.
            find(root, x -> {
                if (x instanceof RecyclerView && x.isShown()) {
                    x.scrollBy(0, 300);
                }
                return false;
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the next frames lay the lists out
            v = find(root, match);
        }
        // A text still missing after 30 rounds fails the test here instead of returning null.
        assertTrue("nothing shows " + text, v != null);
        return v;
    }

    /** Clicks the row that shows this text: the nearest view from the text up that takes clicks. */
    static void clickText(View root, String text) {
        View v = reveal(root, text);
        // Climbs from the text view to the nearest ancestor that has a click listener, or stays on
        // the text view itself when it has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idles so that the click's effects, such as a started or finishing activity, are
        // processed before the caller checks them.
        Ui.idle();
    }

    static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the row until the once-a-month check has answered and the screen opens. */
    static Activity openWhenAllowed(Activity from, int rowId) {
        // Each poll clicks again and then peeks at the next started activity without consuming it.
        // The first click made after the check has answered is the one that starts the screen.
        Ui.waitFor("the check to allow " + from.getResources().getResourceEntryName(rowId), () -> {
            from.findViewById(rowId).performClick();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        // Ui.follow(from) then turns the pending start into the activity that is returned.
        return Ui.follow(from);
    }

    static String decodeQr(ImageView view) throws Exception {
        // Expects the QR ImageView to hold a BitmapDrawable. Its ARGB pixels are copied row by
        // row, with stride w, into one int array for ZXing.
        Bitmap bm = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        // RGBLuminanceSource turns the pixels into luminance and HybridBinarizer turns that into
        // black and white. MultiFormatReader then detects the barcode format, and decode throws
        // when no code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    @Test
    public void profileTabShowsTheAccount() {
        String id = newUser("13906000601");
        // The rank values are set in the store after sign-in, so the tab has to load them from the
        // backend. A score of 77 and 7 golden beans come back as 积分 77 and 金豆 7.
        synchronized (store()) {
            store().byId(id).getAsJsonObject("userRankVo").addProperty("score", 77);
            store().byId(id).getAsJsonObject("userRankVo").addProperty("goldenBean", 7);
        }
        MainActivity main = openMain();
        // Waiting on the points shows that the profile has loaded, so the other fields below are
        // asserted without polling.
        Ui.waitFor("the points", () -> "积分 77".equals(Ui.text(main, R.id.tv_jifen)));
        assertEquals("金豆 7", Ui.text(main, R.id.tv_jindou));
        assertEquals("LV 1", Ui.text(main, R.id.tv_level));
        // The default name is 用户 followed by the last four digits of the phone: 13906000601 gives
        // 用户0601.
        assertEquals("用户0601", Ui.text(main, R.id.tv_name));
        waitForLocalRecord(id);

        MainActivity again = openMain(); // now from the local DB
        assertEquals("积分 77", Ui.text(again, R.id.tv_jifen));
        assertEquals("城关派出所", Ui.text(again, R.id.tv_danwei_name));
        assertEquals("东门社区", Ui.text(again, R.id.tv_shequ_name));
        // Clicking the avatar on the locally loaded tab opens the big image pager.
        Ui.click(again, R.id.riv_image);
        assertEquals(BigImagePagerActivity.class, Ui.follow(again).getClass());
    }

    @Test
    public void editProfileAndShowTheQrCard() throws Exception {
        String id = newUser("13906000602");
        MainActivity main = openMain();
        waitForLocalRecord(id);
        Ui.click(main, R.id.rl_userinfo);
        Activity info = Ui.follow(main);
        assertEquals(UserInfoActivity.class, info.getClass());

        Ui.click(info, R.id.rcv_username);
        // answerDialog fills in the latest dialog and presses 确定. The new name must then appear on
        // the row, in the store's userName and in the preference sp_user_name.
        answerDialog("新的昵称", "确定");
        Ui.waitForToast("修改成功");
        assertEquals("新的昵称", row(info, R.id.rcv_username));
        assertEquals("新的昵称", store().byId(id).get("userName").getAsString());
        assertEquals("新的昵称", AppSharePreferenceMgr.get(info, "sp_user_name", ""));

        Ui.click(info, R.id.rl_headimg);
        // getNextStartedActivity consumes the picker intent, and receiveResult then answers it
        // with one file path under ImgSelActivity.INTENT_RESULT.
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), picker.getComponent().getClassName());
        File png = File.createTempFile("avatar", ".png");
        // An 8x8 all-black PNG written to a temp file is the picked image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, picked));
        // The upload counts as finished once the saved avatar URL contains /files/. That same URL
        // must be the account's pic in the store.
        Ui.waitFor("the new avatar", () -> ((String) AppSharePreferenceMgr.get(info, "sp_user_img", "")).contains("/files/"));
        assertEquals(store().byId(id).get("pic").getAsString(), AppSharePreferenceMgr.get(info, "sp_user_img", ""));

        Ui.click(info, R.id.rcv_recommend);
        answerDialog("13800000001", "确定");
        Ui.waitFor("the referrer", () -> "13800000001".equals(row(info, R.id.rcv_recommend)));
        Ui.click(info, R.id.rcv_recommend); // a second change in the same month
        Ui.waitForToast("每个月只允许修改一次推荐人");

        Ui.click(info, R.id.rcv_erweima);
        Activity qr = Ui.follow(info);
        assertEquals(QRcodeActivity.class, qr.getClass());
        // The QR card encodes the account's phone followed by Friend: 13906000602 gives
        // 13906000602Friend.
        assertEquals("13906000602Friend", decodeQr((ImageView) qr.findViewById(R.id.s_iv_qrcode)));
    }

    @Test
    public void nicknameMustBeOneToEightCharacters() {
        String id = newUser("13906000605");
        Activity info = Ui.start(UserInfoActivity.class);
        Ui.click(info, R.id.rcv_username);
        // Each rejected name leaves the same dialog to answer again, and lastToast is read
        // straight after the click without waiting.
        answerDialog("", "确定");
        assertEquals("昵称不能为空", Ui.lastToast());
        // Nine characters are refused and the eight below are accepted, so each Chinese character
        // counts as one toward the limit of 8.
        answerDialog("一二三四五六七八九", "确定");
        assertEquals("昵称不能超过8个字符", Ui.lastToast());
        answerDialog("一二三四五六七八", "确定");
        Ui.waitForToast("修改成功");
        assertEquals("一二三四五六七八", store().byId(id).get("userName").getAsString());
    }

    @Test
    public void chooseUnitAndCommunity() {
        String id = newUser("13906000603");
        openMain();
        waitForLocalRecord(id);
        Activity info = Ui.start(UserInfoActivity.class);

        Activity units = openWhenAllowed(info, R.id.rcv_user_company);
        assertEquals(ChooseCompanyActivity.class, units.getClass());
        Ui.waitFor("the units", shows(units, "掇刀派出所"));
        Ui.click(units, R.id.iv_search); // the search box takes the button's place; the list stays
        assertTrue(units.findViewById(R.id.et_search).isShown() && units.findViewById(R.id.irc).isShown());
        Ui.type(units, R.id.et_search, "东宝");
        // The filter has taken effect once 掇刀派出所, which does not contain 东宝, is no longer shown.
        Ui.waitFor("the search", () -> !shows(units, "掇刀派出所").call());
        clickText(units, "东宝派出所");
        // The picker finishes once the choice is saved. Both the profile row and the store's
        // siName then hold 东宝派出所.
        Ui.waitFor("the unit saved", units::isFinishing);
        assertEquals("东宝派出所", row(info, R.id.rcv_user_company));
        assertEquals("东宝派出所", store().details.get(id).get("siName").getAsString());

        Activity tree = openWhenAllowed(info, R.id.rcv_user_community);
        assertEquals(ChooseCommunityActivity.class, tree.getClass());
        Ui.waitFor("the community tree", shows(tree, "泉口街道"));
        // The tree has two levels: clicking a street shows its communities, and clickText scrolls
        // the list if a community is below the end.
        clickText(tree, "泉口街道");
        clickText(tree, "泉口社区");
        Ui.waitFor("the community saved", tree::isFinishing);
        assertEquals("泉口社区", row(info, R.id.rcv_user_community));
        assertEquals("泉口社区", store().details.get(id).get("commName").getAsString());

        // A freshly opened main tab shows the changed unit and community.
        MainActivity main = openMain();
        assertEquals("东宝派出所", Ui.text(main, R.id.tv_danwei_name));
        assertEquals("泉口社区", Ui.text(main, R.id.tv_shequ_name));

        // In clue mode the name only goes back to the clue form.
        String[] got = new String[1];
        // The subscription is made before the picker starts, so the name posted on the bus is
        // caught. got is a one-slot array because the lambda can only write into an effectively
        // final variable's contents.
        RxBus.getInstance().<String>register("bus_get_data_clue_address").subscribe(name -> got[0] = name);
        Activity clue = Ui.start(ChooseCommunityActivity.class, new Intent().putExtra("isClueUsed", true));
        Ui.waitFor("the community tree", shows(clue, "城关街道"));
        clickText(clue, "城关街道");
        clickText(clue, "西门社区");
        // In clue mode the picker posts the name and finishes, and the store's commName keeps 泉口社区
        // from above.
        assertEquals("西门社区", got[0]);
        assertTrue(clue.isFinishing());
        assertEquals("泉口社区", store().details.get(id).get("commName").getAsString());
    }

    @Test
    public void unitAndCommunityChangeOnceAMonth() {
        String id = newUser("13906000606");
        openMain();
        waitForLocalRecord(id);
        synchronized (store()) {
            store().details.get(id).addProperty("siTime", System.currentTimeMillis()); // changed this month
        }
        Activity info = Ui.start(UserInfoActivity.class);
        // Only siTime is set, so only the unit change is blocked and the community screen still
        // opens.
        assertEquals(ChooseCommunityActivity.class, openWhenAllowed(info, R.id.rcv_user_community).getClass());
        Ui.click(info, R.id.rcv_user_company);
        assertEquals("每个月只允许修改一次", Ui.lastToast());
        // The refused click shows the toast and starts nothing, which a null next started activity
        // confirms.
        assertNull(shadowOf(info).getNextStartedActivity());

        Activity units = Ui.start(ChooseCompanyActivity.class); // the stand-in refuses it too
        Ui.waitFor("the units", shows(units, "东宝派出所"));
        // Choosing a unit on the screen opened directly is refused with the same toast, and the
        // store keeps 城关派出所.
        clickText(units, "东宝派出所");
        Ui.waitForToast("每个月只允许修改一次");
        assertEquals("城关派出所", store().details.get(id).get("siName").getAsString());
    }

    @Test
    public void informationOfficersPageByTwenty() {
        String id = newUser("13906000604");
        synchronized (store()) {
            // 21 referrals name this account as pId, one more than a page of 20. The second page
            // therefore holds exactly one row.
            for (int i = 0; i < 21; i++) {
                JsonObject referral = new JsonObject();
                referral.addProperty("id", store().newId());
                // Phones run from 13906006110 (i = 0) to 13906006130 (i = 20), each on a fresh
                // account whose id becomes the referral's accountId.
                referral.add("accountId", store().newAccount("139060061" + (10 + i)).get("id"));
                referral.addProperty("pId", id);
                referral.addProperty("pPhone", "13906000604");
                referral.addProperty("createTime", 0);
                referral.addProperty("updateTime", 0);
                store().table("referrals").add(referral);
            }
        }
        Activity info = Ui.start(UserInfoActivity.class);
        Ui.click(info, R.id.rcv_my_xiaxian);
        Activity officers = Ui.follow(info);
        assertEquals(SubordinateActivity.class, officers.getClass());
        RecyclerView list = (RecyclerView) officers.findViewById(R.id.recycler_view);
        Ui.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) officers.findViewById(R.id.refreshLayout)).autoLoadMore();
        Ui.waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
        Ui.waitFor("the rows", shows(officers, "用户6110"));
        // The account for 13906006110 is shown as 用户6110. Clicking its row starts the friend page
        // with that account's id as friendId.
        clickText(officers, "用户6110");
        Intent friend = shadowOf(officers).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(store().accounts.get("13906006110").get("id").getAsString(), friend.getStringExtra("friendId"));
    }
}
