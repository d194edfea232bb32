package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.elrilin.jpgonganonline.ui.dynamic.activity.DynamicDetailActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.EditWeiboActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.OfficialWeiboActivity;
import com.elrilin.jpgonganonline.ui.dynamic.fragment.SquareFragment;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/** J42–J47: the square, posting a dynamic, its detail, photo posts, personal dynamics, official accounts. */
@RunWith(AppTestRunner.class)
public class DynamicsTest {

    static JsonObject post(String id) throws IOException {
        return BackendServer.startShared().store.find("posts", id);
    }

    /** The row of the list that shows this text (scrolled to), or null. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            Ui.idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (shows(rv.getChildAt(i), text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().contains(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View waitForRow(final View list, final String text) {
        Ui.waitFor("a row showing " + text, () -> row(list, text) != null);
        return row(list, text);
    }

    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static MainActivity dynamicTab(String phone) {
        Ui.signIn(phone);
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        Ui.idle();
        return main;
    }

    @Test
    public void squareShowsPostsWithLikesLinksAuthorsAndDetail() throws IOException {
        MainActivity main = dynamicTab("13800000001");
        View list = SquareFragment.instance.getView().findViewById(R.id.recycler_view);
        final View row = waitForRow(list, "东门社区巡逻顺利完成");
        final String before = ((TextView) row.findViewById(R.id.tv_zan)).getText().toString();
        final int n = Integer.parseInt(before);
        row.findViewById(R.id.root).performClick();
        Ui.waitFor("a like", () -> ((TextView) row.findViewById(R.id.tv_zan)).getText().toString().equals(String.valueOf(n + 1)));
        assertTrue(post("5001").getAsJsonArray("thumbUps").toString().contains("\"100\""));
        row.findViewById(R.id.root).performClick(); // a second like takes it back
        Ui.waitFor("the like taken back", () -> ((TextView) row.findViewById(R.id.tv_zan)).getText().toString().equals(before));
        assertTrue(!post("5001").getAsJsonArray("thumbUps").toString().contains("\"100\""));

        row.findViewById(R.id.tv_content).performClick();
        assertEquals(DynamicDetailActivity.class.getName(), started(main));
        View link = waitForRow(list, "防范电信诈骗十条提示");
        link.findViewById(R.id.ll_link).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(LinkWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("/circle/link/5002"));
        link.findViewById(R.id.tv_name).performClick();
        Intent official = shadowOf(main).getNextStartedActivity();
        assertEquals(OfficialWeiboActivity.class.getName(), official.getComponent().getClassName());
        assertEquals("202", official.getStringExtra("id"));

        main.findViewById(R.id.iv_publish).performClick();
        Ui.idle();
        assertEquals(EditWeiboActivity.class.getName(), started(main));
    }
}
