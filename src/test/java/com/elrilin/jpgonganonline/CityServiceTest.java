/*
 * Walks the city-service pages reached from MainActivity's fourth tab. open() reaches
 * CityServiceActivity and waits until its question list holds more than four items. One test then
 * checks an answered question and two guide pages loaded into web views. The other files a
 * question through AskQuestionActivity, checks the refusals and the stored row, and finds the
 * question again under my questions. The h1600dp qualifier makes the screen tall, so more rows are
 * laid out at once.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.elrilin.jpgonganonline.ui.main.activity.AskQuestionActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CityServiceActivity;
import com.elrilin.jpgonganonline.ui.main.activity.CommonHelpWebActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyQuestionActivity;
import com.elrilin.jpgonganonline.ui.main.activity.QuestionMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** City service: the questions and guide pages, asking a question, my questions. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CityServiceTest {

    private static Activity open() {
        // Tab index 3 holds the city-service entry; the list must have more than four items before
        // either test reads it, so a half-loaded list is not searched.
        MainActivity main = Ui.start(MainActivity.class);
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        Ui.idle();
        Ui.click(main, R.id.rcv_cityService);
        Activity service = Ui.follow(main);
        assertTrue(service instanceof CityServiceActivity);
        Ui.waitFor("the questions", () -> ((RecyclerView) service.findViewById(R.id.irc)).getAdapter().getItemCount() > 4);
        return service;
    }

    @Test
    public void questionsAndGuidePages() throws Exception {
        Ui.signIn("13800000002");
        Activity service = open();
        View list = service.findViewById(R.id.irc);
        // The row is the parent of the question's text view; the answer text sits in the same row.
        View answered = (View) HomeHubTest.withText(list, "问：新生儿落户需要哪些材料？").getParent();
        assertEquals("出生医学证明、父母户口簿和身份证、结婚证。",
                ((TextView) answered.findViewById(R.id.tv_question_content)).getText().toString());

        Ui.click(service, R.id.question1);
        Activity guide = Ui.follow(service);
        assertTrue(guide instanceof CommonHelpWebActivity);
        // The web view's last loaded URL must be web_host followed by the guide's path. The text
        // that DiscoverTest.served gives for that URL must contain the guide's title, so the page
        // content is checked as well as the address.
        String url = shadowOf((WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(guide.getString(R.string.web_host) + "temp/question/人口中队办事指南/紧急办证制度.html", url);
        assertTrue(DiscoverTest.served(url).contains("紧急办证制度"));

        Ui.click(service, R.id.tv_more);
        Activity more = Ui.follow(service);
        assertTrue(more instanceof QuestionMoreActivity);
        String book = shadowOf((WebView) more.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(more.getString(R.string.web_host) + "temp/question/人口中队办事指南.html", book);
        assertTrue(DiscoverTest.served(book).contains("中国公民因私出国（境）办证指南"));
    }

    @Test
    public void askAQuestionThenSeeItInMine() throws Exception {
        Ui.signIn("13800000003");
        Activity service = open();
        Ui.click(service, R.id.tv_right_text);
        Activity ask = Ui.follow(service);
        assertTrue(ask instanceof AskQuestionActivity);
        // With no type chosen, submitting is refused first, before the content is looked at.
        Ui.click(ask, R.id.btn_commit_question);
        assertEquals("必须选择问题类型", Ui.lastToast());
        Ui.click(ask, R.id.tv_question_type);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.waitFor("the question types", () -> HomeHubTest.withText(popup, "出入境") != null);
        ((View) HomeHubTest.withText(popup, "出入境").getParent()).performClick();
        assertEquals("出入境", Ui.text(ask, R.id.tv_question_type));
        // Content made only of spaces is refused with the empty-content toast.
        Ui.type(ask, R.id.et_askquestion, "   ");
        Ui.click(ask, R.id.btn_commit_question);
        assertEquals("提问内容不能为空", Ui.lastToast());

        String question = "港澳通行证续签要多久？" + System.nanoTime();
        Ui.type(ask, R.id.et_askquestion, question);
        Ui.click(ask, R.id.btn_commit_question);
        Ui.waitForToast("提交成功");
        // On success the screen finishes, and the questions table holds the text.
        assertTrue(ask.isFinishing());
        assertTrue(String.valueOf(BackendServer.startShared().store.table("questions")).contains(question));

        // A second open() goes back through MainActivity, so the my-questions list reflects the
        // stored row.
        Activity again = open();
        Ui.click(again, R.id.tv_mine_ask);
        Activity mine = Ui.follow(again);
        assertTrue(mine instanceof MyQuestionActivity);
        View list = mine.findViewById(R.id.irv_myquestion);
        Ui.waitFor("my question", () -> HomeHubTest.withText(list, "我的问题：" + question) != null);
        View row = (View) HomeHubTest.withText(list, "我的问题：" + question).getParent();
        assertEquals("出入境", ((TextView) row.findViewById(R.id.tv_question_type)).getText().toString());
        // A new question with no answers shows the no-answer placeholder in its row.
        assertEquals("还没有人回答", ((TextView) row.findViewById(R.id.tv_ask_content)).getText().toString());
        // A question already stored for this account is listed next to the new one.
        assertTrue(HomeHubTest.withText(list, "我的问题：护照过期了怎么换发？") != null);
    }
}
