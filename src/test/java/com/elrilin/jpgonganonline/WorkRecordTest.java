/*
 * Files and reviews work records through the UI, checking the backend's workScores table after
 * each step. recordList opens the list for a workType, reportForm opens the filing form from its
 * edit button, storedRecord finds the saved row by its content, and reviewNewest opens the
 * reviewer's score tab. The first test files a management report and then a supervision record
 * about another person, checking the stored fields, the "mine" list and the reviewer's view. The
 * second test files a business report, comments on it, and scores it, checking that 100 is
 * refused. Each step runs as whichever account was signed in last.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.WorkTaskTest.clickInDialog;
import static com.elrilin.jpgonganonline.WorkTaskTest.clickRow;
import static com.elrilin.jpgonganonline.WorkTaskTest.editText;
import static com.elrilin.jpgonganonline.WorkTaskTest.find;
import static com.elrilin.jpgonganonline.WorkTaskTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrilin.jpgonganonline.ui.work.activity.WorkCheckActivity;
import com.elrilin.jpgonganonline.ui.work.activity.WorkScoreListActivity;
import com.elrilin.jpgonganonline.ui.work.view.WorkScoreDetailHead;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Filing work reports, the record lists, a record's detail with its comment and review score. */
@RunWith(AppTestRunner.class)
public class WorkRecordTest {

