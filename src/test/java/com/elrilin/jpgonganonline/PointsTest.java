/*
 * Tests the point and gold-bean screens, the point mall and the honour roll, using accounts
 * written straight into the shared backend's store. newUser creates an account through
 * ProfileTest, sets its score and bean balances, and adds one log entry of each kind. openFromMine
 * and redeem drive the UI, and marquee joins the texts of a marquee layout's children. The store
 * changes made here hold the store's lock, and the checks compare both the screens and the stored
 * JSON.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.Ui.answerDialog;
import static com.elrilin.jpgonganonline.ProfileTest.clickText;
import static com.elrilin.jpgonganonline.ProfileTest.find;
import static com.elrilin.jpgonganonline.ProfileTest.shows;
import static com.elrilin.jpgonganonline.ProfileTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.main.activity.JindouRuleActivity;
import com.elrilin.jpgonganonline.ui.main.activity.KinerLotteryActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyJindouActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyPointActivity;
import com.elrilin.jpgonganonline.ui.main.activity.PointMallActivity;
import com.elrilin.jpgonganonline.ui.main.activity.PointRuleActivity;
import com.elrilin.jpgonganonline.ui.main.activity.RankListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;


/** The point and gold-bean logs and rules, the point mall, the honour roll. */
@RunWith(AppTestRunner.class)
public class PointsTest {

    /** A new account of the test's own with these balances and one entry earned today in each log. */
    static String newUser(String phone, int score, int beans, int earnedToday) {
        // ProfileTest.newUser creates the account, and then the balances are written in place into
        // its userRankVo object.
        String id = ProfileTest.newUser(phone);
        synchronized (store()) {
            JsonObject rank = store().byId(id).getAsJsonObject("userRankVo");
            rank.addProperty("score", score);
            rank.addProperty("goldenBean", beans);
            // The point entry is stamped with the current time, so it falls on today.
            JsonObject points = new JsonObject();
            points.addProperty("id", store().newId());
            points.addProperty("accountId", id);
            points.addProperty("score", earnedToday);
            points.addProperty("detail", "巡逻" + phone);
            points.addProperty("createTime", System.currentTimeMillis());
            store().table("scoreLogs").add(points);
            // The bean entry starts as a deep copy, so it keeps accountId and createTime. It then
            // gets its own id, drops score and holds the amount as gbdNumber instead.
            JsonObject bean = points.deepCopy();
            bean.remove("score");
            bean.addProperty("id", store().newId());
            bean.addProperty("gbdNumber", earnedToday);
            bean.addProperty("detail", "签到" + phone);
            store().table("beanLogs").add(bean);
        }
        return id;
    }

    /**
     * Opens the main screen through ProfileTest.openMain, clicks the given row id and returns the
     * activity that the click led to.
     */
    static Activity openFromMine(int row) {
        MainActivity main = ProfileTest.openMain();
        Ui.click(main, row);
        return Ui.follow(main);
    }

    /** Clicks 兑换 in the row of this good. */
    static void redeem(Activity mall, String good) {
        // Finds the good's text, then climbs through its parents until one contains the tvDuihuan
        // button, which marks the row for that good.
        View row = ProfileTest.reveal(mall.getWindow().getDecorView(), good);
        while (row.findViewById(R.id.tvDuihuan) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvDuihuan).performClick();
        Ui.idle();
    }

