/*
 * Tests the monthly peer-grade sheet and the score overview. gradeSheet opens the sheet and polls
 * the help popup until it states the cap of one excellent grade. raise taps a row's plus icon and
 * grade reads its points, and both find the row through row. The first test raises one grade to
 * 36, uploads, checks last month's scoreGrades rows, and checks that the sheet then opens
 * read-only. The second shows the cap refusing a second excellent grade, and the third scores a
 * record through the API and checks the overview sum and the person's entries.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.WorkTaskTest.find;
import static com.elrilin.jpgonganonline.WorkTaskTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.ui.work.activity.WorkScoreGradeActivity;
import com.elrilin.jpgonganonline.ui.work.activity.WorkScoreSumActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MultipartBody;

/** Monthly peer grades with their cap on excellent grades; the score overview and a person's entries. */
@RunWith(AppTestRunner.class)
public class WorkScoreTest {

    /** The list row (the RecyclerView's item) under this view that shows the name. */
    private static View row(View root, String name) {
        View v = find(root, name);
        // Stops at the RecyclerView's direct child, so a later findViewById on the result only
        // searches that row's widgets.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Activity gradeSheet() {
        Activity sheet = Ui.start(WorkScoreGradeActivity.class);
        waitForText(sheet, "李警官");
        // Each poll repeats the click, dismiss and text check until the popup text has loaded.
        // Dismissing first closes the popup before the next round opens another.
        Ui.waitFor("the cap on excellent grades", () -> { // as the question mark tells it
            Ui.click(sheet, R.id.iv_right);
            PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            help.dismiss();
            return find(help.getContentView(), "评分优秀人数不得超过1人") != null;
        });
        return sheet;
    }

    private static void raise(Activity sheet, String name) {
        row(sheet.getWindow().getDecorView(), name).findViewById(R.id.iv_jiahao).performClick();
        // Lets the click's effects on the list settle before the grade is read.
        Ui.idle();
    }

    private static String grade(Activity sheet, String name) {
        return ((TextView) row(sheet.getWindow().getDecorView(), name).findViewById(R.id.tv_point)).getText().toString();
    }

    @Test
    public void lastMonthsGradesAreUploadedOnce() throws IOException {
        Ui.signIn("13800000002");
        Activity sheet = gradeSheet();
        assertEquals("35", grade(sheet, "李警官")); // one below excellent (36 of 40)
        raise(sheet, "李警官");
        assertEquals("36", grade(sheet, "李警官"));
        Ui.click(sheet, R.id.tv_save);
        Ui.waitForToast("上传成功");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar.add also rolls the year back, so a January run looks for December of the year
        // before.
        String month = new SimpleDateFormat("yyyy-MM").format(last.getTime());
        List<String> given = new ArrayList<>();
        for (JsonObject g : WorkTaskTest.rows("scoreGrades")) {
            // Only grades given by account 101 for that month are kept, so rows from other tests
            // or months stay out.
            if (g.get("scorerId").getAsString().equals("101") && g.get("month").getAsString().equals(month)) {
                given.add(g.get("accountId").getAsString() + ":" + g.get("score").getAsInt());
            }
        }
        // The list follows the table's row order, so this string also fixes the order of the two
        // grades.
        assertEquals("[100:36, 102:35]", given.toString());
        // The button bar being gone after the upload shows the sheet is closed for editing.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_root).getVisibility());
        Activity again = Ui.start(WorkScoreGradeActivity.class); // the month's sheet is read-only now
        waitForText(again, "李警官");
        assertEquals("36", grade(again, "李警官"));
        // INVISIBLE hides the plus icon while keeping its space in the row layout.
        assertEquals(View.INVISIBLE, row(again.getWindow().getDecorView(), "李警官").findViewById(R.id.iv_jiahao).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_root).getVisibility());
    }

    @Test
    public void excellentGradesKeepToTheUnitsCap() {
        Ui.signIn("13800000003");
        Activity sheet = gradeSheet();
        // The first raise lifts one person to excellent. The second would make two, over the cap
        // of one, so it only toasts and the other grade stays at 35.
        raise(sheet, "李警官");
        raise(sheet, "王大伟");
        assertEquals("评分优秀人数不得超过1人", Ui.lastToast());
        assertEquals("35", grade(sheet, "王大伟"));
    }

    /** The current month's page of the overview, loaded. */
    private static View thisMonth() {
        WorkScoreSumActivity sum = Ui.start(WorkScoreSumActivity.class);
        ViewPager pager = (ViewPager) sum.findViewById(R.id.view_pager);
        // Takes the view of adapter item 2, the current month's page.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        Ui.waitFor("the sums", () -> find(page, "张晓") != null);
        return page;
    }

    @Test
    public void overviewSumsTheMonthsScoresAndOpensAPersonsEntries() throws IOException {
        Ui.signIn("13800000001");
        View page = thisMonth();
        // The current sum is read first, so the later check is relative and holds even with scores
        // left by earlier runs.
        int before = Integer.parseInt(((TextView) row(page, "张晓").findViewById(R.id.tv_score)).getText().toString());
        String content = "社区走访登记" + System.nanoTime() % 100000; // Zhang files a record, his reviewer gives it 7
        // The record is created straight through the API as multipart form fields, without the
        // form UI. Account 102 is both subject and filer.
        Api.getDefault(Api.HOST_MAIN).uploadWorkScore(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("accountId", "102").addFormDataPart("publishAccountId", "102")
                .addFormDataPart("type", "2").addFormDataPart("content", content).build()).toBlocking().first();
        String id = WorkRecordTest.storedRecord(content).get("id").getAsString();
        // Scores the stored record with 7 as account 100, blocking until the call returns.
        Api.getDefault(Api.HOST_MAIN).doScoreWork(id, "100", 1, 7).toBlocking().first();

        // A new overview is opened, because the first page was loaded before the score existed.
        page = thisMonth();
        View zhang = row(page, "张晓");
        // The sum must rise by exactly the 7 just given; for example, a before of 20 must now read
        // 27.
        assertEquals(String.valueOf(before + 7), ((TextView) zhang.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("东宝派出所", ((TextView) zhang.findViewById(R.id.tv_dept_name)).getText().toString());
        zhang.findViewById(R.id.ll_root).performClick();
        // The page's context is the hosting activity, whose started intent leads to the person's
        // entries screen.
        Activity entries = Ui.follow((Activity) page.getContext());
        assertEquals("张晓", Ui.text(entries, R.id.tv_main_title));
        waitForText(entries, "业务工作");
        assertEquals("7", ((TextView) row(entries.getWindow().getDecorView(), "业务工作").findViewById(R.id.tv_score)).getText().toString());
    }
}