    /** The work-record list of this type ("workType" 0 management, 1 supervision, 2 business), as its manifest entry starts it. */
    static Activity recordList(int type) {
        // The intent is built explicitly so that the workType extra reaches the screen, which uses
        // it to pick the list it shows.
        return Ui.start(WorkScoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkScoreListActivity.class).putExtra("workType", type));
    }

    static JsonObject storedRecord(String content) throws IOException {
        for (JsonObject r : WorkTaskTest.rows("workScores")) {
            // Every row is assumed to have content. Null comes back when none matches, which the
            // polling callers use as "not stored yet".
            if (r.get("content").getAsString().equals(content)) {
                return r;
            }
        }
        return null;
    }

    /** Files a report from the list's edit button; the form is left to fill in. */
    static Activity reportForm(Activity list) {
        // The edit button only turns visible once the list has set up, so clicking earlier would
        // miss it.
        Ui.waitFor("the edit button", () -> list.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        Ui.click(list, R.id.btn_edit);
        return Ui.follow(list);
    }

    /** The reviewer's review centre on its score tab, opening the newest entry of this label. */
    static Activity reviewNewest(String label) {
        WorkCheckActivity centre = Ui.start(WorkCheckActivity.class);
        ((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(0);
        // clickRow opens the first row in tree order that shows the label, which the test takes to
        // be the newest.
        clickRow(centre, label, R.id.ll_root);
        return Ui.follow(centre);
    }

    @Test
    public void reportsFiledShowInMyListAndWaitForReview() throws IOException {
        Ui.signIn("13800000002");
        Activity list = recordList(0);
        Activity form = reportForm(list);
        Ui.click(form, R.id.tv_save);
        // Saving before a type is chosen is refused with a toast, and the form stays open.
        assertEquals("请选择汇报类型", Ui.lastToast());
        Ui.click(form, R.id.tv_question_type);
        // The type choices appear in a popup window rather than in the activity, so the search
        // runs over the latest popup's content view.
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.waitFor("the report types", () -> find(types, "内务管理") != null);
        View type = find(types, "内务管理");
        // Climbs to the RecyclerView's direct child, which is the item view that receives the
        // click.
        while (!(type.getParent() instanceof RecyclerView)) {
            type = (View) type.getParent();
        }
        type.performClick();
        Ui.idle();
        assertEquals("内务管理", Ui.text(form, R.id.tv_question_type));
        String content = "整理所内档案" + System.nanoTime() % 100000;
        Ui.type(form, R.id.et_content, content);
        WorkTaskTest.pickPicture(form, R.id.gridview);
        Ui.click(form, R.id.tv_save);
        Ui.waitForToast("提交成功");
        JsonObject stored = storedRecord(content);
        // Picking the management type is expected to store recordType 3.
        assertEquals(3, stored.get("recordType").getAsInt());
        assertEquals(1, stored.getAsJsonArray("attachments").size());
        // The list header reads "mine". Clicking it opens the filer's own records, where the new
        // report should show as a management request.
        assertEquals("我的", Ui.text(list, R.id.tv_header_text));
        Ui.click(list, R.id.tv_header_text);
        waitForText(Ui.follow(list), "发起内务管理申请");

        Ui.signIn("13800000001"); // the reviewer files a supervision record about him
        list = recordList(1);
        form = reportForm(list);
        Ui.click(form, R.id.tv_name);
        // Single choice: one tap on the person returns them to the form.
        WorkTaskTest.choosePerson(form, "城关派出所", "王大伟", true);
        String note = "巡逻时着装规范" + System.nanoTime() % 100000;
        Ui.type(form, R.id.et_content, note);
        Ui.click(form, R.id.tv_save);
        Ui.waitFor("the record stored", () -> storedRecord(note) != null);
        assertEquals("提交成功", Ui.lastToast());
        // accountId holds the chosen subject (101) and publishAccountId the signed-in filer (100).
        assertEquals("101", storedRecord(note).get("accountId").getAsString());
        assertEquals("100", storedRecord(note).get("publishAccountId").getAsString());
        Ui.click(list, R.id.tv_header_text);
        waitForText(Ui.follow(list), "发起监督管理申请");

        // Still signed in as the reviewer, who should now see the earlier management report on the
        // score tab.
        Activity detail = reviewNewest("发起内务管理申请");
        waitForText(detail, content);
    }

    @Test
    public void recordDetailShowsPicturesACommentAndAReviewersScoreUnder100() throws IOException {
        Ui.signIn("13800000002");
        Activity list = recordList(2);
        Activity form = reportForm(list);
        String content = "协助调解邻里纠纷" + System.nanoTime() % 100000;
        Ui.type(form, R.id.et_content, content);
        WorkTaskTest.pickPicture(form, R.id.gridview);
        Ui.click(form, R.id.tv_save);
        Ui.waitForToast("提交成功");

        list = recordList(2);
        clickRow(list, "发起业务工作申请", R.id.ll_root);
        Activity detail = Ui.follow(list);
        waitForText(detail, content);
        View head = find(detail.getWindow().getDecorView(), content);
        // Climbing to the WorkScoreDetailHead limits the picture lookup to the record's own
        // header, so comment rows cannot match it.
        while (!(head instanceof WorkScoreDetailHead)) {
            head = (View) head.getParent();
        }
        assertTrue(head.findViewById(R.id.irc).findViewById(R.id.image) != null); // the picture
        assertEquals("提交", Ui.text(detail, R.id.tv_commit));
        Ui.type(detail, R.id.et_comment, "请补充调解协议");
        Ui.click(detail, R.id.tv_commit);
        Ui.waitFor("the comment stored", () -> storedRecord(content).get("comments").toString().contains("请补充调解协议"));
        WorkTaskTest.commentShows(detail, "请补充调解协议");

        Ui.signIn("13800000001");
        Activity review = reviewNewest("发起业务工作申请");
        waitForText(review, content);
        // The same button reads "提交" (submit) for the filer and "打分" (score) for the reviewer.
        // Polling waits until the reviewer's state has loaded.
        Ui.waitFor("the score button", () -> "打分".equals(Ui.text(review, R.id.tv_commit)));
        Ui.click(review, R.id.tv_commit);
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("100");
        clickInDialog("确定");
        // 100 is refused with a toast and the dialog stays up, so the same latest dialog is edited
        // again with 15.
        assertEquals("建议分值小于100", Ui.lastToast());
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("15");
        clickInDialog("确定");
        // A status of 1 is taken as "scored", after which both the stored score and the shown
        // score are checked.
        Ui.waitFor("the score stored", () -> storedRecord(content).get("status").getAsInt() == 1);
        assertEquals(15, storedRecord(content).get("score").getAsInt());
        Ui.waitFor("the score shown", () -> "15".equals(Ui.text(review, R.id.tv_score)));
    }
}
