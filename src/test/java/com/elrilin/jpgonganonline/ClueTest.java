/*
 * Covers clue reporting against the shared backend store. openClueForm and located bring up a form
 * once a position has been fed to it. report fills and saves the home-tab form, optionally with a
 * picked picture and a recorded voice file. decide has the reviewer act on a clue from
 * ClueCheckActivity's to-do page. Stored clues are read back through stored, which re-parses each
 * row of a table. Screens with a ViewPager are read through row, which turns to a page and
 * searches its fragment's view. Clue texts carry a J-number or distinct wording, because lookups
 * expect exactly one match in the shared store.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueCheckActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.HiddenDangerActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.OutsidePerActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.RentHouseActivity;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.activity.FightBlackActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.google.gson.JsonObject;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.google.gson.JsonParser;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

/** Report a clue, the type-specific forms, my clues, the review and the adopted-clue board. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen, so that the rows under the newest are laid out too
public class ClueTest {

    /** The stand-in's records of a table whose field has this value (copied across as text). */
    static List<JsonObject> stored(String table, String field, String value) throws IOException {
        // Each row is turned into text and parsed again, so callers get separate JsonObjects, and
        // editing them leaves the table unchanged.
        List<JsonObject> out = new ArrayList<>();
        Object store = BackendServer.startShared().store;
        // The lock is on the store object, the one other writers lock too, so the table is not
        // changed during the walk.
        synchronized (store) {
            for (Object row : ((List<?>) BackendServer.startShared().store.table(table))) {
                JsonObject o = new JsonParser().parse(String.valueOf(row)).getAsJsonObject();
                // getAsString lets a numeric field match its decimal text; for example, a stored
                // 14 matches "14". Rows without the field are skipped.
                if (o.has(field) && value.equals(o.get(field).getAsString())) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** A small real picture on the device, as the picker returns it. */
    static String picture(String name) throws IOException {
        // Writes an 8 by 8 black PNG under the given name in the app's cache directory,
        // overwriting any earlier file with that name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    static void pick(Activity screen, String... paths) {
        // The screen must have just started ImgSelActivity, or the assertion fails. The paths are
        // returned as the picker's string-list result with RESULT_OK.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> result = new ArrayList<>(java.util.Arrays.asList(paths));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, result));
        Ui.idle();
    }

    /** The clue form as the home tab opens it, with the device's position arrived. */
    static ClueActivity openClueForm(String phone) {
        Ui.signIn(phone);
        // RECORD_AUDIO is granted before the form starts, so the voice button can record in
        // report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_publishClue);
        return located((ClueActivity) Ui.follow(main));
    }

    /** The form once the device's position has reached it. */
    static <T extends Activity> T located(T form) {
        // The wait ends when the form's private latitude field is non-null, read by reflection.
        // 31.04 is the latitude whose stored prefix the first test checks.
        Position.feedUntil(31.04, 112.2, "the position on " + form.getClass().getSimpleName(),
                () -> ReflectionHelpers.getField(form, "latitude") != null);
        return form;
    }

    static JsonObject waitForStored(String field, String value) {
        // Exactly one matching clue is required, so a duplicate text in the store would keep this
        // wait from finishing.
        Ui.waitFor("the clue " + value, () -> stored("clues", field, value).size() == 1);
        try {
            return stored("clues", field, value).get(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Reports a clue from the home tab's form, with a picture (if named) and a recording (if asked). */
    static void report(String phone, String content, String picture, boolean voice) throws IOException {
        ClueActivity form = openClueForm(phone);
        Ui.type(form, R.id.et_content, content);
        // Ticking cb_position attaches the device position to the clue; the stored latitude is
        // asserted in the first test.
        Ui.click(form, R.id.cb_position);
        if (picture != null) {
            Ui.click(form, R.id.ivAddPhoto);
            pick(form, picture(picture));
        }
        if (voice) {
            Ui.click(form, R.id.ib_audio);
            // The form's record dialog is read by reflection. Its right button is pressed twice,
            // to start and then stop, after which audioPath is written with an AMR header, so the
            // form has a real file to upload.
            NormalAlertDialog dialog = ReflectionHelpers.getField(form, "dialog");
            dialog.mRightBtn.performClick(); // 开始
            dialog.mRightBtn.performClick(); // 结束
            try (FileOutputStream out = new FileOutputStream((String) ReflectionHelpers.getField(form, "audioPath"))) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'}); // what the microphone recorded
            }
        }
        Ui.click(form, R.id.tv_save);
        Ui.waitFor("the form closing", form::isFinishing);
    }

    /** The text's view on page tab of the screen's pager, or null. */
    static TextView row(Activity screen, int tab, String text) {
        // Turns the pager to the page and idles before searching, so the fragment's view exists.
        // Returns null when no TextView on that page shows the text.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        Ui.idle();
        return Ui.find(((BaseFragmentAdapter) pager.getAdapter()).getItem(tab).getView(), TextView.class, text);
    }

    static View ancestor(View v, int id) {
        // Climbs parent views until one has this id; the caller must pass a view that sits inside
        // such an ancestor.
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The user's clues as the Mine tab opens them. */
    static Activity myClues(String phone) {
        Ui.signIn(phone);
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        // Tab 4 is the Mine tab. The wait below is for the pager's adapter, because row needs it
        // to reach each page's fragment.
        Ui.idle();
        Ui.click(main, R.id.rcv_userclue);
        Activity list = Ui.follow(main);
        Ui.waitFor("my clues", () -> ((ViewPager) list.findViewById(R.id.view_pager)).getAdapter() != null);
        return list;
    }

    /** The reviewer decides on the clue with this text through the to-do tab's button. */
    static ClueCheckActivity decide(String text, int button, String reason) {
        // 13800000001 is the reviewer, the auditPhone stored on new clues, so decide always acts
        // as that account.
        Ui.signIn("13800000001");
        ClueCheckActivity check = Ui.start(ClueCheckActivity.class);
        Ui.waitFor("the clue to review", () -> row(check, 0, text) != null);
        // button selects the decision: btn_wuxiao or btn_youxiao in these tests. The dialog that
        // follows receives the reason and the confirmation.
        ancestor(row(check, 0, text), R.id.ll_root).findViewById(button).performClick();
        Ui.idle();
        Ui.answerDialog(reason, "确定");
        Ui.waitForToast("处理成功");
        return check;
    }

    @Test
    public void reportClueWithPicturesAndVoiceFromHomeTab() throws IOException {
        ClueActivity form = openClueForm("13800000002");
        Ui.click(form, R.id.tv_shequ_address);
        Activity tree = Ui.follow(form);
        // The community tree is opened in clue mode, flagged by the isClueUsed extra.
        assertTrue(tree.getIntent().getBooleanExtra("isClueUsed", false));
        Ui.waitFor("the community tree", ProfileTest.shows(tree, "城关街道"));
        ProfileTest.clickText(tree, "城关街道");
        ProfileTest.clickText(tree, "东门社区");
        assertEquals("东门社区", Ui.text(form, R.id.tv_shequ_address));
        // This form is closed, and report opens a fresh one for the actual submission.
        form.finish();

        report("13800000002", "J28 东门路口有可疑车辆", "j28.png", true);
        assertEquals("提交成功", Ui.lastToast());
        JsonObject clue = waitForStored("content", "J28 东门路口有可疑车辆");
        // 13800000002 files as account 101. The clue is stored with status 2 and with the
        // reviewer's phone as auditPhone.
        assertEquals("101", clue.get("accountId").getAsString());
        assertEquals(2, clue.get("status").getAsInt());
        assertEquals("13800000001", clue.get("auditPhone").getAsString());
        // The prefix 31.0 matches the 31.04 latitude fed by located.
        assertTrue(clue.get("latitude").getAsString().startsWith("31.0"));
        String attas = clue.get("clueAttas").toString();
        // One picture and one recording give two attachments, typed pic and voice.
        assertEquals(2, clue.getAsJsonArray("clueAttas").size());
        assertTrue(attas.contains("\"pic\"") && attas.contains("\"voice\""));
    }

    @Test
    public void clueFormRefusesEmptyDetailAndShowsItsFieldsForEachType() throws IOException {
        ClueActivity form = openClueForm("13800000003");
        // Both an empty detail and a detail of only whitespace are refused with the same toast.
        Ui.click(form, R.id.tv_save);
        assertEquals("请填写线索详情", Ui.lastToast());
        Ui.type(form, R.id.et_content, " \n\t ");
        Ui.click(form, R.id.tv_save);
        assertEquals("请填写线索详情", Ui.lastToast());
        StringBuilder longText = new StringBuilder();
        // 210 characters are typed, but the field keeps 200 and shows the limit toast.
        for (int i = 0; i < 210; i++) {
            longText.append('长');
        }
        Ui.type(form, R.id.et_content, longText.toString());
        assertEquals(200, Ui.text(form, R.id.et_content).length());
        assertEquals("最多输入200字", Ui.lastToast());

        // Saving from FightBlackActivity opens the clue form for that type: the community row
        // ll_root is hidden, the content field stays visible, and the head shows the type's name.
        FightBlackActivity caller = Ui.start(FightBlackActivity.class);
        Ui.click(caller, R.id.tv_save);
        Activity fightBlack = Ui.follow(caller);
        assertEquals(View.GONE, fightBlack.findViewById(R.id.ll_root).getVisibility());
        assertTrue(fightBlack.findViewById(R.id.et_content).isShown());
        assertEquals("禁赌禁毒", Ui.text(fightBlack, R.id.tv_head));
    }

    @Test
    public void typeSpecificFormsFileTheirOwnFields() throws IOException {
        Ui.signIn("13800000003");
        HiddenDangerActivity danger = located(Ui.start(HiddenDangerActivity.class));
        // In the type popup, cb_2 is ticked and confirmed. The stored clue gets clueType 13, and
        // its content is the chosen type's name followed by a newline.
        Ui.click(danger, R.id.bt_choose_type);
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.findViewById(R.id.cb_2).performClick();
        types.findViewById(R.id.tv_sure).performClick();
        Ui.type(danger, R.id.et_clue_msg, "J29 城关仓库");
        Ui.click(danger, R.id.ivAddPhoto);
        pick(danger, picture("j29.png"));
        Ui.click(danger, R.id.tv_save);
        // et_clue_msg is stored as detailAddress, so the lookup uses that field.
        JsonObject hazard = waitForStored("detailAddress", "J29 城关仓库");
        assertEquals(13, hazard.get("clueType").getAsInt());
        assertEquals("消防隐患\n", hazard.get("content").getAsString());
        assertEquals("pic", hazard.getAsJsonArray("clueAttas").get(0).getAsJsonObject().get("attaType").getAsString());
        Ui.waitFor("the form closing", danger::isFinishing);

        RentHouseActivity rent = located(Ui.start(RentHouseActivity.class));
        // An empty rental form is refused. With a name and a location it is stored as clueType 14.
        Ui.click(rent, R.id.tv_save);
        assertEquals("请将信息填写完整", Ui.lastToast());
        Ui.type(rent, R.id.et_name, "J29 租客");
        Ui.type(rent, R.id.et_location_msg, "东门路3号");
        Ui.click(rent, R.id.tv_save);
        Ui.waitForToast("提交成功");
        JsonObject house = waitForStored("personName", "J29 租客");
        assertEquals(14, house.get("clueType").getAsInt());
        assertEquals("东门路3号", house.get("detailAddress").getAsString());

        OutsidePerActivity outsider = located(Ui.start(OutsidePerActivity.class));
        Ui.type(outsider, R.id.et_name, "J29 外来务工");
        // A name alone is refused on the outsider form. It also needs the community and the
        // employer, and is then stored as clueType 15.
        Ui.click(outsider, R.id.tv_save);
        assertEquals("请将信息填写完整", Ui.lastToast());
        Ui.type(outsider, R.id.et_shequ_msg, "泉口社区");
        Ui.type(outsider, R.id.et_danwei_msg, "泉口建材厂");
        Ui.click(outsider, R.id.tv_save);
        Ui.waitForToast("提交成功");
        JsonObject person = waitForStored("personName", "J29 外来务工");
        assertEquals(15, person.get("clueType").getAsInt());
        assertEquals("泉口社区", person.get("commDetail").getAsString());
        assertEquals("泉口建材厂", person.get("companyDetail").getAsString());
        // Account 102 is the one that 13800000003 files as.
        assertEquals("102", person.get("accountId").getAsString());
    }

    @Test
    public void typeSpecificFormsFileBeforeThePositionArrives() throws IOException {
        Ui.signIn("13800000003");
        // These forms are started without located. Saving still goes ahead, and clueAddress is
        // stored as an empty string.
        HiddenDangerActivity danger = Ui.start(HiddenDangerActivity.class);
        Ui.type(danger, R.id.et_content, "仓库堆放杂物");
        Ui.click(danger, R.id.tv_save);
        Ui.waitFor("the form closing", danger::isFinishing);
        assertEquals("", waitForStored("content", "仓库堆放杂物").get("clueAddress").getAsString());

        RentHouseActivity rent = Ui.start(RentHouseActivity.class);
        Ui.type(rent, R.id.et_name, "未定位租客");
        Ui.type(rent, R.id.et_location_msg, "东门路5号");
        Ui.click(rent, R.id.tv_save);
        assertEquals("", waitForStored("personName", "未定位租客").get("clueAddress").getAsString());

        OutsidePerActivity outsider = Ui.start(OutsidePerActivity.class);
        Ui.type(outsider, R.id.et_name, "未定位务工");
        Ui.type(outsider, R.id.et_shequ_msg, "泉口社区");
        Ui.type(outsider, R.id.et_danwei_msg, "泉口建材厂");
        Ui.click(outsider, R.id.tv_save);
        assertEquals("", waitForStored("personName", "未定位务工").get("clueAddress").getAsString());
    }

    @Test
    public void myCluesSplitIntoStatusTabsAndOpenDetail() throws IOException {
        // The clue has one picture and no recording.
        report("13800000003", "J30 泉口桥下积水", "j30.png", false);
        Activity list = myClues("13800000003");
        // The new clue shows on page 0 and page 3 but not on pages 1 or 2; the page-3 row is the
        // one carrying the in-progress status.
        assertNotNull(row(list, 0, "J30 泉口桥下积水"));
        assertNull(row(list, 1, "J30 泉口桥下积水"));
        assertNull(row(list, 2, "J30 泉口桥下积水"));
        View mine = ancestor(row(list, 3, "J30 泉口桥下积水"), R.id.ll_parent);
        assertEquals("上报中", ((TextView) mine.findViewById(R.id.tv_status)).getText().toString());
        mine.performClick();
        Activity detail = Ui.follow(list);
        // The detail screen puts the type's name between # marks on a line before the content.
        assertEquals("#综合线索#\nJ30 泉口桥下积水", Ui.text(detail, R.id.tv_content));
        assertEquals("张晓", Ui.text(detail, R.id.tv_name));
        detail.findViewById(R.id.image).performClick();
        assertEquals(BigImagePagerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A long press on the row opens MyLanbaoGridActivity with lanbaoType 5.
        mine.performLongClick();
        Intent save = shadowOf(list).getNextStartedActivity();
        assertEquals(MyLanbaoGridActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(5, save.getIntExtra("lanbaoType", 0));
    }

    @Test
    public void reviewDecisionMovesClueToDoneAndChangesItsStatusForTheReporter() throws IOException {
        report("13800000002", "J31 楼道堆放杂物", null, false);
        report("13800000002", "J31 夜市摊位占道", null, false); // the newest shows first
        // Marking this clue invalid, with a reason, moves it from the to-do page to the done page,
        // while the other clue stays on the to-do page.
        ClueCheckActivity check = decide("J31 夜市摊位占道", R.id.btn_wuxiao, "不属实");
        assertNull(row(check, 0, "J31 夜市摊位占道"));
        assertNotNull(row(check, 0, "J31 楼道堆放杂物"));
        Ui.waitFor("the clue under done", () -> row(check, 1, "J31 夜市摊位占道") != null);
        View done = ancestor(row(check, 1, "J31 夜市摊位占道"), R.id.ll_root);
        assertEquals("无效线索", ((TextView) done.findViewById(R.id.btn_tuihui)).getText().toString());
        // Status 3 is what the invalid decision stores.
        assertEquals(3, waitForStored("content", "J31 夜市摊位占道").get("status").getAsInt());
        done.performClick();
        Activity detail = Ui.follow(check);
        assertEquals("王大伟", Ui.text(detail, R.id.tv_name));
        assertEquals("13800000002", Ui.text(detail, R.id.tv_publish_phone));
        Ui.click(detail, R.id.tv_publish_phone); // dials the number shown, not the reviewer's
        assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getDataString());
        assertEquals("不属实", Ui.text(detail, R.id.tv_reason));

        Activity reporter = myClues("13800000002");
        // For the reporter, the rejected clue leaves page 3 and appears on page 2 with the
        // not-adopted status and the reviewer's reason.
        assertNull(row(reporter, 3, "J31 夜市摊位占道"));
        View mine = ancestor(row(reporter, 2, "J31 夜市摊位占道"), R.id.ll_parent);
        assertEquals("未采纳", ((TextView) mine.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("不属实", ((TextView) mine.findViewById(R.id.tv_reason)).getText().toString());
        assertNotNull(row(reporter, 3, "J31 楼道堆放杂物"));
    }

    @Test
    public void adoptedCluesShowOnTheBoardWithPicturesAndVoice() throws IOException {
        report("13800000003", "J32 东宝路井盖缺失", "j32.png", true);
        // The valid decision is what places the clue on the adopted board, page 1.
        decide("J32 东宝路井盖缺失", R.id.btn_youxiao, "已通知修复");
        String video = "http://127.0.0.1:" + BackendServer.PORT + "/files/j32.mp4"; // a video the clue also holds
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Robolectric's media retriever returns this 4 by 4 frame for the video URL at time 1, so
        // the board's thumbnail can be compared with sameAs.
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 1, frame);
        JsonObject atta = new JsonObject();
        atta.addProperty("url", video);
        atta.addProperty("attaType", "video");
        Store s = BackendServer.startShared().store;
        // The video attachment is added to the stored clue directly, under the store's lock, after
        // the review.
        synchronized (s) {
            for (JsonObject clue : s.table("clues")) {
                if (clue.has("content") && clue.get("content").getAsString().equals("J32 东宝路井盖缺失")) {
                    clue.getAsJsonArray("clueAttas").add(atta);
                }
            }
        }
        Activity reporter = myClues("13800000003");
        // Page 1 is the adopted board; the row is the parent of the clue's text view.
        View board = (View) row(reporter, 1, "J32 东宝路井盖缺失").getParent();
        Ui.waitFor("the video's frame", () -> board.findViewById(R.id.iv_video).getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) board.findViewById(R.id.iv_video).getBackground()).getBitmap().sameAs(frame));
        assertEquals("综合线索", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
        // The clue was created moments before, so its relative time shows the just-now label.
        assertEquals("刚刚", ((TextView) board.findViewById(R.id.tv_time)).getText().toString());
        // llClueImage holds one child, for the one picture; the video is shown in iv_video, not in
        // that group.
        assertEquals(1, ((ViewGroup) board.findViewById(R.id.llClueImage)).getChildCount());
        assertTrue(board.findViewById(R.id.iv_audio).isShown());
        // An adopted clue is no longer listed on page 3.
        assertNull(row(reporter, 3, "J32 东宝路井盖缺失"));
    }
}
