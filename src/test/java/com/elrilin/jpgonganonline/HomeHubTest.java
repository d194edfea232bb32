/*
 * Checks where each home tile of MainActivity leads, then walks the special-attention task list
 * into a task's detail, its picture pager and the clue form. withText is a depth-first search that
 * other test classes reuse. opened clicks a tile and reads the class name of the next started
 * intent without launching that screen. Toasts are reset before each tile that is not yet open, so
 * every assertion reads only that tile's toast.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;
import com.elrilin.jpgonganonline.ui.help.activity.EditHelpActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyGuardActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SignInActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TaskDetailActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TaskListActivity;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The home tab's tiles; the special-attention tasks and their answer with a clue. */
@RunWith(AppTestRunner.class)
public class HomeHubTest {

    /** The shown view under root whose text is this one. */
    static TextView withText(View root, String text) {
        // The node itself is checked before its children, and children are searched in index
        // order, so the first match in that order wins. Visibility is not checked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches, including a root that is neither a TextView nor a
        // ViewGroup.
        return null;
    }

    private static String opened(Activity from, int tile) {
        from.findViewById(tile).performClick();
        // Idling runs the click's posted work before the started intent is read. Reading takes the
        // intent off the queue, so each call sees only its own tile's launch. A tile that started
        // nothing fails with a NullPointerException.
        Ui.idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void homeTilesOpenTheirScreensCall110OrSayNotYetOpen() {
        Ui.signIn("13800000002");
        MainActivity main = Ui.start(MainActivity.class);
        assertEquals(TaskListActivity.class.getName(), opened(main, R.id.tv_teBieGuanZhu));
        assertEquals(SignInActivity.class.getName(), opened(main, R.id.tv_zuji));
        assertEquals(ClueActivity.class.getName(), opened(main, R.id.tv_publishClue));
        assertEquals(PatrolActivity.class.getName(), opened(main, R.id.tv_xunluo));
        assertEquals(EditHelpActivity.class.getName(), opened(main, R.id.tv_seekHelp));
        assertEquals(MyGuardActivity.class.getName(), opened(main, R.id.tv_wodeshouhu));
        // The 110 tile starts a call intent rather than a screen.
        main.findViewById(R.id.tv_call110).performClick();
        Ui.idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
        for (int tile : new int[]{R.id.tv_baoxiu, R.id.tv_xianyiren, R.id.tvxianyiche, R.id.xianyidi}) {
            // Resetting per tile stops a toast left by the previous tile from satisfying this
            // assertion.
            ShadowToast.reset();
            main.findViewById(tile).performClick();
            Ui.idle();
            assertEquals("暂未开通", Ui.lastToast());
        }
        ShadowToast.reset();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page answers like the tiles that are not yet open.
        assertEquals("暂未开通", Ui.lastToast());
        ShadowToast.reset();
        // This tile does nothing at all: no toast and no started screen.
        main.findViewById(R.id.tv_gongzi).performClick();
        assertNull(Ui.lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void specialTasksListThenDetailPictureAndClue() {
        Ui.signIn("13800000002");
        MainActivity main = Ui.start(MainActivity.class);
        main.findViewById(R.id.tv_teBieGuanZhu).performClick();
        Activity tasks = Ui.follow(main);
        View list = tasks.findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the test waits for a seeded title. An ended task must
        // not be listed.
        Ui.waitFor("the seeded tasks", () -> withText(list, "寻找走失老人") != null);
        assertTrue(withText(list, "关注可疑车辆") != null);
        assertNull(withText(list, "已结束的协查"));
        // The title view's direct parent is the row that holds the points view.
        View row = (View) withText(list, "寻找走失老人").getParent();
        assertEquals("积分奖励10分", ((TextView) row.findViewById(R.id.tvTaskPoint)).getText().toString());

        row.findViewById(R.id.tvDetail).performClick();
        Activity detail = Ui.follow(tasks);
        assertTrue(detail instanceof TaskDetailActivity);
        assertEquals("寻找走失老人", Ui.text(detail, R.id.tv_task_title));
        assertTrue(Ui.text(detail, R.id.tv_task_content).startsWith("东门社区一位七十岁老人"));
        Ui.click(detail, R.id.iv_image);
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager receives the task's single image URL as a one-element list.
        assertEquals(Arrays.asList("http://127.0.0.1:18080/hubs/pics/task1.png"),
                pager.getStringArrayListExtra(BigImagePagerActivity.INTENT_IMGURLS));

        Ui.click(detail, R.id.tvHavaClue);
        Activity clue = Ui.follow(detail);
        assertTrue(clue instanceof ClueActivity);
        // A clue form opened from a task shows its heading and a visible content field.
        assertEquals("可疑事情均可通过文字图片语音进行汇报", Ui.text(clue, R.id.tv_head));
        assertTrue(clue.findViewById(R.id.et_content).isShown());
    }
}
