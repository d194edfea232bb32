/*
 * Checks the news list and article screens against the backend's seeded articles. The first test
 * finds a row by its title, climbs to the row root and clicks it, then follows the started intent
 * into NewsDetailActivity and makes a left swipe to check the save intent. The second test scrolls
 * the IRecyclerView to its end and waits for the load-more footer to report THE_END with no new
 * rows added.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.ui.main.activity.NewsActivity;
import com.elrilin.jpgonganonline.ui.main.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The news list pages, a row opens the article with its pictures, a left swipe saves it. */
@RunWith(AppTestRunner.class)
public class NewsTest {

    @Test
    public void newsListOpensTheArticleWhoseSwipeSavesIt() {
        Ui.signIn("13800000001");
        final NewsActivity news = Ui.start(NewsActivity.class);
        // Waiting on one known title makes sure the first page is bound before any row is
        // searched.
        Ui.waitFor("the news rows", () -> Ui.find(news.findViewById(R.id.irc), TextView.class, "冬季防火安全提示") != null);
        View row = Ui.find(news.findViewById(R.id.irc), TextView.class, "东宝区开展反诈宣传进社区活动");
        // Climbs from the title TextView up to the u_news_root view, because the click is
        // performed on the row root and not on the text.
        while (row.getId() != R.id.u_news_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        // N1 is the post id of the clicked article, and the save intent below must carry the same
        // id.
        assertEquals("N1", open.getStringExtra("news_post_id"));
        final Activity detail = Ui.follow(news, open);
        assertTrue(detail instanceof NewsDetailActivity);
        Ui.waitFor("the article body", () -> Ui.text(detail, R.id.news_detail_body_tv).contains("居民踊跃参与"));
        assertTrue(Ui.text(detail, R.id.news_detail_from_tv).contains("东宝公安"));

        View body = detail.findViewById(R.id.sv_news);
        // All three events share the down time t. The finger moves from x 700 to x 100, a leftward
        // swipe of 600 pixels, with only 10 pixels of vertical drift.
        long t = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 400, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 405, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 410, 0));
        Intent save = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyLanbaoGridActivity.class.getName(), save.getComponent().getClassName());
        // The save screen must get lanbaoType 4 and the same post id, N1.
        assertEquals(4, save.getIntExtra("lanbaoType", 0));
        assertEquals("N1", save.getStringExtra("postId"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // the end row is laid out even when the rows' pictures are cached from an earlier test
    public void pagingPastTheLastPageEndsTheList() {
        final NewsActivity news = Ui.start(NewsActivity.class);
        final IRecyclerView list = (IRecyclerView) news.findViewById(R.id.irc);
        Ui.waitFor("the news rows", () -> Ui.find(list, TextView.class, "冬季防火安全提示") != null);
        // Row count before paging. It must be unchanged once the footer reports THE_END, which
        // shows that no further page added rows.
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1); // the user scrolls to the end, where the list comes to rest
        Ui.waitFor("the list's end laid out", () -> list.getChildAt(list.getChildCount() - 1) instanceof LoadMoreFooterView);
        final LoadMoreFooterView footer = (LoadMoreFooterView) list.getChildAt(list.getChildCount() - 1);
        // Reports an idle scroll state by hand after the programmatic scroll, and then the footer
        // status is polled.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Ui.waitFor("the end of the list", () -> footer.getStatus() == LoadMoreFooterView.Status.THE_END);
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
