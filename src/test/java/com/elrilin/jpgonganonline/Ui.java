package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

/** What the tests do as a user would: start a screen, type, click, wait for what shows. */
public final class Ui {
    private Ui() {
    }

    /**
     * Signs this account in as a successful log-in leaves the app (the prefs that LoginActivity
     * stores), from the back-end stand-in's data; returns the account's id.
     */
    public static String signIn(String phone) {
        try {
            // The stand-in's Gson classes are not the sandbox's: copy the record across as text.
            Object record = ((java.util.Map<?, ?>) BackendServer.startShared().store.accounts).get(phone);
            JsonObject account = new JsonParser().parse(String.valueOf(record)).getAsJsonObject();
            Context app = RuntimeEnvironment.getApplication();
            String id = account.get("id").getAsString();
            AppSharePreferenceMgr.put(app, "sp_is_first", false);
            AppSharePreferenceMgr.put(app, "sp_user_phone", phone);
            AppSharePreferenceMgr.put(app, "sp_user_id", id);
            AppSharePreferenceMgr.put(app, "sp_user_name", account.get("userName").getAsString());
            AppSharePreferenceMgr.put(app, "sp_login_state", 1);
            AppSharePreferenceMgr.put(app, "sp_user_img", account.get("showUserPic").getAsString());
            AppSharePreferenceMgr.put(app, "sp_user_token", "rc-" + id + "-test");
            AppSharePreferenceMgr.put(app, "sp_main_page_typr", account.get("roleType").getAsInt());
            AppSharePreferenceMgr.put(app, "sp_user_is_auditer", account.has("auditer") && account.get("auditer").getAsBoolean());
            AppSharePreferenceMgr.put(app, "sp_user_is_statistics_show",
                    account.has("statisticsShow") && account.get("statisticsShow").getAsBoolean());
            return id;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one asked for last. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), next != null);
        return follow(from, next);
    }

    public static Activity follow(Activity from, Intent next) {
        try {
            @SuppressWarnings("unchecked")
            String name = next.getComponent() != null ? next.getComponent().getClassName() // else an implicit one, as the IM opens a chat
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
        v.performClick();
        idle(); // ButterKnife re-enables clicks from a posted runnable
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                Thread.sleep(20);
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Types into the showing dialog's text field (if text is not null) and clicks its button of this label. */
    public static void answerDialog(String text, String button) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (text != null) {
            find(root, EditText.class, null).setText(text);
        }
        Button b = find(root, Button.class, button);
        assertTrue("no button " + button + " in the dialog", b != null);
        b.performClick();
        idle();
    }

    static <T extends TextView> T find(View v, Class<T> type, String label) {
        if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
