/*
 * Drives the app's start-up under Robolectric. Each test seeds shared preferences through
 * AppSharePreferenceMgr, starts SplashActivity and checks which activity it starts next. The tests
 * then look at the guide pager, the main screen's tabs, the local user table read through
 * JPUsersInfoManager, or the stored IM token. The keys sp_is_first, sp_login_state, sp_user_id and
 * sp_user_token are the state the splash screen routes on, so a test must put them before it calls
 * launch.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.main.activity.GuideActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SpeedyLoginActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SplashActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.MineFragment;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;

import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes a first start to the guide, a logged-in user to the main screen. */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    /**
     * Starts the splash screen the way a launcher does: an ACTION_MAIN intent with no extras. The
     * push test builds its own intent because it needs an extra.
     */
    private static Activity launch() {
        return Ui.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void firstStartShowsGuideWhoseJumpLeadsToSmsLogin() {
        Activity guide = Ui.follow(launch());
        assertTrue(guide instanceof GuideActivity);
        // The default passed here is true, so reading false proves that reaching the guide stored
        // a cleared first-start flag.
        assertFalse((boolean) AppSharePreferenceMgr.get(guide, "sp_is_first", true));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages counted above, and the jump button is tapped on
        // that page.
        pager.setCurrentItem(2);
        Ui.idle();
        // The pager's last child is taken to be the page just shown, and its tv_jump view must
        // start SpeedyLoginActivity with isFromGuide set.
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.tv_jump).performClick();
        Ui.idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SpeedyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromGuide", false));
    }

    @Test
    public void laterStartRoutesByLoginState() {
        // The first-start flag is cleared but no login state is stored, so the splash screen must
        // go to SMS log-in rather than to the guide.
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_is_first", false);
        assertTrue(Ui.follow(launch()) instanceof SpeedyLoginActivity);

        // Login state 1 together with a user id and a token counts as logged in, so the next
        // launch must go to MainActivity.
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_login_state", 1);
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_id", "100");
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_token", "rc-100-test");
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The row for user 100 is not in the local DB as soon as MainActivity is started, so the
        // test polls for it before it reads the name.
        Ui.waitFor("the user info in the local DB", () -> JPUsersInfoManager.getInstance().getUserInfoById("100") != null);
        assertEquals("李警官", JPUsersInfoManager.getInstance().getUserInfoById("100").getName());
    }

    @Test
    public void mainScreenHostsTheHubTabs() {
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_id", "100");
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_name", "李警官");
        MainActivity main = Ui.start(MainActivity.class);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        assertEquals(5, tabs.getTabCount());
        // Index 4 is the last of the five tabs. Selecting it must show MineFragment, which is the
        // second entry in the fragment manager's list.
        tabs.getTabAt(4).select();
        Ui.idle();
        Fragment mine = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(mine instanceof MineFragment && mine.isVisible());
        // The name field must show the sp_user_name value put above.
        assertEquals("李警官", ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());
        tabs.getTabAt(0).select();
        Ui.idle();
        // Switching back to tab 0 must hide this same fragment instance.
        assertFalse(mine.isVisible());
    }

    @Test
    public void rejectedImTokenIsFetchedAgainAndStored() {
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_is_first", false);
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_login_state", 1);
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_id", "101");
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_phone", "13800000002");
        // The backend rejects this token. The test passes once a token starting with rc-101- is
        // stored under the same key, which shows that a new one was fetched for user 101.
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_token", "expired");
        launch();
        Ui.waitFor("a new IM token", () -> ((String) AppSharePreferenceMgr.get(
                RuntimeEnvironment.getApplication(), "sp_user_token", "")).startsWith("rc-101-"));
    }

    @Test
    public void pushNotificationOpensTheMessagesTab() {
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_is_first", false);
        // The splash screen must forward a push extra to MainActivity, and MainActivity started
        // with that forwarded intent must preselect TAB_MESSAGE.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("pushNotificationMessage", new PushNotificationMessage("101"));
        Intent next = shadowOf(Ui.start(SplashActivity.class, push)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Ui.start(MainActivity.class, next);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        assertEquals(MainActivity.TAB_MESSAGE, tabs.getSelectedTabPosition());
    }
}
