/*
 * Covers secondary screens, each started directly instead of navigated to. The daily report test
 * feeds two results into the report with receiveResult. One is the friend chooser's own result
 * intent; the other is a picker result the test builds around a small file in the cache dir. The
 * information screens are started in a loop and must only show a non-empty title, while the
 * question screens are checked against the extras that select their text. The flashlight and
 * anti-gang tests check clickability, the opened camera and the intents started.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CheckCarActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CheckCardActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CheckPersonActivity;
import com.elrilin.jpgonganonline.ui.main.activity.DailyReportActivity;
import com.elrilin.jpgonganonline.ui.main.activity.EmailNotifiActivity;
import com.elrilin.jpgonganonline.ui.main.activity.FightBlackActivity;
import com.elrilin.jpgonganonline.ui.main.activity.FlashlightActivity;
import com.elrilin.jpgonganonline.ui.main.activity.GeneralQuestionActivity;
import com.elrilin.jpgonganonline.ui.main.activity.GeneralQuestionExtraActivity;
import com.elrilin.jpgonganonline.ui.main.activity.GroupLevelRuleActivity;
import com.elrilin.jpgonganonline.ui.main.activity.InsensitiveInfoActivity;
import com.elrilin.jpgonganonline.ui.main.activity.InsensitiveOrderActivity;
import com.elrilin.jpgonganonline.ui.main.activity.JingWuTongActivity;
import com.elrilin.jpgonganonline.ui.main.activity.NoteMassWillActivity;
import com.elrilin.jpgonganonline.ui.main.activity.NoteMeetingActivity;
import com.elrilin.jpgonganonline.ui.main.activity.NoteOverTimeActivity;
import com.elrilin.jpgonganonline.ui.main.activity.WarningInsDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The daily report form, the information screens, the anti-gang entry. */
@RunWith(AppTestRunner.class)
public class InfoScreensTest {

