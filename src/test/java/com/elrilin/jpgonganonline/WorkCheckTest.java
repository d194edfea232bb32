/*
 * Drives the review centre's make-up tab from start to finish, once for an approval and once for a
 * rejection. Each decision first stores a make-up punch dated one day back through the API and
 * signs in as the reviewer. It then opens the first pending row and presses the given button.
 * Finally it checks the detail screen, the stored clockStatus, and that the waiting list lost one
 * row. count counts matching TextViews in the view tree, stored finds the punch row by its reason,
 * and decide runs these steps in this fixed order.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.WorkTaskTest.clickRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.ui.work.activity.WorkCheckActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The review centre's make-up (patch) clock requests, approved or rejected. */
@RunWith(AppTestRunner.class)
public class WorkCheckTest {

    /** How many TextViews under this view show exactly the text. */
    private static int count(View v, String text) {
        // Counts this view itself, then adds each child's count recursively; for a non-ViewGroup
        // the loop never runs, so a leaf yields 0 or 1.
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    /** The review centre on its make-up tab. */
    private static Activity patchTab() {
        // Pager page 1 is the make-up tab. The score tab (page 0) and the task tab (page 2) are
        // opened the same way in the other tests.
        WorkCheckActivity centre = Ui.start(WorkCheckActivity.class);
        ((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(1);
        return centre;
    }

    private static JsonObject stored(String reason) throws IOException {
        for (JsonObject r : WorkTaskTest.rows("punches")) {
            // The has check skips punches without clockContent, on which get would return null.
            // When no row matches, null comes back and the caller's chained get throws.
            if (r.has("clockContent") && r.get("clockContent").getAsString().equals(reason)) {
                return r;
            }
        }
        return null;
    }

    /** Wang files a make-up request (as the punch screen does), then his reviewer decides it from the review centre. */
    private static void decide(String reason, int button, String state, int status) throws IOException {
        PunchInDetail request = new PunchInDetail();
        request.setAccountId("101");
        request.setClockStatus(1);
        request.setClockShift(0);
        request.setClockContent(reason);
        // 86 400 000 ms is one day, so the punch is for yesterday.
        request.setClockTime(System.currentTimeMillis() - 86400000L);
        Api.getDefault(Api.HOST_MAIN).uploadPunch(request).toBlocking().first();
        Ui.signIn("13800000001");
        Activity centre = patchTab();
        WorkTaskTest.waitForText(centre, "申请补卡中");
        // The pending count is taken before deciding, so the final wait can expect exactly one
        // fewer.
        int waiting = count(centre.getWindow().getDecorView(), "申请补卡中");
        clickRow(centre, "申请补卡中", R.id.ll_root); // the newest request comes first
        Activity check = Ui.follow(centre);
        assertEquals("补卡理由：" + reason, Ui.text(check, R.id.tv_content));
        ShadowToast.reset(); // an earlier decision toasted the same words
        Ui.click(check, button);
        Ui.waitForToast("操作成功");
        assertEquals(state, Ui.text(check, R.id.tv_status));
        assertEquals(View.GONE, check.findViewById(R.id.ll_control).getVisibility());
        assertEquals(status, stored(reason).get("clockStatus").getAsInt());
        View after = patchTab().getWindow().getDecorView();
        // A fresh activity is opened and polled, because the list only reloads on a new start.
        Ui.waitFor("the request off the waiting list", () -> count(after, "申请补卡中") == waiting - 1);
    }

    @Test
    public void makeUpRequestsApprovedOrRejectedLeaveTheWaitingList() throws IOException {
        // The nanoTime suffix (0 to 99999) varies the reason between runs, so stored picks this
        // run's punch rather than an older one with the same words.
        decide("外出走访忘记打卡" + System.nanoTime() % 100000, R.id.tv_pass, "审核通过", 3);
        decide("手机没电未能打卡" + System.nanoTime() % 100000, R.id.tv_reject, "补卡驳回", 4);
    }
}