    /**
     * Joins the text of every child of the marquee layout, one per line, so that a test can search
     * all entries at once. Each child must be a TextView or the cast fails.
     */
    static String marquee(Activity a, int id) {
        ViewGroup m = (ViewGroup) a.findViewById(id);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < m.getChildCount(); i++) {
            all.append(((TextView) m.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void pointAndGoldBeanLogsAndRules() throws Exception {
        newUser("13906000701", 50, 9, 5);
        Activity mall = openFromMine(R.id.rcv_userqianbao);
        // The mall must show the score of 50 that newUser seeded.
        Ui.waitFor("the balances", () -> "50".equals(Ui.text(mall, R.id.tv_jifen)));
        Ui.click(mall, R.id.rl_jifen);
        Activity points = Ui.follow(mall);
        assertEquals(MyPointActivity.class, points.getClass());
        assertEquals("50", Ui.text(points, R.id.tv_jifen));
        Ui.waitFor("the point log", shows(points, "巡逻13906000701"));
        Ui.click(points, R.id.llRule);
        Activity rule = Ui.follow(points);
        assertEquals(PointRuleActivity.class, rule.getClass());
        String page = shadowOf((WebView) find(rule.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl();
        assertTrue(DiscoverTest.served(page).contains("积分规则"));

        // Goes back to the same mall instance, where 9 is the bean balance seeded above.
        Ui.click(mall, R.id.rl_jinbi);
        Activity beans = Ui.follow(mall);
        assertEquals(MyJindouActivity.class, beans.getClass());
        assertEquals("9", Ui.text(beans, R.id.tv_jifen));
        Ui.waitFor("the gold-bean log", shows(beans, "签到13906000701"));
        Ui.click(beans, R.id.llRule);
        Activity rules = Ui.follow(beans);
        assertEquals(JindouRuleActivity.class, rules.getClass());
        Ui.waitFor("the rule table", shows(rules, "提交线索"));
        // call() runs the shows check once, with no waiting, because the rule table is already
        // known to be on screen.
        assertTrue(shows(rules, "5金豆").call());

        // 我的 → 我的积分 hands on the score that 我的 shows.
        MainActivity main = ProfileTest.openMain();
        // On the main screen the score is prefixed with 积分 and a space, while the point screens
        // show only the number.
        Ui.waitFor("the score on 我的", () -> "积分 50".equals(Ui.text(main, R.id.tv_jifen)));
        Ui.click(main, R.id.rcv_userjifen);
        assertEquals("50", Ui.text(Ui.follow(main), R.id.tv_jifen));
    }

    @Test
    public void redeemInThePointMall() {
        String id = newUser("13906000702", 12, 0, 0);
        Activity mall = openFromMine(R.id.rcv_userqianbao);
        Ui.waitFor("the balance", () -> "12".equals(Ui.text(mall, R.id.tv_jifen)));
        // A balance of 12 drops to 2 after this good, so it costs 10 points.
        redeem(mall, "50元话费充值卡");
        // Confirms the redemption by the dialog's 确定 button.
        answerDialog(null, "确定");
        Ui.waitFor("the new balance", () -> "2".equals(Ui.text(mall, R.id.tv_jifen)));
        // The store must hold the new score as well, not only the screen.
        assertEquals(2, store().byId(id).getAsJsonObject("userRankVo").get("score").getAsInt());
        boolean resultShown = false; // the result dialog shows the stand-in's message
        // Every dialog shown so far is searched for a TextView reading exactly 操作成功.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            resultShown |= find(d.getWindow().getDecorView(), v -> v instanceof TextView && "操作成功".equals(((TextView) v).getText().toString())) != null;
        }
        assertTrue(resultShown);

        clickText(mall, "常见问题");
        Intent chat = shadowOf(mall).getNextStartedActivity();
        // 常见问题 must start an intent whose data string contains conversation/customer_service. The
        // full string is used as the failure message.
        assertTrue(chat.getDataString(), chat.getDataString().contains("conversation/customer_service"));
    }

    @Test
    public void redemptionPastTheBalanceIsRefused() {
        // A balance of 9 is one short of the 10 this good cost in the test above, so the
        // redemption must be refused with no change on screen or in the store.
        String id = newUser("13906000703", 9, 0, 0);
        Activity mall = Ui.start(PointMallActivity.class);
        Ui.waitFor("the balance", () -> "9".equals(Ui.text(mall, R.id.tv_jifen)));
        redeem(mall, "50元话费充值卡");
        answerDialog(null, "确定");
        Ui.waitForToast("积分不足，无法兑换");
        assertEquals("9", Ui.text(mall, R.id.tv_jifen));
        assertEquals(9, store().byId(id).getAsJsonObject("userRankVo").get("score").getAsInt());
    }

    @Test
    public void honourRollRanksByRealScores() throws Exception {
        // Balances far above those of the other accounts put this user on the board, and 90000
        // earned today is the figure the gold-bean board must show.
        newUser("13906000704", 900000, 900000, 90000);
        synchronized (store()) {
            // Adds accounts with numbered phones from 13906000710 upward until the store holds 20.
            // The loop stops on the account count, not on i.
            for (int i = 10; store().accounts.size() < 20; i++) {
                store().newAccount("139060007" + i); // enough users for a full board
            }
        }
        MainActivity main = ProfileTest.openMain();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        Ui.idle();
        // Tab 3 holds the honour-roll entry, and the board opens on the gold-bean type.
        Ui.click(main, R.id.rcv_jiFenBang);
        Activity roll = Ui.follow(main);
        assertEquals(RankListActivity.class, roll.getClass());
        assertEquals("金豆", Ui.text(roll, R.id.tv_type));
        Ui.waitFor("the week's gold beans", shows(roll, "90000"));
        Ui.waitFor("the marquee", () -> marquee(roll, R.id.marquee_layout).contains("用户0704 获得90000金豆"));
        Ui.waitFor("the mall marquee", () -> marquee(roll, R.id.marquee_layout_point).contains("兑换"));
        assertTrue(shows(roll, "用户0704").call());

        Ui.click(roll, R.id.tv_header_text); // to the point board
        assertEquals("积分", Ui.text(roll, R.id.tv_type));
        ((TabLayout) roll.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 of the point board must list the seeded total of 900000.
        Ui.waitFor("the total points", shows(roll, "900000"));

        // The point marquee must open the mall, and the bean marquee must open the lottery screen.
        Ui.click(roll, R.id.marquee_layout_point);
        assertEquals(PointMallActivity.class, Ui.follow(roll).getClass());
        Ui.click(roll, R.id.marquee_layout);
        assertEquals(KinerLotteryActivity.class, Ui.follow(roll).getClass());
        ProfileTest.reveal(roll.getWindow().getDecorView(), "仅显示排名靠前的用户"); // a full board of 20
    }
}