    @Test
    public void dailyReportTakesRecipientsAndPictures() throws IOException {
        Ui.signIn("13800000002");
        DailyReportActivity report = Ui.start(DailyReportActivity.class);
        GridView recipients = (GridView) report.findViewById(R.id.egv_private_grid_view);
        // The last cell of the recipients grid is taken as the add tile, and its avatar view opens
        // the chooser.
        recipients.getChildAt(recipients.getChildCount() - 1).findViewById(R.id.iv_avatar).performClick();
        Intent pick = shadowOf(report).getNextStartedActivity();
        // The fromWhich extra tells the chooser which screen asked.
        assertEquals("dailyReport", pick.getStringExtra("fromWhich"));
        final Activity friends = Ui.follow(report, pick);
        assertTrue(friends instanceof SelectFriendActivity);
        final android.widget.ListView list = (android.widget.ListView) friends.findViewById(R.id.lv_listview);
        // Waits until exactly two friends are listed before checking the first one.
        Ui.waitFor("the friends", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.cb_checkbox).performClick();
        Ui.click(friends, R.id.tv_right_text);
        // The chooser's result is read before being replayed into the report, so the chosen name
        // can be compared afterwards.
        ArrayList<JpUserBean> chosen = shadowOf(friends).getResultIntent().getParcelableArrayListExtra("private");
        assertEquals(1, chosen.size());
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        Ui.idle();
        // After the result, the chosen friend occupies the grid's first cell.
        assertEquals(chosen.get(0).getUserName(), ((android.widget.TextView) recipients.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());

        GridView pictures = (GridView) report.findViewById(R.id.noScrollGridView);
        // The first cell of the empty picture grid opens ImgSelActivity.
        pictures.getChildAt(0).performClick();
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(ImgSelActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is never run; a file is written so that the returned path exists.
        File photo = new File(report.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The result passes the path list under ImgSelActivity.INTENT_RESULT.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, paths));
        Ui.idle();
        assertEquals(2, pictures.getAdapter().getCount()); // the picture and the add tile
        Ui.click(report, R.id.tv_right_text);
        assertEquals("开发中", Ui.lastToast());
    }

    @Test
    public void informationScreensShowTheirContent() {
        // Each screen only needs a non-empty title, and its simple name labels any failure.
        Class<?>[] screens = {NoteMeetingActivity.class, NoteOverTimeActivity.class, NoteMassWillActivity.class,
                CheckPersonActivity.class, CheckCarActivity.class, CheckCardActivity.class, EmailNotifiActivity.class,
                InsensitiveInfoActivity.class, InsensitiveOrderActivity.class, JingWuTongActivity.class,
                WarningInsDetailActivity.class};
        for (Class<?> screen : screens) {
            // The cast is unchecked because the array holds Class<?> while Ui.start takes an
            // activity class.
            @SuppressWarnings("unchecked")
            Activity a = Ui.start((Class<Activity>) screen);
            assertFalse(screen.getSimpleName(), Ui.text(a, R.id.tv_main_title).isEmpty());
        }
        // The question extra selects both the title and the question3 string resource for the
        // body.
        Activity question = Ui.start(GeneralQuestionActivity.class, new Intent().putExtra("question", 3));
        assertEquals("身份证丢失了应该怎么办？", Ui.text(question, R.id.tv_title));
        assertEquals(question.getString(R.string.question3), Ui.text(question, R.id.tv_content));
        // policy sets the title, and policy_question selects the section shown as the second
        // heading.
        Activity policy = Ui.start(GeneralQuestionExtraActivity.class,
                new Intent().putExtra("policy", "户籍办理").putExtra("policy_question", 1));
        assertEquals("户籍办理", Ui.text(policy, R.id.tv_main_title));
        assertEquals("二、户口迁移", Ui.text(policy, R.id.tv_title2));

        final GroupLevelRuleActivity rules = Ui.start(GroupLevelRuleActivity.class);
        // The rules list loads asynchronously. The row is found by its label, and its sibling
        // tv_two is checked for the amount.
        Ui.waitFor("the gold-bean rules", () -> Ui.find(rules.findViewById(R.id.irc), TextView.class, "提交线索") != null);
        View row = Ui.find(rules.findViewById(R.id.irc), TextView.class, "提交线索");
        assertEquals("5金豆", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_two)).getText().toString());
    }

    @Test
    public void flashlightSwitchesTheTorch() throws InterruptedException {
        FlashlightActivity light = Ui.start(FlashlightActivity.class);
        Ui.click(light, R.id.tv_open);
        // While the torch is on, the open button is not clickable.
        assertFalse(light.findViewById(R.id.tv_open).isClickable());
        // A real sleep comes before idling, since idling the main looper does not wait on work
        // running elsewhere.
        Thread.sleep(500);
        Ui.idle();
        // A camera id of zero or more means a camera was opened.
        assertTrue(org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId() >= 0);
        Ui.click(light, R.id.tv_shot);
        // Turning the torch off makes the open button clickable again, and no toast is raised.
        assertTrue(light.findViewById(R.id.tv_open).isClickable());
        assertEquals(null, Ui.lastToast());
    }

    @Test
    public void antiGangEntryOpensTheClueFormAndCalls() {
        FightBlackActivity entry = Ui.start(FightBlackActivity.class);
        Ui.click(entry, R.id.tv_save);
        Intent clue = shadowOf(entry).getNextStartedActivity();
        assertEquals(ClueActivity.class.getName(), clue.getComponent().getClassName());
        // With a default of 0 in getIntExtra, a missing extra fails the check against 16.
        assertEquals(16, clue.getIntExtra("clueType", 0));
        Activity form = Ui.follow(entry, clue);
        assertTrue(form.findViewById(R.id.et_content).isShown());
        // In this mode the form shows the content field but hides ll_root.
        assertFalse(form.findViewById(R.id.ll_root).isShown());
        Ui.click(entry, R.id.tv_tel_1);
        Intent call = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to whatever number the first phone view shows.
        assertEquals("tel:" + Ui.text(entry, R.id.tv_tel_1), call.getDataString());
    }
}
